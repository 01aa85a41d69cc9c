/*
 * Single shared access point to the app's local SQLite data. getInstance builds one instance
 * around DBAdapter and opens it for writing, storing the handle in the static db that every query
 * and update method uses. The tables touched are dictgroup (isStudy and lRememberCnt per lDictID),
 * dict, dict_word and looked_course (isBuy and islisten per courseId). The class can also assemble
 * a database file on external storage from split assets. Methods that return a Cursor leave
 * closing it to the caller.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.mathlkmicroclass.entry.LookedCourse;
import com.dalrivo.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper {
	/**
	 * close clears this field, so the next getInstance call builds a fresh instance.
	 */
	private static DBHelper adapterInstance = null;
	
	/**
	 * Directory on external storage where createDataBase writes the joined file; DB_NAME is the
	 * file name inside it.
	 */
	public static String DB_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/jhmathlk/";
	public static String DB_NAME = "dict_mathlk.db";
	/**
	 * Every instance method uses this handle. It holds whichever handle openWriteable or
	 * openReadable fetched last.
	 */
	private static SQLiteDatabase db = null;

	private final Context myContext;
	
	private DBAdapter dbAdapter;

	private DBHelper(Context ctx) {
		this.myContext = ctx;
		dbAdapter = new DBAdapter(myContext);
	}

	/**
	 * 获取此实例
	 * 
	 * @param ctx
	 * @return 单例
	 */
	public synchronized static DBHelper getInstance(Context ctx) {
		// The method is synchronized so concurrent first calls create only one instance. The
		// context from the first call is kept for the instance's whole life, and contexts passed
		// later are ignored.
		if (adapterInstance == null) {
			adapterInstance = new DBHelper(ctx);
			adapterInstance.openWriteable();
		}
		return adapterInstance;
	}	

	// 打开可写数据库
	public void openWriteable() throws SQLException {
		db = dbAdapter.getWritableDatabase();
	}

	// 打开只读数据库
	public void openReadable() throws SQLException {
		// Replaces the shared handle, so afterwards all methods work through the readable one.
		db = dbAdapter.getReadableDatabase();
	}

	/**
	 * After close, getInstance must be called again. This instance's dbAdapter is null, so calling
	 * its open methods would throw.
	 */
	public void close() {
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
			adapterInstance = null;
		}
	}

	@SuppressWarnings("unused")
	public boolean createDataBase() throws IOException {
		boolean dbExist = checkDataBase();

		if (dbExist) {
			dbExist = true;

		} else {
			try {
				File dir = new File(DB_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				File dbf = new File(DB_PATH + DB_NAME);
				if (dbf.exists()) {
					dbf.delete();
				}
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
						dbf, null);

				dbExist = copyBigDataBase();
				database.close();
			} catch (Exception e) {
				throw new Error("创建失败");
			}
		}

		return dbExist;
	}

	public boolean checkDataBase() {
		String myPath = DB_PATH + DB_NAME;
		File filedatabase = new File(myPath);
		if (filedatabase.exists()) {
		}

		return false;
	}

	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 108;

	// 将分片存放的数据库文件从assets依次拼接复制到DB_PATH
	private boolean copyBigDataBase() {
		boolean result = false;
		try {
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);

			// The range is inclusive: i runs from 101 to 108, so the eight assets
			// dict_mathlk.db.101 through dict_mathlk.db.108 are appended in that order to one
			// output file.
			for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {
				InputStream myInput = this.myContext.getAssets().open("dict_mathlk.db." + i);

				byte[] buffer = new byte[1024];

				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
				myInput.close();
			}
			myOutput.close();

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing part, returns false, and parts already written stay
			// in the file.
			result = false;
		}

		return result;
	}

	// 根据id修改是否已开始学习
	public void updateDictGroup_learn(String lDictID) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("isStudy", "1");
		db.update("dictgroup", updateValue, "lDictID=?", new String[] { lDictID });
	}

	// 重置所有学习状态及复习次数
	public void updateDictGroup_learnSatus() {
		ContentValues updateValue = new ContentValues();
		updateValue.put("isStudy", "0");
		updateValue.put("lRememberCnt", "0");
		// A null where clause updates every row of dictgroup.
		db.update("dictgroup", updateValue, null, null);
	}

	// 根据id修改复习第几次
	public void updateDict_RememberCnt(String lRememberCnt, String lDictID) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("lRememberCnt", lRememberCnt);
		db.update("dictgroup", updateValue, "lDictID=?", new String[] { lDictID });
	}

	// 根据dict ID 获取第几次复习
	public Cursor getDictlRememberCnt(String lDictID) throws SQLException {
		System.out
				.println("lDictID=====================================================" +
						lDictID);
		String sql = "select lRememberCnt from dictgroup where lDictID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { lDictID });

		return cursor;
	}

	// 根据wordID查询发音
	public Cursor getDictsPron(String lWordID) throws SQLException {
		String sql = "select * from dict where lWordID=?";
		System.out.println("=======================" + sql + lWordID);
		Cursor cursor = db.rawQuery(sql, new String[] { lWordID });

		return cursor;
	}

	// 根据UnitName查询唯一值
	public Cursor getDictsByUnitName(String sWord) throws SQLException {
		String sql = "select * from dict where sWord=?";
		Cursor cursor = db.rawQuery(sql, new String[] { sWord });

		return cursor;
	}

	public long insertBook(DictWord dictWord) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("lWordID", dictWord.getWordId());
		initialValues.put("sWord", dictWord.getsWord());
		initialValues.put("sType", dictWord.getWordType());

		// Deleting before inserting keeps one row per lWordID in dict_word, replacing any existing
		// row. The method returns the new row id, or -1 if the insert fails.
		db.delete("dict_word", "lWordID=?",
				new String[] { dictWord.getWordId() });
		return db.insert("dict_word", null, initialValues);
	}

	public void deleteBook(String id) {
		db.delete("dict_word", "lWordID=?", new String[] { id });
	}

	public long insertLookedCourse(LookedCourse lookedCourse) {
		long returnlong = 0;

		// 查询课程在数据库中是否存在
		String sql = "select * from looked_course where courseId=?";
		Cursor cursor = db.rawQuery(sql, new String[] { lookedCourse
				.getCourseId() });
		// "0" marks that no stored row was found, which lets the condition below insert a new
		// course.
		String courseId = "0";
		String isBuy = "0";
		cursor.getCount();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			courseId = cursor.getString(cursor.getColumnIndex("courseid"));
			isBuy = cursor.getString(cursor.getColumnIndex("isbuy"));
		}
		cursor.close();

		ContentValues initialValues = new ContentValues();
		initialValues.put("courseId", lookedCourse.getCourseId());
		initialValues.put("isBuy", lookedCourse.getIsBuy());
		initialValues.put("islisten", "0");

		// A write happens when the course has no stored row, or when one exists and the new isBuy
		// is 1. For example, a new isBuy of 0 for a stored course writes nothing and returns 0.
		// Any written row gets islisten reset to 0.
		if ((lookedCourse.getCourseId().equals(courseId) && "1"
				.equals(String.valueOf(lookedCourse.getIsBuy())))
				|| "0".equals(courseId)) {

			db.delete("looked_course", "courseId=? ",
					new String[] { lookedCourse.getCourseId() });
			returnlong = db.insert("looked_course", null, initialValues);
		}

		return returnlong;
	}

	// 根据课程ID查询该课程是否购买
	public Cursor getByCourseId(String courseId) throws SQLException {
		String sql = "select * from looked_course where courseId=?";
		System.out.println("=======================" + sql + courseId);
		Cursor cursor = db.rawQuery(sql, new String[] { courseId });

		return cursor;
	}

	// 查询未购买的课程
	public Cursor getLookedCourse() {
		// isbuy=0 rows are courses seen but not bought; getBuyCourse below returns the isbuy=1
		// rows.
		Cursor lookedCourse = db.rawQuery(
				"select * from looked_course where isbuy=0", null);
		return lookedCourse;
	}

	// 查询已购买的课程
	public Cursor getBuyCourse() {
		Cursor lookedCourse = db.rawQuery(
				"select * from looked_course where isbuy=1", null);
		return lookedCourse;
	}

	// 根据单元ID修改lUseFreq状态
	public void updateDictState(String id, String state) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("lUseFreq", state);
		db.update("dict", updateValue, "lWordID=?", new String[] { id });
	}

	// 根据课程ID查询该课程是否购买
	public Cursor getIsBuyCourse(String courseId) {
		Cursor lookedCourse = db.rawQuery(
				"select * from looked_course where courseId=?",
				new String[] { courseId });
		return lookedCourse;
	}

	// 判断是否有已购买但islisten不为1的课程
	public boolean checkIslisten() {
		boolean result = false;
		Cursor cursor = db.rawQuery(
				"select * from looked_course where isbuy=1 and islisten!=1",
				null);
		// True when any bought course still has islisten other than 1.
		if (cursor.getCount() > 0) {
			result = true;
		} else {
			result = false;
		}
		cursor.close();

		return result;
	}

	// 根据课程ID将islisten置为1
	public void updateIslisten(String courseId) {
		ContentValues updateValue = new ContentValues();

		// 查询课程在数据库中是否存在
		String sql = "select * from looked_course where courseId=?";
		Cursor cursor = db.rawQuery(sql, new String[] { courseId });
		String islisten = "0";
		cursor.getCount();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			islisten = cursor.getString(cursor.getColumnIndex("islisten"));
		}
		cursor.close();

		// Updates only when the stored flag is not already "1". With no stored row, the flag stays
		// "0" and the update matches no rows.
		if (!"1".equals(islisten)) {
			updateValue.put("islisten", 1);
			db.update("looked_course", updateValue, "courseId=?",
					new String[] { courseId });
		}

	}

	public void updateDictSPron(String id, String sPron) {
		ContentValues updateValue = new ContentValues();
		updateValue.put("sPron", sPron);
		db.update("dict", updateValue, "lWordID=?", new String[] { id });
	}

	// 查询dict_word中该lWordID的记录数
	public Cursor getFromdict_word(String lWordID) throws SQLException {
		// Returns one row with a single count column.
		String sql = "select count(*) from dict_word where lWordID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { lWordID });

		return cursor;
	}

	public Cursor queryDictByWordID(String lWordID) {
		Cursor c = db.rawQuery("select * from dict_word where lWordID =?",
				new String[] { lWordID });
		return c;
	}

	public Cursor queryDict_planlist() {
		String sql = "select * from dictgroup order by lDictID";
		Cursor c = db.rawQuery(sql, null);
		return c;

	}

	public Cursor queryDict_word(String sType) {
		Cursor cursor;
		// A type equal to "0", as StringUtil.isSame judges, selects every row; any other value
		// filters by sType.
		if (!StringUtil.isSame("0", sType)) {
			String sql = "select * from dict_word where sType =?";
			cursor = db.rawQuery(sql, new String[] { sType });
		} else {
			String sql = "select * from dict_word ";
			cursor = db.rawQuery(sql, null);
		}
		return cursor;
	}

	public Cursor queryLearnUnit(String lDictID) {
		Cursor c = db.rawQuery("select * from dict where lDictID =?",
				new String[] { lDictID });
		return c;

	}

	public Cursor selectUnitByWord(String word) {
		// sWord is aliased as _id because CursorAdapter requires an _id column, and
		// DictionaryAdapter reads the word from it. The input is wrapped in % for a substring
		// match, so % or _ in it act as wildcards.
		Cursor cursor = db
				.rawQuery(
						"select lWordID,sWord as _id from dict where sWord like ?",
						new String[] { "%" + word + "%" });

		return cursor;
	}

	/*
	 * 判断表是否有该列
	 */
	public boolean checkColumnExist(String tableName, String columnName) {
		// The table name is placed directly into the SQL, so it must be a known table name. Any
		// error, such as a missing table, is logged and gives false.
		boolean result = false;
		Cursor cursor = null;
		try {
			// 只取列信息，不取数据
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			Log.e("tian", "checkColumnExists1..." + e.getMessage());

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return result;

	}

	// 增加列
	public void addTableColum(String tableName, String columnName) {
		// Adds a TEXT column. SQLite rejects a column that already exists, so check with
		// checkColumnExist first.
		db.execSQL("alter TABLE " + tableName + " add " + columnName
				+ "  text ");
	}

	/**
	 * Unlike insertLookedCourse, this does not remove an existing row for the course first and
	 * does not set islisten.
	 */
	public long insertUpload(LookedCourse lookedCourse) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("courseId", lookedCourse.getCourseId());
		initialValues.put("isBuy", lookedCourse.getIsBuy());

		return db.insert("looked_course", null, initialValues);

	}

}
