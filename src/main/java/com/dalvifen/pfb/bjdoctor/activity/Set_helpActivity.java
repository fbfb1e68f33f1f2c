/*
 * Shows one of two layouts, chosen by Instruct's LAYOUT_SET: 0 gives the settings screen with
 * clickable user settings, rating, statement and logout items, and 1 gives the feedback layout
 * with no handlers attached here. One MyOnClick class dispatches on the clicked view's id: user
 * settings opens UsermodActivity, rating and statement open dialogs, and logout ends the process.
 * Back opens MainActivity on its fourth tab.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.dalvifen.pfb.bjdoctor.view.CustomDialog;
import com.dalvifen.pfb.bjdoctor.view.Statement;

/**
 *设置界面：包括用户设置，评分，关于，退出。按返回键回到主界面
 * 
 */
public class Set_helpActivity extends Activity {
	private Button btn_zhuxiao;// 注销按钮
	private TextView user_set, statement, text_dafen;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A value other than 0 or 1 sets no content view.
		if (Instruct.getLAYOUT_SET() == 0) {// 标记帮助与设置
			setContentView(R.layout.set_help_bj);
			// init looks up views of the set_help_bj layout, so it runs only in this branch.
			init();
		} else if (Instruct.getLAYOUT_SET() == 1) {// 标记意见反馈
			setContentView(R.layout.feedback);
		}

	}

	// 初始化
	public void init() {
		btn_zhuxiao = (Button) findViewById(R.id.btn_zhuxiao);
		btn_zhuxiao.setOnClickListener(new MyOnClick());
		text_dafen = (TextView) findViewById(R.id.text_dafen);
		text_dafen.setOnClickListener(new MyOnClick());
		statement = (TextView) findViewById(R.id.statement);
		statement.setOnClickListener(new MyOnClick());

		user_set = (TextView) findViewById(R.id.user_set);
		user_set.setOnClickListener(new MyOnClick());
	}

	// 选项点击时间
	public class MyOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_set:// 用户设置
				GlobalUtil.startActivity(Set_helpActivity.this,
						UsermodActivity.class, R.anim.zoom_enter,
						R.anim.zoom_exit);
				finish();
				break;
			case R.id.text_dafen:// 反馈评分
				CustomDialog dialog = new CustomDialog(Set_helpActivity.this);
				dialog.setTitle("请对我们的应用进行评价");
				dialog.show();
				break;
			case R.id.statement:// 关于声名
				Statement st = new Statement(Set_helpActivity.this);
				st.setTitle("示例科技");
				st.show();
				break;
			case R.id.btn_zhuxiao:// 注销
				finish();
				System.exit(0);
				break;

			}
		}

	}

	// 重写返回键点击事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back key event, down or up, starts MainActivity with NUM_CHANGE 4, which num_change
		// maps to fragments[3] with the all_me title. The event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalUtil.startActivity(Set_helpActivity.this, MainActivity.class,
					R.anim.zoom_enter, R.anim.zoom_exit);
			Instruct.setNUM_CHANGE(4);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
