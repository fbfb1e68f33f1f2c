/*
 * Covers the four-tab main screen and the screens it leads to: tab switching by tap, by fling and
 * by the NUM_CHANGE value, the self-check fragment, the me tab, the settings and feedback screen,
 * changing the user name, and the chat list. `assertTab` is the shared check. It commits pending
 * fragment transactions, then checks fragment visibility, the title, `MARK`, the label colour and
 * the icon drawable for one tab. Fragments are read through the static `MainActivity.fragments`
 * array, which is filled when MainActivity is set up.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import static com.dalvifen.pfb.bjdoctor.TestSupport.assertExits;
import static com.dalvifen.pfb.bjdoctor.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.TestSupport;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.fragment.Self_checkFragment;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The five arrays are parallel and indexed by tab 0 to 3: tab container, label, icon view, the
	 * selected-state drawable and the expected title.
	 */
	private static final int[] TABS = { R.id.ll_jkys, R.id.ll_zwjc, R.id.ll_zjzx, R.id.ll_htsw };
	private static final int[] LABELS = { R.id.te_jkys, R.id.te_zwjc, R.id.te_zjzx, R.id.te_htsw };
	private static final int[] ICONS = { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4 };
	private static final int[] BLUE = { R.drawable.pfb_ljpfb_blue, R.drawable.pfb_zwjc_blue, R.drawable.pfb_zjzx_blue,
			R.drawable.pfb_me_blue };
	private static final String[] TITLES = { "首页", "自我检测", "专家咨询", "我" };

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		Instruct.setLogin_name("123");
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void assertTab(MainActivity a, int tab) {
		// Tab switches commit fragment transactions, and `isVisible` would read stale state until
		// the pending ones are executed.
		a.getFragmentManager().executePendingTransactions();
		// All five fragments are checked, so a fifth fragment that belongs to no tab must stay
		// hidden whichever tab is chosen.
		for (int i = 0; i < 5; i++) {
			assertEquals("fragment " + i, i == tab, MainActivity.fragments[i].isVisible());
		}
		assertEquals(TITLES[tab], ((TextView) a.findViewById(R.id.title_all)).getText().toString());
		assertEquals(tab, a.MARK);
		int green = a.getResources().getColor(R.color.lightseagreen);
		assertEquals(green, ((TextView) a.findViewById(LABELS[tab])).getCurrentTextColor());
		assertEquals(BLUE[tab], shadowOf(a.findViewById(ICONS[tab]).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tappingATabShowsItsFragmentTitleLabelAndIcon() {
		MainActivity a = main();
		// The order ends on tab 0, so switching back from the last tab is covered too.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			a.findViewById(TABS[tab]).performClick();
			assertTab(a, tab);
		}
	}

	@Test
	public void flingMovesToTheNeighbouringTab() {
		MainActivity a = main();
		// A fling from x 300 to x 100 with velocity -1000 moves one tab right, to tab 1. The
		// reverse fling returns to tab 0. The third fling is mostly vertical (dx 10, dy 300) and
		// leaves the tab unchanged.
		a.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0), -1000, 0);
		assertTab(a, 1);
		a.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 100, 0), 1000, 0);
		assertTab(a, 0);
		a.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 110, 400, 0), 0, 1000);
		assertTab(a, 0);
	}

	@Test
	public void numChangeChoosesTheTabAndIsCleared() {
		// NUM_CHANGE picks the starting tab: 1 gives tab 0, 3 gives tab 2 and 4 gives tab 3.
		// Reading it resets it to 0, so a later start does not reuse it.
		int[][] cases = { { 1, 0 }, { 3, 2 }, { 4, 3 } };
		for (int[] c : cases) {
			Instruct.setNUM_CHANGE(c[0]);
			assertTab(main(), c[1]);
			assertEquals(0, Instruct.getNUM_CHANGE());
		}
	}

	@Test
	public void interactButtonOpensTheConversation() {
		MainActivity a = main();
		a.findViewById(R.id.ll_hdpt).performClick();
		assertEquals(InteractActivity.class.getName(), nextStarted(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void selfCheckCountsTheTickedBoxes() {
		MainActivity a = main();
		View check = MainActivity.fragments[1].getView();
		assertTrue(MainActivity.fragments[1] instanceof Self_checkFragment);
		TextView result = (TextView) check.findViewById(R.id.text_result);
		// Ticking boxes one, three and five gives the `zwjc_result` text, and submitting unticks
		// every box. Ticking two and four gives `zwjc_result_success`.
		int[] boxes = { R.id.cb_one, R.id.cb_three, R.id.cb_five };
		for (int id : boxes) {
			((CheckBox) check.findViewById(id)).setChecked(true);
		}
		check.findViewById(R.id.btn_submit).performClick();
		assertEquals(a.getString(R.string.zwjc_result), result.getText().toString());
		for (int id : boxes) {
			assertTrue(!((CheckBox) check.findViewById(id)).isChecked());
		}
		((CheckBox) check.findViewById(R.id.cb_two)).setChecked(true);
		((CheckBox) check.findViewById(R.id.cb_four)).setChecked(true);
		check.findViewById(R.id.btn_submit).performClick();
		assertEquals(a.getString(R.string.zwjc_result_success), result.getText().toString());
	}

	@Test
	public void meTabShowsTheNameAndOpensSettingsOrFeedback() {
		MainActivity a = main();
		View me = MainActivity.fragments[3].getView();
		assertEquals("123", ((TextView) me.findViewById(R.id.login_name_me)).getText().toString());
		// Set_helpActivity shows content chosen by LAYOUT_SET when it is created. After the
		// settings row, the screen has the `user_set` row. The feedback row sets the value to 1,
		// and a screen built then has no `user_set` row and opens with the feedback heading.
		Instruct.setLAYOUT_SET(1);
		me.findViewById(R.id.lineae_set_me).performClick();
		assertEquals(Set_helpActivity.class.getName(), nextStarted(a));
		assertNotNull(Robolectric.buildActivity(Set_helpActivity.class).setup().get().findViewById(R.id.user_set));
		GlobalUtil.initClick();
		me.findViewById(R.id.linear_yijian_me).performClick();
		assertEquals(1, Instruct.getLAYOUT_SET());
		Activity feedback = Robolectric.buildActivity(Set_helpActivity.class).setup().get();
		assertNull(feedback.findViewById(R.id.user_set));
		assertEquals("意见反馈", firstText(feedback.findViewById(android.R.id.content)));
	}

	@Test
	public void settingsRowsOpenTheirScreensAndDialogs() {
		final Set_helpActivity s = Robolectric.buildActivity(Set_helpActivity.class).setup().get();
		// The user row opens UsermodActivity, and the rating row shows a titled dialog holding a
		// rating bar.
		s.findViewById(R.id.user_set).performClick();
		assertEquals(UsermodActivity.class.getName(), nextStarted(s));

		s.findViewById(R.id.text_dafen).performClick();
		Dialog rating = ShadowDialog.getLatestDialog();
		assertEquals("请对我们的应用进行评价", shadowOf(rating).getTitle().toString());
		assertNotNull(rating.findViewById(R.id.ratingbar));

		// The statement row shows a dialog whose first text is the statement string.
		s.findViewById(R.id.statement).performClick();
		Dialog statement = ShadowDialog.getLatestDialog();
		assertTrue(statement.isShowing());
		assertEquals(s.getString(R.string.statement), firstText(statement.findViewById(android.R.id.content)));

		GlobalUtil.initClick();
		// The back key returns to MainActivity with NUM_CHANGE 4, which selects tab 3. The cancel
		// button is checked through `assertExits`.
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextStarted(s));
		assertEquals(4, Instruct.getNUM_CHANGE());

		assertExits(new Runnable() {
			@Override
			public void run() {
				s.findViewById(R.id.btn_zhuxiao).performClick();
			}
		});
	}

	/**
	 * Depth-first, pre-order search that returns the first non-empty TextView text, and null when
	 * the tree has none. An EditText also counts, because it is a TextView.
	 */
	private static String firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				String t = firstText(g.getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void changedUserNameIsTheLoginNameThatTheMenusShow() {
		UsermodActivity u = Robolectric.buildActivity(UsermodActivity.class).setup().get();
		EditText name = (EditText) u.findViewById(R.id.regist_name);
		// The name field is pre-filled with the current login name. Saving stores the new name,
		// returns to MainActivity, and a newly built main screen shows it on the me tab.
		assertEquals("123", name.getText().toString());
		name.setText("alice");
		u.findViewById(R.id.btn_genggai).performClick();
		assertEquals("alice", Instruct.getLogin_name());
		assertEquals(MainActivity.class.getName(), nextStarted(u));
		main();
		View me = MainActivity.fragments[3].getView();
		assertEquals("alice", ((TextView) me.findViewById(R.id.login_name_me)).getText().toString());
	}

	@Test
	public void sentMessageShowsAsARowAndEmptyIsNotSent() {
		InteractActivity chat = Robolectric.buildActivity(InteractActivity.class).setup().get();
		EditText box = (EditText) chat.findViewById(R.id.et_sendmessage);
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// The message is trimmed before it is added, and the input box is cleared. The row shows
		// the login name, the trimmed text and a non-empty send time.
		box.setText("  你好  ");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("", box.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("123", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("你好", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.tv_sendtime)).getText().length() > 0);
		// Input that is only spaces adds no row, so the count stays 1.
		box.setText("   ");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(1, list.getAdapter().getCount());
	}
}
