/*
 * Helpers for Robolectric tests: resetting the app's static state, pumping the main looper until
 * something happens, reading the latest toast, finding the next started activity and asserting
 * that Back twice exits. Asynchronous work posts to the main looper, so tests call waitFor or
 * latestToast, which idle it, before checking results. resetAppState belongs before each test so
 * no login name, counters or singletons leak from an earlier one.
 */
package com.dalvifen.pfb.bjdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.cache.CommonDao;
import com.dalvifen.pfb.bjdoctor.disk.FileManager;
import com.dalvifen.pfb.bjdoctor.image.ImagePool;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.Callable;

/** Helpers shared by the Robolectric tests. */
public final class TestSupport {
	private TestSupport() {
	}

	/** The app keeps its state in statics, which outlive one test in Robolectric's sandbox. */
	public static void resetAppState() throws Exception {
		Instruct.setLogin_name(null);
		Instruct.setNUM_CHANGE(0);
		Instruct.setLAYOUT_SET(0);
		Instruct.setMAIN_FRAGMENT(0);
		Instruct.setMbitmap(null);
		GlobalUtil.initClick();
		// Clearing each singleton's mInstance by reflection makes the next getInstance build a
		// fresh one with the current test's context; the field name must match in every listed
		// class.
		for (Class<?> c : new Class<?>[] { CommonDao.class, FileManager.class, ImagePool.class }) {
			Field f = c.getDeclaredField("mInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The loop polls every 20 ms. A condition already true returns after one idle; otherwise
		// the test fails after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	/** Runs the main looper until the latest toast says the given text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(latestToast());
			}
		});
	}

	/** The text of the latest toast, plain or GlobalUtil's own view_toast. */
	public static String latestToast() {
		ShadowLooper.idleMainLooper();
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with its own view keeps its text in tv_message; without a view the shadow's
		// plain text is used.
		if (toast.getView() != null) {
			return ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class of the next activity that the given one started, or null. */
	public static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A first Back toasts back_key; a second one within two seconds ends the app. */
	public static void assertDoubleBackExits(final Activity activity) {
		final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown must report the first Back as handled, and it must raise the exit prompt
		// toast.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", latestToast());
		assertExits(new Runnable() {
			@Override
			public void run() {
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			}
		});
	}

	/** Runs the action and asserts that it called System.exit. */
	public static void assertExits(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		// This security manager turns System.exit into a SecurityException, so the JVM running the
		// tests keeps going. Its permission checks are empty, so everything else is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		try {
			action.run();
			// fail throws AssertionError, not SecurityException, so the catch below does not hide
			// a missing exit.
			fail("System.exit was not called");
		} catch (SecurityException e) {
			// the app asked to exit
		} finally {
			// The earlier manager is restored even when the action throws.
			System.setSecurityManager(old);
		}
	}
}
