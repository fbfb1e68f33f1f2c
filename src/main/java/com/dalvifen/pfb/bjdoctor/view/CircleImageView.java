/*
 * Image view that reads a name attribute from its XML once, in the constructor, and exposes it.
 * The name is null when the attribute is absent.
 */
package com.dalvifen.pfb.bjdoctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvifen.pfb.bjdoctor.R;

/**
 * An item of CircleLayout; its name comes from the XML attribute `name`.
 */
public class CircleImageView extends ImageView {
	private String name;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		name = a.getString(R.styleable.CircleImageView_name);
		// The TypedArray is recycled right after reading, as the platform requires, and must not
		// be used after this.
		a.recycle();
	}

	public String getName() {
		return name;
	}
}
