/*
 * Builds and shows a date-picking dialog for one EditText. The picker starts on the date parsed
 * from initDateTime, which also titles the dialog. The set button formats the picked date with the
 * same pattern and writes it into the field; cancel leaves the field unchanged.
 */
package com.dalvifen.pfb.bjdoctor.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dalvifen.pfb.bjdoctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date picker dialog set to a "yyyy年MM月dd日" date; confirming writes the chosen date in that form
 * into the field.
 */
public class DateTimePickDialogUtil {
	/**
	 * One formatter serves both parsing and formatting, so the text read and the text written
	 * share one pattern.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
	private final Activity activity;
	private final String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(initDateTime));
		} catch (ParseException e) {
			// an unreadable date leaves the picker on today
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(initDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						// Calendar months are zero-based, like DatePicker's, so getMonth passes
						// straight through.
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(formatter.format(chosen.getTime()));
					}
				}).setNegativeButton("取消", null).show();
		return dialog;
	}
}
