/*
 * Keeps cached strings in one SQLite table, common_data. Each row is keyed by the MD5 of the
 * caller's raw key, and its value is passed through Utilities.encryptionCache on write and
 * decryptionCache on read. Each row also stores a millisecond record time. One instance, made on
 * the first getInstance call, owns the database handle and creates the table if it is absent.
 * saveData, get and removeCache all hash their argument the same way, so callers pass raw keys.
 * cleanDuration sweeps rows older than three days on a background thread.
 */
package com.dalvifen.pfb.bjdoctor.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalvifen.pfb.bjdoctor.util.LogUtils;
import com.dalvifen.pfb.bjdoctor.util.MD5;
import com.dalvifen.pfb.bjdoctor.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CommonDao {
    private static CommonDao mInstance;
    private static final String TAG = CommonDao.class.getSimpleName();
    private SQLiteDatabase mDb;

    private static final String TABLE_NAME = "common_data";
    private static final String COMMON_KEY = "common_key";
    private static final String COMMON_VALUE = "common_value";
    private static final String RECORD_TIME = "record_time";

    /**
     * Runs the create-if-absent statement when the instance is built, so the table exists before
     * any query runs.
     */
    private CommonDao(Context ctx) {
        mDb = new DatabaseHelper(ctx).getReadableDatabase();
        String sql = "create table if not exists " + "common_data"
                + " (_id integer primary key autoincrement, common_key text, common_value text, record_time text);";
        LogUtils.debug(TAG, sql);
        mDb.execSQL(sql);
    }

    /**
     * Synchronized so two first callers share one instance; the context given on the first call is
     * the one kept, and later contexts are ignored.
     */
    public synchronized static CommonDao getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new CommonDao(ctx);
        }
        return mInstance;
    }

    /**
     * An empty key or value is dropped without storing. The key is hashed before the existence
     * check, so the check and the write agree on one row per raw key. A second save for the same
     * key replaces its value and time rather than adding a row.
     */
    public synchronized void saveData(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            key = MD5.toMD5(key);
            value = Utilities.encryptionCache(value);
            if (isExist(key)) {
                // 如果已经存在则更新
                updateCache(key, value);
            } else {
                // 如果没有创建则保存
                saveCache(key, value);
            }
        }
    }

    /**
     * Expects an already hashed key. Returns true only when count(*) is nonzero; an empty cursor
     * or any query failure gives false, which saveData then treats as a new row.
     */
    public boolean isExist(String key) {
        try {
            String sql = "select count(*) from common_data where common_key=?;";
            String[] selectionArgs = new String[]{key};
            Cursor cursor = mDb.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        return cursor.getLong(0) != 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "select count(*) from common data erry...", e);
        }
        return false;
    }

    private void saveCache(String key, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(COMMON_KEY, key);
            cv.put(COMMON_VALUE, value);
            // Current time in milliseconds; cleanDuration measures row age against this value.
            cv.put(RECORD_TIME, System.currentTimeMillis());
            mDb.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            LogUtils.error(TAG, "Save common data erry...", e);
        }
    }

    private void updateCache(String key, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(COMMON_KEY, key);
            cv.put(COMMON_VALUE, value);
            cv.put(RECORD_TIME, System.currentTimeMillis());
            // Matches on the hashed key, so every row with that key gets the new value and time.
            mDb.update(TABLE_NAME, cv, COMMON_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            LogUtils.error(TAG, "update common data erry...", e);
        }
    }

    /**
     * Hashes the URL itself, then deletes only when a matching row exists; an SQLException from
     * the delete is printed and swallowed.
     */
    public synchronized void removeCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            String key = MD5.toMD5(url);
            String whereClause = COMMON_KEY + "=?";
            String[] selectionArgs = new String[]{key};
            if (isExist(key)) {
                try {
                    mDb.delete(TABLE_NAME, whereClause, selectionArgs);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hashes the argument, reads the first matching row and decrypts its value; no row, an empty
     * value or any exception gives null.
     */
    public String get(String value) {
        String key = MD5.toMD5(value);
        String sql = "select * from  common_data where common_key=?";
        String[] selectionArgs = new String[]{key};
        try {
            Cursor cursor = mDb.rawQuery(sql, selectionArgs);

            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        String content = cursor.getString(cursor
                                .getColumnIndex(COMMON_VALUE));
                        if (!TextUtils.isEmpty(content)) {
                            return Utilities.decryptionCache(content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns each row with its fields as stored (hashed key, encrypted value, time); if reading
     * fails partway, the rows already read are returned.
     */
    private List<Common> findAll() {
        List<Common> commonList = new ArrayList<Common>();
        try {
            Cursor cursor = mDb.query(TABLE_NAME, new String[]{COMMON_KEY,
                    COMMON_VALUE, RECORD_TIME}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Common cm = new Common();
                cm.key = cursor.getString(0);
                cm.value = cursor.getString(1);
                cm.time = cursor.getLong(2);
                commonList.add(cm);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(TAG, "select all from common data erry...", e);
        }
        return commonList;
    }

    private void delete(String key) {
        try {
            mDb.delete(TABLE_NAME, COMMON_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            LogUtils.error(TAG, "delete from common data by key erry...", e);
        }
    }

    /**
     * Removes every row in one statement; an error is logged and the table is left as it was.
     */
    public synchronized void cleanAll() {
        try {
            mDb.execSQL("delete from " + TABLE_NAME);
        } catch (Exception e) {
            LogUtils.error(TAG, "delete from common all data erro...", e);
        }
    }

    /**
     * Returns at once, because the sweep runs on a new thread and swallows every failure. The
     * cutoff is 1000*60*60*24*3 = 259,200,000 ms. A row recorded 259,200,001 ms ago is deleted,
     * while one exactly 259,200,000 ms old stays.
     */
    public void cleanDuration() {
        // 清除3天前的数据。
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Common> commonList = findAll();
                    if (commonList == null || commonList.size() == 0)
                        return;
                    for (Common comm : commonList) {
                        // The clock is read again for each row, so rows later in a long list are
                        // measured against a slightly later moment.
                        long curTime = System.currentTimeMillis();
                        if (curTime - comm.time > (1000 * 60 * 60 * 24 * 3)) {
                            delete(comm.key);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Holds one row's hashed key, stored value and record time, as findAll reads them.
     */
    class Common {
        public String key;
        public String value;
        public long time;
    }
}
