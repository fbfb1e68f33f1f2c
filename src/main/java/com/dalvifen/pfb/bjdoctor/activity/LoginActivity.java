/*
 * Login screen that restores and saves the typed username and password across visits. onCreate
 * fills the fields from a private SharedPreferences file, and onStop writes whatever the fields
 * hold back to it. The login button checks the input against fixed credentials through isUserNO;
 * on success the name goes into Instruct and MainActivity opens. Other buttons open registration
 * or QQ login or show a toast, and the back key needs two presses to exit.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

public class LoginActivity extends Activity implements View.OnClickListener {

	private TextView login_qq;
	private TextView login_weixin;
	private TextView login_weibo;
	private Button login_login;
	private TextView login_newregister;
	private EditText login_user_et;
	private EditText login_pwd_et;
	private CheckBox login_jz;
	private long exitTime = 0;
	/**
	 * Name of the preferences file holding the "username" and "password" keys, read in onCreate
	 * and written in onStop.
	 */
	private static final String FILE_NAME="saveUserNamePwd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		initView();

		SharedPreferences sharedPreferences = getSharedPreferences(FILE_NAME, MODE_PRIVATE);
		String usernameContent = sharedPreferences.getString("username", "");
		String passwordContent = sharedPreferences.getString("password", "");
		// getString defaults to "", so a missing key leaves the field as the layout set it.
		if(usernameContent==null||"".equals(usernameContent)){

		}else {
			login_user_et.setText(usernameContent);
		}
		if(passwordContent==null||"".equals(passwordContent)){

		}else {
			login_pwd_et.setText(passwordContent);
		}
	}

	protected void onStop() {
		super.onStop();
		// Saves the current text on every stop, including empty text, which the next onCreate
		// treats as nothing saved.
		String usernameContent = login_user_et.getText().toString();
		String passwordContent = login_pwd_et.getText().toString();
		SharedPreferences sharedPreferences = getSharedPreferences(FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", usernameContent);
		editor.putString("password", passwordContent);
		// commit writes synchronously before onStop returns.
		editor.commit();

	}
	// 初始化控件
	private void initView() {
		login_login = (Button) findViewById(R.id.login_login);
		login_qq = (TextView) findViewById(R.id.login_qq);
		login_weixin = (TextView) findViewById(R.id.login_weixin);
		login_weibo = (TextView) findViewById(R.id.login_weibo);
		login_newregister = (TextView) findViewById(R.id.login_newregister);
		login_user_et = (EditText) findViewById(R.id.login_user_et);
		login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);

		login_login.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_weixin.setOnClickListener(this);
		login_weibo.setOnClickListener(this);
		login_newregister.setOnClickListener(this);

		login_jz = (CheckBox)findViewById(R.id.login_jz);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_newregister:
			GlobalUtil.startActivity(this, User_RegisterActivity.class, R.anim.fade_in, R.anim.fade_out);
			// Registration replaces this screen, so going back from there does not return here.
			finish();
			break;
		case R.id.login_login:
			// Both values are trimmed before the check, so surrounding spaces are ignored.
			if (isUserNO(login_user_et.getText().toString().trim(), login_pwd_et.getText().toString().trim())) {
				GlobalUtil.startActivity(this, MainActivity.class, R.anim.push_left_in, R.anim.push_left_out);
				Instruct.setLogin_name(login_user_et.getText().toString().trim());
				finish();
			} else {
				GlobalUtil.shortToast(this, R.string.login_tosat_error);
				// Only the password is cleared after a failed attempt; the username stays.
				login_pwd_et.setText("");
			}
			break;
		case R.id.login_weixin:
			Toast.makeText(this, "微信登陆", Toast.LENGTH_SHORT).show();
			break;
		case R.id.login_qq:
			// Unlike registration, this keeps the login screen underneath.
			GlobalUtil.startActivity(this, QQLoginActivity.class, R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.login_weibo:
			Toast.makeText(this, "微博登陆", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when both strings are non-empty and each fully matches its expected value
	 * used as a regular expression. "123" has no special characters, so only exactly "123" passes.
	 * Example: ("123","123") gives true; ("1234","123") gives false because matches needs the
	 * whole string; ("123","") gives false through the empty check.
	 */
	public static boolean isUserNO(String user, String pwd) {
		String serviceuser = "123";
		String servipwd = "123";
		boolean result = true;
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {

			if (!user.matches(serviceuser) || !pwd.matches(servipwd)) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// A back press more than 2000 ms after the last toast shows the toast again and records
		// the time. A press within 2000 ms finishes and exits the process, and other keys fall
		// through to the default handling.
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
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
