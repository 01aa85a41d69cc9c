/*
 * Gathers app helpers on top of an inherited string utility: a mobile-number check, date parsing
 * and formatting, literal splitting, database lookups for a point's mark and a chapter's name, and
 * small dialogs. getWordType and addDatabaseColumn go through the shared DBHelper instance, while
 * getDictName opens and closes its own read-only connection to the database file. Every dialog
 * goes through showDialog, which shows an AlertDialog and then fills a custom layout's text view.
 * The login and favourites dialogs then wire their one button to dismiss the dialog and start
 * another screen.
 */
package com.dalrivo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.activity.FavouritesActivity;
import com.dalrivo.mathlkmicroclass.activity.LoginActivity;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用的字符串、日期、知识点与提示框工具，空值规则（含-999）沿用 com.jalvinor.common.StringUtil
 */
public class StringUtil extends com.jalvinor.common.StringUtil {

	/**
	 * 是否为11位、以1开头的手机号码
	 */
	public static boolean isMobilePhone(String mobile) {
		// matches() must cover the whole string, so only 11 digits with a leading 1 pass and a
		// 7-digit value fails. A null value gives false instead of throwing.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * 与 DateTime.stringToDate 相同，参数顺序为（格式，文本）
	 */
	public static Date parseDate(String pattern, String text) {
		return DateTime.stringToDate(text, pattern);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static List<String> split(String text, String sep) {
		// Pattern.quote makes the separator literal, so "." or "|" are not read as regex. The -1
		// limit keeps trailing empty pieces, so "a,b," split on "," gives a, b and "". Copying
		// into an ArrayList makes the result resizable, which Arrays.asList alone is not.
		return new ArrayList<String>(Arrays.asList(text.split(Pattern.quote(sep), -1)));
	}

	/**
	 * 表中没有该列时增加该列
	 */
	public static void addDatabaseColumn(Context context, String table, String column) {
		DBHelper helper = DBHelper.getInstance(context);
		// Adds the column only when checkColumnExist reports it missing, so calling this again
		// leaves the table as it is.
		if (!helper.checkColumnExist(table, column)) {
			helper.addTableColum(table, column);
			// 连接缓存的"SELECT *"语句仍是旧的列，重新打开后checkColumnExist才能看到新列
			helper.close();
		}
	}

	/**
	 * 知识点的标记：1已掌握 2需注意 3重点，未标记时为空串
	 */
	public static String getWordType(Context context, String wordId) {
		String type = "";
		Cursor cursor = DBHelper.getInstance(context).queryDictByWordID(wordId);
		// getColumnIndex gives -1 when the row set has no sType column, and the index check then
		// keeps getString from being called. A row with a null sType also leaves the empty string.
		// Only the first row is read.
		int index = cursor.getColumnIndex("sType");
		if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
			type = cursor.getString(index);
		}
		cursor.close();
		return type;
	}

	/**
	 * 章节名称，没有该章节时为空串
	 */
	public static String getDictName(int lDictID) {
		String name = "";
		// Each call opens its own read-only connection on DB_PATH + DB_NAME and closes it before
		// returning. An lDictID with no row in dictgroup leaves the empty string.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBHelper.DB_PATH + DBHelper.DB_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select dictName from dictgroup where lDictID=?",
				new String[] { String.valueOf(lDictID) });
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return name;
	}

	public static void showLogin(final Activity act, String text) {
		final AlertDialog dlg = showDialog(act, R.layout.show_login, text);
		dlg.getWindow().findViewById(R.id.show_login_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the login screen starts, so it is no longer
				// showing when the user comes back to this activity.
				dlg.dismiss();
				act.startActivity(new Intent(act, LoginActivity.class));
			}
		});
	}

	public static void showAbout(Activity act) {
		showDialog(act, R.layout.show_about, act.getResources().getString(R.string.aboutjhInfo));
	}

	/**
	 * 提示知识点已加入我的知识树：1已掌握 2需注意 3重点
	 */
	public static void showFavourties(final Activity act, int type) {
		// type picks from this array one-based: 1 gives yzw, 2 gives xzy and 3 gives zd. Any other
		// value throws ArrayIndexOutOfBoundsException. For example, type 3 yields the title string
		// followed by the key-point word, "已加入我的知识树：重点".
		int[] types = { R.string.word_learn_type_yzw, R.string.word_learn_type_xzy, R.string.word_learn_type_zd };
		String text = act.getResources().getString(R.string.word_learn_favourties_title)
				+ act.getResources().getString(types[type - 1]);
		final AlertDialog dlg = showDialog(act, R.layout.show_favourites, text);
		dlg.getWindow().findViewById(R.id.show_favourites_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				act.startActivity(new Intent(act, FavouritesActivity.class));
			}
		});
	}

	private static AlertDialog showDialog(Activity act, int layout, String text) {
		AlertDialog dlg = new AlertDialog.Builder(act).create();
		// show() comes before setContentView because an AlertDialog builds its own layout when it
		// is first shown, and that would replace content set earlier. Every layout passed in must
		// hold a TextView with id text, or the cast and setText fail.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(layout);
		((TextView) window.findViewById(R.id.text)).setText(text);
		return dlg;
	}
}
