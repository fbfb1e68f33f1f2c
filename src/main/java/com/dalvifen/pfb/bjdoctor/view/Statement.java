/*
 * Plain dialog showing the statement layout, set once in the constructor; showing it is left to
 * the caller.
 */
package com.dalvifen.pfb.bjdoctor.view;

import android.app.Dialog;
import android.content.Context;

import com.dalvifen.pfb.bjdoctor.R;

/**
 * The statement dialog of the settings screen: shows the app's statement text.
 */
public class Statement extends Dialog {

	public Statement(Context context) {
		super(context);
		setContentView(R.layout.statement);
	}
}
