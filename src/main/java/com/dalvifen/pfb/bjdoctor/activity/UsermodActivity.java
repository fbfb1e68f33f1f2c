/*
 * Lets the user edit the login name kept in Instruct, prefilled with the current one. Confirming
 * stores the trimmed text and sets NUM_CHANGE to 4. It then opens MainActivity with a zoom and
 * closes this screen.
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
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

/**
 * 用户设置：修改登录名，更改后回到主界面的“我”
 */
public class UsermodActivity extends Activity {
	private EditText regist_name;
	private Button btn_genggai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usermod);
		regist_name = (EditText) findViewById(R.id.regist_name);
		regist_name.setText(Instruct.getLogin_name());
		btn_genggai = (Button) findViewById(R.id.btn_genggai);
		btn_genggai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field stores an empty name; nothing here rejects it, and the name is
				// shared with every screen that reads Instruct.
				Instruct.setLogin_name(regist_name.getText().toString().trim());
				Instruct.setNUM_CHANGE(4);
				GlobalUtil.startActivity(UsermodActivity.this, MainActivity.class, R.anim.zoom_enter,
						R.anim.zoom_exit);
				finish();
			}
		});
	}
}
