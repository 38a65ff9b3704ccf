/*
 * Keeps a set of tids in the laud table of one shared SQLite database. The constructor opens the
 * database once through MissGeOpenHelper, and then the static checkTid and addTid query and insert
 * against it. Because db is static, a DBHelper must be constructed before either static method
 * runs.
 */
package com.brabevex.app.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBHelper {
	private static final String TAG = "DB_DBHelper";
	private static int Version;
	/**
	 * Shared by all instances. Only the first constructor call opens it; later calls reuse the
	 * open database.
	 */
	private static SQLiteDatabase db;
	private static Context mContext;
	private static final String LaudTblName = "laud";
	private MissGeOpenHelper mHelper;

	public DBHelper(Context context) {
		Version = 20;
		mContext = context;
		if (db == null) {
			mHelper = new MissGeOpenHelper(mContext, Version);
			db = mHelper.getWritableDatabase();
		}
	}

	/**
	 * Deletes every stored tid by dropping and recreating the table. It does nothing if no
	 * database was opened.
	 */
	public void clearData() {
		if (db != null) {
			MissGeOpenHelper.DropTables(db);
			MissGeOpenHelper.CreateTables(db);
		}
	}

	public void close() {
	}

	/**
	 * Runs a parameterized query and returns true when at least one row matches. A query error is
	 * logged and reported as false.
	 */
	public static boolean checkTid(String tid) {
		boolean ret = false;
		String sql = "select * from " + LaudTblName + " where tid =?;";
		Cursor cs = null;
		try {
			cs = db.rawQuery(sql, new String[] { String.valueOf(tid) });
			if (cs != null && cs.getCount() > 0) {
				cs.close();
				ret = true;
			} else {
				cs.close();
				Log.v(TAG, "select Table laud ok");
			}
		} catch (Exception ex) {
			Log.e(TAG, "select Table laud err ,sql: " + sql);
		}
		return ret;
	}

	/**
	 * tid is the table's primary key, so inserting one that is already stored throws and returns
	 * false. Adding "7" twice gives true and then false.
	 */
	public static boolean addTid(String tid) {
		boolean ret = false;
		String sql = "";
		try {
			sql = "insert into " + LaudTblName + " (tid) values (?);";
			db.execSQL(sql, new Object[] { String.valueOf(tid) });
			ret = true;
		} catch (Exception e) {
			Log.e(TAG, "insert  " + LaudTblName + " err ,sql: " + sql
					+ ";err:" + e.toString());
		}
		return ret;
	}
}
