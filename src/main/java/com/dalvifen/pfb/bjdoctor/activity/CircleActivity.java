/*
 * Shows a circular item picker with a left sliding drawer. The circle layout reports selection and
 * click events back to this activity. A selection only updates a caption. A click opens
 * MainActivity, closes this screen and writes a number into the shared Instruct state. A
 * SlidingMenu is attached to the content, filled with Left_Fragment and toggled by the left
 * button, and the back key needs two presses to exit the process.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.fragment.Left_Fragment;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.dalvifen.pfb.bjdoctor.view.CircleImageView;
import com.dalvifen.pfb.bjdoctor.view.CircleLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CircleActivity extends FragmentActivity implements CircleLayout.OnItemSelectedListener,
        CircleLayout.OnItemClickListener {

    SlidingMenu menu;
    private ImageView left_slid;
    private FragmentManager manager;
    private FragmentTransaction tran;
    /**
     * Time in milliseconds of the last back press that showed the toast; 0 means none yet, so the
     * first press always takes the toast branch.
     */
    private long exitTime = 0;
    TextView selectedTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.circlemenu);
        // Get a reference to the circle layout and add listeners
        CircleLayout circleMenu = (CircleLayout) findViewById(R.id.main_circle_layout);
        circleMenu.setOnItemSelectedListener(this);
        circleMenu.setOnItemClickListener(this);
        // Set the text in the selected TextView with the Name of the currently
        // selected item
        selectedTextView = (TextView) findViewById(R.id.main_selected_textView);
        // Assumes the circle layout already has a selected child that is a CircleImageView;
        // otherwise the cast or getName fails.
        selectedTextView.setText(((CircleImageView)circleMenu.getSelectedItem()).getName());

        left_slid = (ImageView) findViewById(R.id.button_left_slid);
        left_slid.setOnClickListener(new MyOnClick());
        //实例化SlidingMenu
        menu = new SlidingMenu(this);
        menu.setTouchModeAbove(1);
        menu.setBehindOffset(200);//设置滑动菜单视图的宽度
        menu.setFadeDegree(0.35f);//设置淡入淡出的比例
        menu.setFadeEnabled(true); //设置是否淡入淡出。
        menu.setBehindScrollScale(0.133f);//设置菜单随内容滑动的比例
        // SlidingMenu.SLIDING_CONTENT：滑动SlidingMenu中content，SlidingMenu固定；
        // SlidingMenu.SLIDING_WINDOW：滑动SlidingMenu，显示在蒙板上的SlidingMenu中content固定；
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu);
        manager = getSupportFragmentManager();
        // A FragmentTransaction can be committed only once, so a fresh one is begun before every
        // replace, here and in MyOnClick.
        tran = manager.beginTransaction();
        menu.setMode(SlidingMenu.LEFT);//设置滑出方向
        tran.replace(R.id.menu, new Left_Fragment()).commit();
        // When the shared flag equals 1, the drawer fragment is replaced again and the drawer
        // toggled, so the screen opens with the menu state flipped.
        if (Instruct.getMAIN_FRAGMENT() == 1) {
            tran = manager.beginTransaction();
            menu.setMode(SlidingMenu.LEFT);//设置滑出方向
            tran.replace(R.id.menu, new Left_Fragment()).commit();
            if (menu.isMenuShowing()) {
                menu.showContent();
            } else {
                menu.showMenu();
            }
        }
    }

    @Override
    public void onItemSelected(View view, int position, long id, String name) {
        // Selection only changes the caption; navigation happens in onItemClick.
        selectedTextView.setText(name);
    }

    @Override
    public void onItemClick(View view, int position, long id, String name) {
        // The new activity is started and this one finished before NUM_CHANGE is written, all
        // within this call.
        GlobalUtil.startActivity(this, MainActivity.class, R.anim.zoom_enter, R.anim.zoom_exit);
        finish();
        // Maps circle position to a NUM_CHANGE value: 0 to 0, 1 to 5, 2 to 4, 3 to 3; any other
        // position leaves the previous value in Instruct untouched.
        switch (position) {
            case 0:
                Instruct.setNUM_CHANGE(0);
                break;
            case 1:
                Instruct.setNUM_CHANGE(5);
                break;
            case 2:
                Instruct.setNUM_CHANGE(4);
                break;
            case 3:
                Instruct.setNUM_CHANGE(3);
                break;
        }
    }

    /**
     * Handles the drawer button; every click rebuilds Left_Fragment, then shows the menu if it is
     * hidden or the content if the menu is open.
     */
    public class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tran = manager.beginTransaction();
            switch (v.getId()) {
                case R.id.button_left_slid:
                    menu.setMode(SlidingMenu.LEFT);//设置滑出方向
                    tran.replace(R.id.menu, new Left_Fragment()).commit();
                    if (menu.isMenuShowing()) {
                        menu.showContent();
                    } else {
                        menu.showMenu();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Consumes back presses. Example: a first press at t ms with exitTime 0 gives a gap over
        // 2000, so the toast shows and exitTime becomes t. A press at t+1500 has a gap of 1500, so
        // the activity finishes and the process exits. A press at t+2500 would only show the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ret = true;
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.back_key, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            // Other keys, and the back key's up event, go to the default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
