/*
 * Opens the missge.db SQLite file and owns the schema of its single laud table, which stores tids
 * as a varchar(32) primary key. SQLiteOpenHelper calls onCreate when the file is first created.
 * DBHelper also calls CreateTables and DropTables directly to reset the table.
 */
package com.brabevex.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MissGeOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "missge.db";
	private static final String TAG = "OpenHelper";
	private static final String LaudTblName = "laud";
	public MissGeOpenHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateTables(db);
	}

	public static void CreateTables(SQLiteDatabase db) {
		String sql = "";
		// 点赞
		try {
			// IF NOT EXISTS makes a repeated call harmless when the table already exists, for
			// example when called during a reset as well as from onCreate.
			sql = "CREATE  TABLE IF NOT EXISTS `"
					+ LaudTblName
					+ "` (`tid` varchar(32) NOT NULL , PRIMARY KEY (`tid`) )";
			db.execSQL(sql);
			Log.v(TAG, "Create Table users ok");
		} catch (Exception ex) {
			Log.v(TAG, "Create Table " + LaudTblName + " err,table exists.");
		}
	}

	public static void DropTables(SQLiteDatabase db) {
		try {
			db.execSQL("drop table IF EXISTS " + LaudTblName);
			Log.v(TAG, "drop tables succcess");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is empty, so opening the database with a higher version changes no tables and
	 * the laud schema stays as it was created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
