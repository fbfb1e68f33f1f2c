/*
 * Registration screen that checks the trimmed phone number with GlobalUtil.isMobileNO on each tap
 * of the register button. A number it accepts opens Register_SuccessActivity with a fade and
 * closes this screen. Anything else shows the phone_false toast and keeps the form open for
 * another try.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

/**
 * 新用户注册：手机号码正确时进入注册成功界面
 */
public class User_RegisterActivity extends Activity {
	private EditText two_register;// 手机号码
	private Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_activity);
		two_register = (EditText) findViewById(R.id.two_register);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalUtil.isMobileNO(two_register.getText().toString().trim())) {
					GlobalUtil.startActivity(User_RegisterActivity.this, Register_SuccessActivity.class,
							R.anim.fade_in, R.anim.fade_out);
					// finish removes this screen, so Back from the success screen does not return
					// to the form.
					finish();
				} else {
					GlobalUtil.shortToast(User_RegisterActivity.this, R.string.phone_false);
				}
			}
		});
	}
}
