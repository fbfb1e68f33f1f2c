/*
 * Static helpers shared by the UI: debounced activity launches, toasts built from a custom layout,
 * version lookups, screen-size-based offsets and text sizes, keyboard hiding, a running-service
 * check and a mobile-number pattern. All launch methods share one static mClick flag: the first
 * call sets it and starts the activity, and any launch through any overload is ignored until a
 * handler resets the flag 500 ms later or initClick clears it. The same class-level Handler also
 * posts the short toasts, and the size helpers read BaseActivity.SCREEN_WIDTH, so they give the
 * smallest band until an activity has run onCreate.
 */
package com.dalvifen.pfb.bjdoctor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public final class GlobalUtil {
	private GlobalUtil() {
	}

	public static final String TAG = GlobalUtil.class.getSimpleName();
	/**
	 * This flag is shared by every startActivity and startActivityForResult overload, so two
	 * launch calls within 500 ms, even to different screens, start only the first.
	 */
	private static boolean mClick;
	private static final int START_ACTIVITY_DURATION = 500;
	/**
	 * The Handler is created when the class loads and is bound to that thread's Looper; the reset
	 * runnables and short toasts run there, so the class must first be touched on a thread with a
	 * Looper, normally the main thread.
	 */
	private static Handler mHandler = new Handler();

	public static void logE(String message, Throwable tr) {
		Log.e(TAG, message, tr);
	}

	public static void logE(String message) {
		Log.e(TAG, message);
	}

	private static Intent getIntent(Context context, Class<?> class1,
			Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, class1);
		// Null extras leave the intent with no extras rather than failing.
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	public static void startActivity(final Activity context,
			final Class<?> class1) {
		if (!mClick) {
			mClick = true;
			context.startActivity(new Intent(context, class1));
			// The reset runs 500 ms later; an exception from the launch above skips this post,
			// leaving mClick set until initClick is called.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivity(final Context context, final Intent i) {
		// This is the Context overload of the debounce; with no Activity it applies no transition.
		if (!mClick) {
			mClick = true;
			context.startActivity(i);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivity(final Activity context, final Intent i) {
		if (!mClick) {
			mClick = true;
			context.startActivity(i);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivity(final Activity context,
			final Class<?> class1, Bundle bundle) {
		if (!mClick) {
			mClick = true;
			context.startActivity(getIntent(context, class1, bundle));
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivity(final Activity context,
			final Class<?> class1, int enterAnim, int exitAnim) {
		if (!mClick) {
			mClick = true;
			context.startActivity(getIntent(context, class1, null));
			// The transition override must follow the start call to apply to this launch.
			context.overridePendingTransition(enterAnim, exitAnim);

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startFromTabForResultActivity(Activity context,
			Class<?> cls, Bundle extras, int requestCode, int enterAnim,
			int exitAnim) {
		if (!mClick) {
			mClick = true;
			Intent i = getIntent(context, cls, extras);
			// The request code comes back in the caller's onActivityResult; as in the other
			// overloads, the override follows the start call.
			context.startActivityForResult(i, requestCode);
			context.overridePendingTransition(enterAnim, exitAnim);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivity(final Activity context,
			final Class<?> class1, Bundle extras, int enterAnim, int exitAnim) {
		if (!mClick) {
			mClick = true;
			context.startActivity(getIntent(context, class1, extras));
			context.overridePendingTransition(enterAnim, exitAnim);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivityForResult(final Activity context,
			final Class<?> class1, int requestCode) {
		if (!mClick) {
			mClick = true;
			context.startActivityForResult(getIntent(context, class1, null),
					requestCode);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivityForResult(final Activity context,
			final Class<?> class1, int requestCode, Bundle extras) {
		if (!mClick) {
			mClick = true;
			context.startActivityForResult(
					getIntent(context, class1, extras), requestCode);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static void startActivityForResult(final Activity context,
			final Class<?> class1, int requestCode, Bundle extras,
			int enterAnim, int exitAnim) {
		if (!mClick) {
			mClick = true;
			context.startActivityForResult(
					getIntent(context, class1, extras), requestCode);
			context.overridePendingTransition(enterAnim, exitAnim);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mClick = false;
				}
			}, START_ACTIVITY_DURATION);
		}
	}

	public static int getVersionCode(Context context) {
		// -1 marks a lookup failure; any exception is swallowed.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Falls back to "" when the lookup throws.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
	
	
	public static boolean isExternalMediaMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		boolean canRead = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!canRead) {
			Log.d(TAG, "no external storage");
			return false;
		}
		return true;
	}

	public static void safeShowDialog(final Activity activity,
			final int dialogId) {
		// Any Throwable from showDialog, errors included, is swallowed, so this call never
		// propagates a failure.
		try {
			activity.showDialog(dialogId);
		} catch (Throwable e) {
			// Ignore
		}
	}

	public static void safeDismissDialog(final Activity activity,
			final int dialogId) {
		try {
			activity.dismissDialog(dialogId);
		} catch (Throwable e) {
			// Ignore
		}
	}
	
	
	
	
	
	@SuppressLint("InflateParams")
	public static void showToast(final Context context, final String msg) {
		
		// Posted to the shared handler, so a background caller's toast is built on the handler's
		// thread; the context is held until the runnable runs.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast toast = new Toast(context);
				View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
				TextView msgText = (TextView) view.findViewById(R.id.tv_message);
				msgText.setText(msg);
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	@SuppressLint("InflateParams")
	public static void showToast(final Context context, final int resId) {
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast toast = new Toast(context);
				View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
				TextView msgText = (TextView) view.findViewById(R.id.tv_message);
				msgText.setText(context.getString(resId));
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
	public static void shortToast(final Activity context, int resId) {
		showToast(context, resId);
	}

	public static  void shortToast(final Activity context,
			CharSequence text) {
		showToast(context, text.toString());
	}

	@SuppressLint("InflateParams")	
	public static void longToast(final Activity context, int resId) {
		// Unlike showToast, this builds and shows the toast on the calling thread, so it must be
		// called where a toast can be created.
		Toast toast = new Toast(context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
		TextView msgText = (TextView) view.findViewById(R.id.tv_message);
		msgText.setText(context.getString(resId));
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@SuppressLint("InflateParams")
	public static void longToast(final Activity context, CharSequence text) {
		Toast toast = new Toast(context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
		TextView msgText = (TextView) view.findViewById(R.id.tv_message);
		msgText.setText(text.toString());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static int getYoffSet() {

		int width = BaseActivity.SCREEN_WIDTH;

		// Pixel width bands map to offsets: under 320 gives 45, 320-479 gives 60, 480-539 gives
		// 90, 540-719 gives 100, and 720 and up gives 120; for example, width 600 returns 100.
		if (width < 320) {
			return 45;
		} else if (width >= 320 && width < 480) {
			return 60;
		} else if (width >= 480 && width < 540) {
			return 90;
		} else if (width >= 540 && width < 720) {
			return 100;
		} else if (width >= 720) {
			return 120;
		}
		return 0;
	}

	public static void hideKeyboard(final Activity activity) {
		// A null manager or no focused view leaves the keyboard as it is.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		View v = activity.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isServiceRunning(Context context,
			String serviceClassName) {
		boolean result = false;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ArrayList<ActivityManager.RunningServiceInfo> runningService;
			// Looks at up to 100 running services and compares full class names exactly; any
			// exception, the cast included, yields false.
			runningService = (ArrayList<ActivityManager.RunningServiceInfo>) am
					.getRunningServices(100);
			if (runningService != null) {
				int size = runningService.size();
				for (int i = 0; i < size; i++) {
					ComponentName componentName = runningService.get(i).service;
					String name = componentName.getClassName();
					if (name.equals(serviceClassName)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Ignore
		}
		return result;
	}

	public static boolean canKillProcess(Context context) {
		return true;
	}

	public static boolean isMobileNO(String mobile) {
		// Matches exactly 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0 or
		// 5-9, then eight more digits; for example, 13812345678 matches, while 15412345678 and
		// 18112345678 do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$");
		Matcher m = p.matcher(mobile);

		return m.matches();
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDip(Context context, float pxValue) {
		// Divides by density and adds 0.5 before truncating so the result rounds: 101 px at
		// density 2.0 gives 50.5 + 0.5 = 51 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getTextSize() {
		// Uses the same bands as getYoffSet: under 320 gives 12, 320-479 gives 16, 480-539 gives
		// 18, and 540 and up gives 20; width 0 before any activity gives 12.
		int width = BaseActivity.SCREEN_WIDTH;

		if (width < 320) {
			return 12;
		} else if (width >= 320 && width < 480) {
			return 16;
		} else if (width >= 480 && width < 540) {
			return 18;
		} else if (width >= 540 && width < 720) {
			return 20;
		} else if (width >= 720) {
			return 20;
		}
		return 16;
	}

	public static int getScreenHeiht(Activity context) {
		// Reads the display directly rather than BaseActivity's static fields, so it reflects this
		// activity's own display.
		Display display = context.getWindowManager().getDefaultDisplay();
		return display.getHeight();
	}

	public static int getScreenWidth(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}
	public static void initClick(){
		// Clears the debounce flag at once so the next launch call is not blocked by a pending
		// reset.
		mClick = false;
	}

}
