/*
 * Exercises the launch screen: the credential check, the error path, restoring typed fields across
 * restarts, the registration chain through to the main screen, and the phone number rule behind
 * it. It also covers the QQ screen with no account signed in, the buttons that only show a toast,
 * and the double back exit. A successful login stores the trimmed user name in Instruct. A failed
 * one shows an error toast, clears only the password and launches nothing.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import static com.dalvifen.pfb.bjdoctor.TestSupport.assertDoubleBackExits;
import static com.dalvifen.pfb.bjdoctor.TestSupport.latestToast;
import static com.dalvifen.pfb.bjdoctor.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
	}

	/**
	 * Fills both fields and clicks login without idling the looper. The assertions that follow
	 * therefore see only what the click did directly.
	 */
	private LoginActivity login(String user, String pwd) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_user_et)).setText(user);
		((EditText) activity.findViewById(R.id.login_pwd_et)).setText(pwd);
		activity.findViewById(R.id.login_login).performClick();
		return activity;
	}

	@Test
	public void launcherOpensWithFieldsAndButtons() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.login_user_et) instanceof EditText);
		assertTrue(activity.findViewById(R.id.login_pwd_et) instanceof EditText);
		assertEquals("登录", ((Button) activity.findViewById(R.id.login_login)).getText().toString());
		assertEquals("新用户注册", ((TextView) activity.findViewById(R.id.login_newregister)).getText().toString());
	}

	@Test
	public void rightCredentialsOpenMainAndKeepTheLoginName() {
		// Spaces around the user name are dropped: " 123 " is accepted, and "123" is stored as the
		// login name.
		LoginActivity activity = login(" 123 ", "123");
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
		assertEquals("123", Instruct.getLogin_name());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongOrEmptyCredentialsToastAndClearThePassword() {
		// The cases are a wrong password, a wrong user, an empty user and an empty password.
		// `initClick` runs before each new screen because the test clicks login once per case.
		for (String[] c : new String[][] { { "123", "124" }, { "1234", "123" }, { "", "123" }, { "123", "" } }) {
			GlobalUtil.initClick();
			LoginActivity activity = login(c[0], c[1]);
			assertNull(nextStarted(activity));
			assertEquals("用户名或密码错误", latestToast());
			assertEquals("", ((EditText) activity.findViewById(R.id.login_pwd_et)).getText().toString());
		}
	}

	@Test
	public void typedCredentialsAreFilledInAtTheNextStart() {
		// The first screen goes through pause, stop and destroy, so anything it saves in those
		// callbacks is written before the second start. The values were typed but never submitted,
		// and they still come back.
		ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
		((EditText) first.get().findViewById(R.id.login_user_et)).setText("alice");
		((EditText) first.get().findViewById(R.id.login_pwd_et)).setText("secret");
		first.pause().stop().destroy();
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("alice", ((EditText) second.findViewById(R.id.login_user_et)).getText().toString());
		assertEquals("secret", ((EditText) second.findViewById(R.id.login_pwd_et)).getText().toString());
	}

	@Test
	public void registrationWithAMobileNumberReachesMain() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_newregister).performClick();
		assertEquals(User_RegisterActivity.class.getName(), nextStarted(activity));

		GlobalUtil.initClick();
		User_RegisterActivity register = Robolectric.buildActivity(User_RegisterActivity.class).setup().get();
		EditText phone = (EditText) register.findViewById(R.id.two_register);
		// This number has only ten digits, so it is rejected with a toast and nothing is launched.
		// A valid eleven-digit number then leads to the success screen, whose button opens
		// MainActivity.
		phone.setText("1541234567");
		register.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入正确的手机号码", latestToast());
		assertNull(nextStarted(register));

		phone.setText("13812345678");
		register.findViewById(R.id.btn_register).performClick();
		assertEquals(Register_SuccessActivity.class.getName(), nextStarted(register));

		GlobalUtil.initClick();
		Register_SuccessActivity success = Robolectric.buildActivity(Register_SuccessActivity.class).setup().get();
		success.findViewById(R.id.btn_success).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(success));
	}

	@Test
	public void mobileNumberRule() {
		// The cases fix the rule: exactly eleven digits, no letters, and a prefix set that admits
		// 130, 150, 159, 180 and 185 but not 154, 181 or 120.
		for (String ok : new String[] { "13012345678", "15012345678", "15912345678", "18012345678", "18512345678" }) {
			assertTrue(ok, GlobalUtil.isMobileNO(ok));
		}
		for (String bad : new String[] { "15412345678", "18112345678", "12012345678", "1381234567", "138123456789",
				"1381234567a", "" }) {
			assertFalse(bad, GlobalUtil.isMobileNO(bad));
		}
	}

	@Test
	public void qqScreenSaysNoAccountSignedIn() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The QQ screen is opened through the login button and then built directly. Its login
		// button, with no account signed in, writes a notice into the nickname text.
		activity.findViewById(R.id.login_qq).performClick();
		assertEquals(QQLoginActivity.class.getName(), nextStarted(activity));
		QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
		qq.findViewById(R.id.new_login_btn).performClick();
		assertTrue(((TextView) qq.findViewById(R.id.user_nickname)).getText().toString().contains("未登录QQ账号"));
	}

	@Test
	public void otherButtonsToastAndDoubleBackExits() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The WeChat and Weibo buttons only show a toast and launch nothing.
		activity.findViewById(R.id.login_weixin).performClick();
		assertEquals("微信登陆", latestToast());
		activity.findViewById(R.id.login_weibo).performClick();
		assertEquals("微博登陆", latestToast());
		assertDoubleBackExits(activity);
	}
}
