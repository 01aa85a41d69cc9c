/*
 * Opens the Jzyun.db SQLite database and creates its single jzrecord table, which stores
 * channelId, prodID, cpID, planId and firstActivTime as text. Any version bump drops the table and
 * recreates it empty, so stored identifiers are lost on upgrade.
 */
package com.jalvinor.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;

	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";

	public static final String JZ_KEY = "_id";
	public static final String JZ_CHANNELID = "channelId";
	public static final String JZ_PRODID = "prodID";
	public static final String JZ_PLANID = "planId";
	public static final String JZ_CPID = "cpID";
	public static final String JZ_TIME = "firstActivTime";

	public static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	public static final String DATABASE_NAME = "Jzyun.db";

	public static final String JZ_TABLE_NAME = "jzrecord";

	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createUploadSQL());
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE + JZ_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Produces CREATE TABLE IF NOT EXISTS jzrecord(_id integer primary key autoincrement,channelId
	 * text ,prodID text ,cpID text ,planId text ,firstActivTime text ); IF NOT EXISTS makes
	 * running it against an existing table a no-op.
	 */
	private String createUploadSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append(CREATE_TABLE).append(JZ_TABLE_NAME).append("(");
		sb.append(JZ_KEY).append(" integer primary key autoincrement,");
		sb.append(JZ_CHANNELID).append(" text ,");
		sb.append(JZ_PRODID).append(" text ,");
		sb.append(JZ_CPID).append(" text ,");
		sb.append(JZ_PLANID).append(" text ,");
		sb.append(JZ_TIME).append(" text ");
		sb.append(")");
		return sb.toString();

	}
}
