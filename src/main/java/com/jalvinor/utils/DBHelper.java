/*
 * Keeps one process-wide helper that owns a SQLite connection through DBAdapter, and stores and
 * reads records of channel, product, cpID, plan and first-activation time. getInstance creates the
 * instance on first use and opens it writable. close() releases the adapter and clears the
 * singleton, so the next getInstance builds and opens a new one. insertRecord adds a row and
 * getRecord reads back the first row of the same table. Both swallow errors and return 0 or null
 * instead.
 */
package com.jalvinor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {

	private DBAdapter dbAdapter;
	private SQLiteDatabase db;
	/**
	 * This is the singleton slot, and close() empties it so that a closed helper is never handed
	 * out again.
	 */
	private static DBHelper adapterInstance;
	private Context context;

	private DBHelper(Context ctx) {
		this.context = ctx;
		dbAdapter = new DBAdapter(context);
	}

	/**
	 * synchronized so two threads cannot both see null and build two helpers. The context of
	 * whichever caller comes first is the one the helper keeps.
	 */
	public static synchronized DBHelper getInstance(Context ctx) {
		if (adapterInstance == null) {
			adapterInstance = new DBHelper(ctx);
			adapterInstance.openWriteable();
		}
		return adapterInstance;
	}

	public void openWriteable() throws SQLException {
		db = dbAdapter.getWritableDatabase();
	}

	public void openReadable() throws SQLException {

		// Replaces db with a readable handle, so the helper keeps whichever mode was opened last.
		db = dbAdapter.getReadableDatabase();
	}

	public void close() {
		// Nulling dbAdapter makes a second close do nothing. A closed instance is dropped from the
		// singleton slot, so callers must go back through getInstance.
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
			adapterInstance = null;
		}
	}

	public long insertRecord(QueryData queryData) {
		long rowId = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(DBAdapter.JZ_CHANNELID, queryData.channelId);
			initialValues.put(DBAdapter.JZ_PRODID, queryData.prodID);
			initialValues.put(DBAdapter.JZ_CPID, queryData.cpID);
			initialValues.put(DBAdapter.JZ_PLANID, queryData.planId);
			initialValues.put(DBAdapter.JZ_TIME, queryData.firstActivTime);
			// insert itself returns -1 when the row cannot be written, while an exception leaves
			// rowId at 0.
			rowId = db.insert(DBAdapter.JZ_TABLE_NAME, null, initialValues);
		} catch (Exception e) {
		}
		return rowId;
	}

	public QueryData getRecord() {
		QueryData queryData = null;
		try {
			
			Cursor cursor = db.query(DBAdapter.JZ_TABLE_NAME, null, null, null,
					null, null, null);
			// Only the first row is read, and an empty table leaves queryData null.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				String channelId = cursor.getString(cursor
						.getColumnIndex(DBAdapter.JZ_CHANNELID));
				String prodID = cursor.getString(cursor.getColumnIndex(DBAdapter.JZ_PRODID));
				String cpID = cursor.getString(cursor.getColumnIndex(DBAdapter.JZ_CPID));
				String planId = cursor.getString(cursor.getColumnIndex(DBAdapter.JZ_PLANID));
				String time = cursor.getString(cursor.getColumnIndex(DBAdapter.JZ_TIME));
				queryData = new QueryData(channelId, prodID,cpID, planId,time);
			}
			cursor.close();
		} catch (Exception e) {
		}finally{
			System.out.println("getRecord======getRecord===================");
		}
		return queryData;
	}

}
