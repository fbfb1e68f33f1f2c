/*
 * ViewGroup that sizes every child to a fifth of the smaller side and places the children evenly
 * on a circle, rotated so the child at mSelected sits at the top. onFinishInflate gives each
 * inflated child one shared click handler. A tap on another child makes it selected, lays out
 * again and calls the selected listener; a tap on the current one calls the click listener. Only
 * CircleImageView children report a name; others report null.
 */
package com.dalvifen.pfb.bjdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out on a circle, the selected one at the top. Tapping an item that is not
 * selected selects it; tapping the selected one clicks it.
 */
public class CircleLayout extends ViewGroup {
	private OnItemSelectedListener mOnItemSelectedListener;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Index of the selected child, starting at the first one.
	 */
	private int mSelected = 0;

	public interface OnItemSelectedListener {
		void onItemSelected(View view, int position, long id, String name);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id, String name);
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public View getSelectedItem() {
		return getChildAt(mSelected);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		OnClickListener itemClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = indexOfChild(v);
				String name = v instanceof CircleImageView ? ((CircleImageView) v).getName() : null;
				// The listeners are optional; a missing selection listener still lets the
				// selection move.
				if (position != mSelected) {
					mSelected = position;
					requestLayout();
					if (mOnItemSelectedListener != null) {
						mOnItemSelectedListener.onItemSelected(v, position, v.getId(), name);
					}
				} else if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position, v.getId(), name);
				}
			}
		};
		// Only the children present after inflation get the handler, so views added later do not
		// select or click through it.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(itemClick);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int side = Math.min(width, height);
		// each item takes a fifth of the circle's side
		int childSpec = MeasureSpec.makeMeasureSpec(side / 5, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cx = (r - l) / 2;
		int cy = (b - t) / 2;
		// The radius is 70% of half the smaller side: in a 500 by 400 area, cx is 250, cy is 200,
		// and radius is 140.
		int radius = Math.min(cx, cy) * 7 / 10;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// the selected item sits at the top (-90 degrees), the others follow clockwise
			double angle = Math.toRadians(-90 + 360.0 * (i - mSelected) / count);
			// With 4 children and mSelected 1, child 2 sits at 0 degrees (right), child 3 at 90
			// (bottom, as y grows downward) and child 0 at 180 (left).
			int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
			int y = cy + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
