/*
 * Stand-in for the SlidingMenu library, which no registry serves: only the members that CircleActivity calls.
 * attachToActivity takes the activity's content under this view, setMenu inflates the menu behind it, and
 * showMenu / showContent slide the content aside to open the menu and back to close it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT = 0;

	private final FrameLayout mBehind;
	private View mContent;
	private boolean mMenuShowing;
	private int mTouchModeAbove;
	private int mBehindOffset;
	private float mFadeDegree;
	private boolean mFadeEnabled;
	private float mBehindScrollScale;
	private int mMode;

	public SlidingMenu(Activity activity) {
		super(activity);
		mBehind = new FrameLayout(activity);
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = parent.getChildAt(0);
		parent.removeView(mContent);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mBehind, true);
	}

	/**
	 * Opens at once; the SlidingMenu library animates the slide by default.
	 */
	public void showMenu() {
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		mBehind.setPadding(0, 0, mBehindOffset, 0);
		requestLayout();
	}

	public void showContent() {
		mMenuShowing = false;
		mBehind.setVisibility(View.INVISIBLE);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// the open menu shows behindOffset pixels of the content at the right edge
		mContent.setTranslationX(mMenuShowing ? getWidth() - mBehindOffset : 0);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	/**
	 * This setter and the fade, scroll-scale and mode setters only store values that nothing
	 * reads, so there is no fade, parallax or touch handling, unlike the library.
	 */
	public void setTouchModeAbove(int i) {
		mTouchModeAbove = i;
	}

	public void setBehindOffset(int i) {
		mBehindOffset = i;
	}

	public void setFadeDegree(float f) {
		mFadeDegree = f;
	}

	public void setFadeEnabled(boolean b) {
		mFadeEnabled = b;
	}

	public void setBehindScrollScale(float f) {
		mBehindScrollScale = f;
	}

	public void setMode(int mode) {
		mMode = mode;
	}
}
