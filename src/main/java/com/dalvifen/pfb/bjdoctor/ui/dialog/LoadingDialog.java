/*
 * Dialog in the Dialog_Loading style whose layout is set in the constructor, so tv_msg exists
 * before setMessage can be called.
 */
package com.dalvifen.pfb.bjdoctor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;

/**
 * A spinner with a message, shown while a screen waits.
 */
public class LoadingDialog extends Dialog {
	private TextView tv_msg;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_Loading);
		setContentView(R.layout.loading_dialog);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
	}

	public void setMessage(String message) {
		// The message can be changed while the dialog is showing.
		tv_msg.setText(message);
	}
}
