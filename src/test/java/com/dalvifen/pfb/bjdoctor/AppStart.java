/*
 * Runs one activity under Robolectric with the local API server started, to look at a screen
 * rather than assert anything. The system property activity names a class in the app's activity
 * package; without it the launcher activity is used. The main looper is idled in 200 ms steps
 * until the visible text stays the same three times in a row or 50 rounds pass. That text is then
 * printed, and the decor view is drawn into a bitmap saved as a PNG under target.
 */
package com.dalvifen.pfb.bjdoctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/**
 * The app's start in its host, Robolectric: not a test, plain `mvn test` leaves it alone.
 * mvn -q test -Dtest=AppStart [-Dactivity=CircleActivity]
 * Opens the launcher activity (or the named one) with the API stand-in running, lets the main
 * looper run until the screen settles, prints the texts the screen shows and writes it to
 * target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		// The launcher is found through the package manager's launch intent, so the manifest must
		// declare one.
		String className = name.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName()
				: context.getPackageName() + ".activity." + name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
		// setup drives the activity through create, start and resume and makes its view visible.
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		View root = activity.getWindow().getDecorView();
		String shown = "";
		// If the text changes in round 0 and then holds, same reaches 3 at round 3. The 50 rounds
		// stop a screen that never settles after about ten seconds.
		for (int same = 0, round = 0; same < 3 && round < 50; round++) {
			ShadowLooper.idleMainLooper();
			// The sleep gives worker threads, such as DataRequest's, time to post their answers.
			Thread.sleep(200);
			String now = texts(root, new StringBuilder()).toString();
			same = now.equals(shown) ? same + 1 : 0;
			shown = now;
		}
		System.out.println("== " + cls.getSimpleName() + " ==");
		System.out.print(shown);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", cls.getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen written to " + png.getPath());
	}

	private static StringBuilder texts(View view, StringBuilder sb) {
		// Hidden views and their whole subtrees are skipped.
		if (!view.isShown()) {
			return sb;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (tv.getText().length() > 0) {
				sb.append(tv.getText()).append('\n');
			} else if (view instanceof EditText && tv.getHint() != null) {
				sb.append('[').append(tv.getHint()).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), sb);
			}
		}
		return sb;
	}
}
