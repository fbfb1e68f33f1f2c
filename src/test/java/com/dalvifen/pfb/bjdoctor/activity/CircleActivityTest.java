/*
 * Drives the circular menu screen under Robolectric and checks where its items sit, how taps
 * select and then open an item, how the side menu opens and closes, and that a double back press
 * exits. Each test first resets shared app state and sets a login name, so the screens that show
 * it read a known value. The screens report their choices through static Instruct fields, which
 * the tests read back. `nextStarted` gives the class name of the next activity that was launched.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import static com.dalvifen.pfb.bjdoctor.TestSupport.assertDoubleBackExits;
import static com.dalvifen.pfb.bjdoctor.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.dalvifen.pfb.bjdoctor.view.CircleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		Instruct.setLogin_name("123");
	}

	/**
	 * `setup` only queues some work, so idling the main looper runs what was posted, such as the
	 * layout pass. Without this, child positions and the selected label may not be final when the
	 * test reads them.
	 */
	private static CircleActivity circle() {
		CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static String selectedName(CircleActivity activity) {
		return ((TextView) activity.findViewById(R.id.main_selected_textView)).getText().toString();
	}

	@Test
	public void itemsLieOnACircleAndTapsSelectThenOpen() {
		CircleActivity activity = circle();
		assertEquals("健康资讯", selectedName(activity));
		CircleLayout layout = (CircleLayout) activity.findViewById(R.id.main_circle_layout);
		// Each child's centre is measured against the layout's centre, and every distance must be
		// within 2 px of the previous one, so the items lie on one circle.
		float cx = layout.getWidth() / 2f, cy = layout.getHeight() / 2f;
		double radius = -1;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View item = layout.getChildAt(i);
			double r = Math.hypot((item.getLeft() + item.getRight()) / 2f - cx, (item.getTop() + item.getBottom()) / 2f - cy);
			assertTrue("item " + i + " at " + r, radius < 0 || Math.abs(r - radius) <= 2);
			radius = r;
		}
		// A positive radius rules out a layout that stacked every item on the centre point.
		assertTrue(radius > 0);

		// The first tap only selects the item and turns the ring until that item is highest, so no
		// child has a smaller top.
		View me = activity.findViewById(R.id.main_twitter_image);
		me.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("我的", selectedName(activity));
		assertSame(me, layout.getSelectedItem());
		for (int i = 0; i < layout.getChildCount(); i++) {
			assertTrue(me.getTop() <= layout.getChildAt(i).getTop());
		}
		// A second tap on the already selected item opens MainActivity with NUM_CHANGE 4 and
		// finishes this screen.
		me.performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(activity));
		assertEquals(4, Instruct.getNUM_CHANGE());
		assertTrue(activity.isFinishing());

		// A new screen where another item is tapped twice yields NUM_CHANGE 3, which shows that
		// each item carries its own value.
		GlobalUtil.initClick();
		CircleActivity second = circle();
		View doctors = second.findViewById(R.id.main_wordpress_image);
		doctors.performClick();
		doctors.performClick();
		assertEquals(3, Instruct.getNUM_CHANGE());
	}

	@Test
	public void sideMenuOpensClosesAndLeadsToSettings() {
		Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The bitmap is set before the screen is built, and the menu must show this very instance,
		// not just an equal one.
		Instruct.setMbitmap(avatar);
		CircleActivity activity = circle();
		assertFalse(activity.menu.isMenuShowing());
		activity.findViewById(R.id.button_left_slid).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.menu.isMenuShowing());
		View menu = activity.findViewById(R.id.menu);
		assertTrue(menu.isShown());
		assertEquals("123", ((TextView) menu.findViewById(R.id.login_name)).getText().toString());
		assertSame(avatar, ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.image_user)).getDrawable()).getBitmap());

		// The feedback row sets LAYOUT_SET to 1 and opens Set_helpActivity. The settings row sets
		// it back to 0.
		menu.findViewById(R.id.linear_yijian).performClick();
		assertEquals(1, Instruct.getLAYOUT_SET());
		assertEquals(Set_helpActivity.class.getName(), nextStarted(activity));
		menu.findViewById(R.id.lineae_set_help).performClick();
		assertEquals(0, Instruct.getLAYOUT_SET());

		// Tapping the same button again toggles the menu closed and hides its view.
		activity.findViewById(R.id.button_left_slid).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.menu.isMenuShowing());
		assertFalse(activity.findViewById(R.id.menu).isShown());
	}

	@Test
	public void backToastsAndASecondBackExits() {
		CircleActivity activity = circle();
		assertDoubleBackExits(activity);
	}
}
