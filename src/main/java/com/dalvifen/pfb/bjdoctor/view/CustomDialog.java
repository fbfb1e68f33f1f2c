/*
 * Plain dialog whose content comes from the custom_dialog layout, set once in the constructor;
 * showing it is left to the caller.
 */
package com.dalvifen.pfb.bjdoctor.view;

import android.app.Dialog;
import android.content.Context;

import com.dalvifen.pfb.bjdoctor.R;

/**
 * The rating dialog of the settings screen: a RatingBar to rate the app.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		setContentView(R.layout.custom_dialog);
	}
}
