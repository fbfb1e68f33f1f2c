package com.dalvifen.pfb.bjdoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void launcherOpensWithFieldsAndButtons() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.login_user_et) instanceof EditText);
		assertTrue(activity.findViewById(R.id.login_pwd_et) instanceof EditText);
		assertEquals("登录", ((Button) activity.findViewById(R.id.login_login)).getText().toString());
		assertEquals("新用户注册", ((TextView) activity.findViewById(R.id.login_newregister)).getText().toString());
	}
}
