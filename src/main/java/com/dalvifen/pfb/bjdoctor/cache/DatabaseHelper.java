/*
 * Opens the app's SQLite file bjdoctor.db at version 1. onCreate and onUpgrade do nothing, so a
 * fresh file starts with no tables, and raising DB_VERSION alters nothing by itself.
 */
package com.dalvifen.pfb.bjdoctor.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database; CommonDao creates its own table in it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "bjdoctor.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
