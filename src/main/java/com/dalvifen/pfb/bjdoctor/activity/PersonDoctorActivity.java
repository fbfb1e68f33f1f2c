/*
 * Shows one expert's name and unit, read from Instruct's DOC_NAME and DOC_MANAGE values. The
 * button opens InteractActivity and closes this screen; back returns to MainActivity on a chosen
 * tab.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

/**
 * 功能：个人专家信息界面，点击返回专家列表界面
 * 
 */
public class PersonDoctorActivity extends Activity {
	private TextView zj_name;//专家姓名
	private TextView zj_manage;//专家所属单位
	private Button btn_zj;//提问按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zj_doctor_person);
		zj_name=(TextView) findViewById(R.id.zj_name);
		zj_manage=(TextView) findViewById(R.id.zj_manage);
		zj_name.setText(Instruct.getDOC_NAME());
		zj_manage.setText(Instruct.getDOC_MANAGE());
		btn_zj=(Button)findViewById(R.id.btn_zj);
		btn_zj.setOnClickListener(new MyOnClick());
	}
	//点击事件
	public class MyOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			GlobalUtil.startActivity(PersonDoctorActivity.this, InteractActivity.class, R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
		}
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// NUM_CHANGE 3 makes MainActivity.num_change open on fragments[2], the tab titled
		// all_gcbbk, instead of the default tab.
		Instruct.setNUM_CHANGE(3);
		GlobalUtil.startActivity(PersonDoctorActivity.this, MainActivity.class, R.anim.zoom_enter,
				R.anim.zoom_exit);
		finish();
	}
	
}
