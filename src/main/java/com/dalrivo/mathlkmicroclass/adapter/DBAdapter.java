/*
 * Opens the SQLite file dict_mathlk.db in the jhmathlk folder on external storage at schema
 * version 2. onCreate and onUpgrade are empty, so the helper only opens whatever tables the file
 * already holds.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DBAdapter extends SQLiteOpenHelper {
	// 数据库版本
	private static final int DATABASE_VERSION = 2;

	// 已观看课程表
	public static final String LOOKED_COURSE_TABLE = "looked_course";
	// 课程ID
	public static final String LOOKED_COURSE_COURSEID = "courseId";
	// 是否已购买
	public static final String LOOKED_COURSE_ISBUY = "isBuy";

	/**
	 * Worked out once when the class loads. The field is not final, so a new value set before
	 * construction changes the file opened.
	 */
	public static String DB_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/jhmathlk/";
	public static String DB_NAME = "dict_mathlk.db";

	public DBAdapter(Context context) {
		// A full path instead of a bare name makes SQLiteOpenHelper open that file, not one in the
		// app's private database folder.
		super(context, DB_PATH + DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
