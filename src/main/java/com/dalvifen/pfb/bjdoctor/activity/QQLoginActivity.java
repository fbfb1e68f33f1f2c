/*
 * Shows a sign-in screen whose only action is its login button. Tapping it writes a fixed message
 * into the nickname field saying no account signed in, and nothing else is called.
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

/**
 * QQ登录界面。QQ's sign-in service is not part of this app: this screen is a plain stand-in whose
 * login button answers that no QQ account signed in.
 */
public class QQLoginActivity extends Activity {
	private TextView user_nickname;
	private Button new_login_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_qq);
		user_nickname = (TextView) findViewById(R.id.user_nickname);
		new_login_btn = (Button) findViewById(R.id.new_login_btn);
		new_login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap sets the same text, so repeated taps change nothing further.
				user_nickname.setText("QQ登录服务不可用，未登录QQ账号");
			}
		});
	}
}
