/*
 * Hosts the main screen: five fragments declared in the layout, four bottom-bar labels with icons,
 * and a title, with one tab shown and highlighted at a time. onCreate finds the views, shows
 * fragments[0], then num_change applies the tab requested by another screen through Instruct.
 * Bottom-bar clicks (LayoutOnclick) and horizontal flings (onFling through the GestureDetector)
 * switch tabs. Each switch first calls resetlaybg to clear every highlight, then shows one
 * fragment, colours its label, sets its icon and title and stores its index in MARK. Two presses
 * of back within two seconds end the process.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

/**
 * 定位展示框架功能：进入首页时，展示我要分更界面；（默认fragment）
 * 
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends Activity implements OnGestureListener {
	private TextView img1, img2, img3, img4;
	/**
	 * Static, so the label array, the fragment array and the detector are shared by every instance
	 * of this activity and replaced on each onCreate.
	 */
	private static TextView[] textViews;
	public static Fragment[] fragments;
	/**
	 * Index 0 to 3 of the highlighted tab; onFling reads it to choose the neighbouring tab, so
	 * every tab switch must update it.
	 */
	public int MARK = 0;
	private static GestureDetector detector;
	/**
	 * Minimum horizontal travel, in pixels, for onFling to treat a swipe as a tab change.
	 */
	final int DISTANT = 50;
	private TextView title_all;//设置标题文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// title_all must be found before setfragment, which sets the title text.
		title_all = (TextView) findViewById(R.id.title_all);
		// 初始化碎片
		setfragment();
		// 初始化文本框
		settextview();
		// 手势
		detector = new GestureDetector(this);
		// 布局改变
		init();
		// settextview and init must both run before this, because resetlaybg recolours the labels
		// and sets the backgrounds of img1 to img4.
		num_change();

	}
	/**
	 * Maps Instruct's NUM_CHANGE to a tab: 4 shows fragments[3], 3 shows fragments[2], and any
	 * other value shows fragments[0], the tab that setfragment shows, with its label and icon.
	 */
	public void num_change(){
		resetlaybg();
		FragmentTransaction ff = getFragmentManager().beginTransaction()
				.hide(fragments[0]).hide(fragments[1]).hide(fragments[2])
				.hide(fragments[3]).hide(fragments[4]);
        if(Instruct.getNUM_CHANGE()==4){
        	ff.show(fragments[3]).commit();
			textViews[3].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 3;
			img4.setBackgroundResource(R.drawable.pfb_me_blue);
			title_all.setText(R.string.all_me);
        }else if(Instruct.getNUM_CHANGE()==3){
        	ff.show(fragments[2]).commit();
			textViews[2].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 2;
			img3.setBackgroundResource(R.drawable.pfb_zjzx_blue);
			title_all.setText(R.string.all_gcbbk);
        }else{
        	ff.show(fragments[0]).commit();
			textViews[0].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 0;
			img1.setBackgroundResource(R.drawable.pfb_ljpfb_blue);
			title_all.setText(R.string.all_sy);
        }
        // Resetting to 0 makes the request one-shot: a later creation with no new request falls to
        // the else branch and opens tab 0.
        Instruct.setNUM_CHANGE(0);
	}
	/**
	 * Must run before resetlaybg, num_change or any tab switch, because they all set the
	 * backgrounds of these four views.
	 */
	public void init() {
		img1 = (TextView) findViewById(R.id.img_1);
		img2 = (TextView) findViewById(R.id.img_2);
		img3 = (TextView) findViewById(R.id.img_3);
		img4 = (TextView) findViewById(R.id.img_4);

	}

	// 还原原图
	public void resetlaybg() {
		// Only four labels exist (textViews has length 4); fragments[4] has no label or icon.
		for (int i = 0; i < 4; i++) {
			textViews[i].setTextColor(this.getResources().getColor(
					R.color.black));
		}
		img1.setBackgroundResource(R.drawable.pfb_ljpfb);
		img2.setBackgroundResource(R.drawable.pfb_zwjc);
		img3.setBackgroundResource(R.drawable.pfb_zjzx);
		img4.setBackgroundResource(R.drawable.pfb_me);
	}

	// 初始化融合
	public void setfragment() {
		// 初始化融合对象
		fragments = new Fragment[5];
		// 关联布局
		fragments[0] = getFragmentManager().findFragmentById(R.id.fragment1);
		// The five fragments are looked up by id among those placed by setContentView, so the
		// layout must be set first; the transaction then hides all five and shows only
		// fragments[0].
		fragments[1] = getFragmentManager().findFragmentById(R.id.fragment2);
		fragments[2] = getFragmentManager().findFragmentById(R.id.fragment3);
		fragments[3] = getFragmentManager().findFragmentById(R.id.fragment4);
		fragments[4] = getFragmentManager().findFragmentById(R.id.fragment5);
		// 开启事物
		getFragmentManager().beginTransaction().hide(fragments[0])
				.hide(fragments[1]).hide(fragments[2]).hide(fragments[3])
				.hide(fragments[4]).show(fragments[0]).commit();
		title_all.setText(R.string.all_sy);
	}

	// 初始化文本框
	public void settextview() {
		// Label i belongs to fragments[i] for i from 0 to 3; label 0 starts highlighted to match
		// the fragment shown by setfragment.
		textViews = new TextView[4];
		// 文本框赋值
		textViews[0] = (TextView) findViewById(R.id.te_jkys);
		textViews[1] = (TextView) findViewById(R.id.te_zwjc);
		textViews[2] = (TextView) findViewById(R.id.te_zjzx);
		textViews[3] = (TextView) findViewById(R.id.te_htsw);
		// 设置首选项颜色
		textViews[0].setTextColor(this.getResources().getColor(
				R.color.lightseagreen));
	}

	/* 底部导航布局的点击事件 */
	public void LayoutOnclick(View v) {
		resetlaybg();
		// All five fragments are hidden first, the switch shows at most one, and ff.commit() after
		// the switch applies both in one transaction. An id that matches no case leaves every
		// fragment hidden and no tab highlighted.
		FragmentTransaction ff = getFragmentManager().beginTransaction()
				.hide(fragments[0]).hide(fragments[1]).hide(fragments[2])
				.hide(fragments[3]).hide(fragments[4]);
		switch (v.getId()) {
		case R.id.ll_jkys:
			ff.show(fragments[0]);
			textViews[0].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 0;
			img1.setBackgroundResource(R.drawable.pfb_ljpfb_blue);
			title_all.setText(R.string.all_sy);
			break;
		case R.id.ll_zwjc:
			ff.show(fragments[1]);
			textViews[1].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 1;
			img2.setBackgroundResource(R.drawable.pfb_zwjc_blue);
			title_all.setText(R.string.all_jkda);
			break;
		case R.id.ll_zjzx:
			ff.show(fragments[2]);
			textViews[2].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 2;
			img3.setBackgroundResource(R.drawable.pfb_zjzx_blue);
			title_all.setText(R.string.all_gcbbk);
			break;
		case R.id.ll_htsw:
			ff.show(fragments[3]);
			textViews[3].setTextColor(this.getResources().getColor(
					R.color.lightseagreen));
			MARK = 3;
			img4.setBackgroundResource(R.drawable.pfb_me_blue);
			title_all.setText(R.string.all_me);
			break;
		// Instead of switching tabs, this item opens InteractActivity and finishes this activity;
		// the hiding transaction is still committed after the switch.
		case R.id.ll_hdpt:// 互动平台
			GlobalUtil.startActivity(this, InteractActivity.class,
					R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			break;
		}
		ff.commit();
	}

	// 屏幕手势事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view takes arrive here and are passed to the detector, which calls
		// back onFling and the other listener methods below.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Every branch below either moves to a neighbouring tab or re-highlights the current one,
		// because this call has just cleared all highlights. These transactions hide fragments 0
		// to 3 only, and the method returns false in every case.
		resetlaybg();
		if (MARK == 0) {// 临床评分包
			// From the first tab only a step forward exists. It is taken when the finger moved at
			// least DISTANT pixels left: e1 at 300 and e2 at 240 gives 240 < 250, true.
			if (e2.getX() < (e1.getX() - DISTANT)) {
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[1]).commit();
				textViews[1].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				MARK = 1;
				img2.setBackgroundResource(R.drawable.pfb_zwjc_blue);
				title_all.setText(R.string.all_jkda);
			} else {
				textViews[0].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img1.setBackgroundResource(R.drawable.pfb_ljpfb_blue);
				title_all.setText(R.string.all_sy);
			}
		} else if (MARK == 1) {// 评分档案
			// Middle tab: e1 at 200 and e2 at 120 gives 120 < 150 and moves forward to tab 2. e1
			// at 120 and e2 at 200 gives 120 < 150 and moves back to tab 0. Travel of 50 or less
			// either way keeps tab 1.
			if (e2.getX() < (e1.getX() - DISTANT)) {
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[2]).commit();
				textViews[2].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				MARK = 2;
				img3.setBackgroundResource(R.drawable.pfb_zjzx_blue);
				title_all.setText(R.string.all_gcbbk);
			} else if (e1.getX() < e2.getX() - DISTANT) {
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[0]).commit();
				textViews[0].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				MARK = 0;
				img1.setBackgroundResource(R.drawable.pfb_ljpfb_blue);
				title_all.setText(R.string.all_sy);
			} else {
				textViews[1].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img2.setBackgroundResource(R.drawable.pfb_zwjc_blue);
				title_all.setText(R.string.all_jkda);
			}
		} else if (MARK == 2) {// 我的专家
			if (e2.getX() < (e1.getX() - DISTANT)) {// 向左滑动
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[3]).commit();
				textViews[3].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				MARK = 3;
				img4.setBackgroundResource(R.drawable.pfb_me_blue);
				title_all.setText(R.string.all_me);
			} else if (e1.getX() < e2.getX() - DISTANT) {// 向右滑动
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[1]).commit();
				textViews[1].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img2.setBackgroundResource(R.drawable.pfb_zwjc_blue);
				title_all.setText(R.string.all_jkda);
				MARK = 1;
			} else {
				textViews[2].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img3.setBackgroundResource(R.drawable.pfb_zjzx_blue);
				title_all.setText(R.string.all_gcbbk);

			}
		} else if (MARK == 3) {// 我
			// From the last tab only a step back exists. It is taken when the finger moved at
			// least DISTANT pixels right: e1 at 100 and e2 at 160 gives 100 < 110, true.
			if (e1.getX() < e2.getX() - DISTANT) {
				getFragmentManager().beginTransaction().hide(fragments[0])
						.hide(fragments[1]).hide(fragments[2])
						.hide(fragments[3]).show(fragments[2]).commit();
				textViews[2].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img3.setBackgroundResource(R.drawable.pfb_zjzx_blue);
				title_all.setText(R.string.all_gcbbk);
				MARK = 2;
			} else {
				textViews[3].setTextColor(this.getResources().getColor(
						R.color.lightseagreen));
				img4.setBackgroundResource(R.drawable.pfb_me_blue);
				title_all.setText(R.string.all_me);
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Returns true so scroll events count as consumed; scrolling itself changes nothing.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// goback功能
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first back press always shows the toast and stores the
			// time. A second press within 2000 ms, for example 1500 ms later, finishes the
			// activity and ends the process; a press after more than 2000 ms starts the cycle
			// again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Back is consumed on both paths, so the default handling does not close the activity;
			// other keys go to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
