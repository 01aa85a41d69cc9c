/*
 * Static helpers for an Android app: they report external storage space, create a fixed media info
 * file, show and dismiss one shared progress dialog, pull parenthesized text and src values out of
 * markup, and save or load two pairs of string settings in SharedPreferences. The only shared
 * state is the static dialog field: showProgressBar sets it and closeProgressBar reads it, so
 * closing has an effect only after a show. getSize relies on filesize to scale byte counts into
 * readable number and unit pairs.
 */
package com.dalrivo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EUtil {
	/** 进度条 */
	public static ProgressDialog progressBar;

	/**
	 *
	 * 获取SD卡路径
	 *
	 * */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * 空实现，不做任何处理
	 * @param log
	 */
	public static void WriteLogL(String log) {
	}

	/**
	 *
	 * 创建媒体信息文件（不存在时）
	 *
	 * */
	public static String createFile() {
		// The videoinfo directory is created when absent. If createNewFile still fails, only the
		// stack trace is printed, and the path is still returned.
		File file = new File("/sdcard/dalrivo/videoinfo/mediainfo.txt");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * 获取SD卡剩余存储空间（MB）
	 *
	 * @return
	 */
	public static int getFreeSize() {
		int bfavailale = 0;
		// 判断sd卡是否存在
		boolean sdexit = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdexit) {
			// 得到sdcard文件夹
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// 得到block的大小
			long blocSize = stat.getBlockSize();
			long totalblocks = stat.getBlockCount();
			long availaBlock = stat.getAvailableBlocks();
			Log.i("ishang", "" + availaBlock * blocSize / 1024 / 1024);
			// Bytes are computed in long before the cast, for example 1,000,000 blocks of 4096
			// bytes give 4,096,000,000 bytes, then 4,000,000 KB, then 3906 MB after integer
			// truncation.
			bfavailale = (int) (availaBlock * blocSize / 1024 / 1024);
		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {

		}
		// Stays 0 whenever storage is not mounted, so callers cannot tell an unmounted card from a
		// full one.
		return bfavailale;
	}

	public static String getSize() {
		String bftotal = null;
		String bfavailale = null;
		// 判断sd卡是否存在
		boolean sdexit = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdexit) {
			Log.i("ishang", "-------sdcard------");
			// 得到sdcard文件夹
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// 得到block的大小
			long blocSize = stat.getBlockSize();
			long totalblocks = stat.getBlockCount();
			long availaBlock = stat.getAvailableBlocks();

			// Total and free bytes are each turned into a number and unit pair, and the two pairs
			// are joined into one label.
			String[] teatotal = filesize(totalblocks * blocSize);
			String[] teavailale = filesize(availaBlock * blocSize);
			bftotal = "存储空间：" + teatotal[0] + teatotal[1];
			bfavailale = "-可用:" + teavailale[0] + teavailale[1];
			Log.i("ishang", "-------------" + teatotal[0] + teatotal[1]);

		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {

		}
		// SD卡未挂载时返回null
		return sdexit ? bftotal + bfavailale : null;
	}

	static String[] filesize(long fsize) {
		String unit = "";
		// Integer division scales at most twice: 1536 bytes gives 1 KB, 5,368,709,120 bytes gives
		// 5120 MB, and anything under 1024 keeps an empty unit.
		if (fsize >= 1024) {
			unit = "KB";
			fsize = fsize / 1024;
			if (fsize >= 1024) {
				unit = "MB";
				fsize = fsize / 1024;
			}
		}
		// Formatting follows the default locale with groups of three digits, so 5120 may appear as
		// 5,120.
		DecimalFormat gz = new DecimalFormat();
		gz.setGroupingSize(3);
		String[] result = { gz.format(fsize), unit };
		return result;
	}

	public static void showProgressBar(Context context, String msg){
		try {
			// Each call builds a new dialog and overwrites the shared field, and any exception is
			// only printed.
			progressBar = new ProgressDialog(context);
			progressBar.setIndeterminate(true);
			progressBar.setMessage(msg);
			// Being cancelable lets the user dismiss the dialog with the back key, after which
			// isShowing is false and closeProgressBar does nothing.
			progressBar.setCancelable(true);
			progressBar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void closeProgressBar(){
		if(progressBar != null){
			if(progressBar.isShowing()){
				progressBar.dismiss();
			}
		}
	}

	public static List<String> getImageSrc(String sHtmlCode) {
		List<String> pics = new ArrayList<String>();
		// Matches the shortest text between an opening and a closing parenthesis, so nested
		// parentheses end at the first closing one.
		String sTagReg = "\\([.\\s\\S]*?\\)";
		// Group 1 is the value after src= with an optional opening quote, ended lazily by a quote,
		// a > or whitespace, so src="a.png" yields a.png.
		String sIMGReg = "src=\"?(.*?)(\"|>|\\s+)";

		Pattern p_image = Pattern.compile(sTagReg, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(sHtmlCode);

		while (m_image.find()){
			String current = m_image.group();
            // The parentheses are stripped so only the enclosed text is added to the list.
            current = current.replace("(", "");
            current = current.replace(")", "");
			pics.add(current);
		}

		Pattern p_imageIMG = Pattern.compile(sIMGReg, Pattern.CASE_INSENSITIVE);
		Matcher m_imageIMG = p_imageIMG.matcher(sHtmlCode);

		while (m_imageIMG.find()){
			String current = m_imageIMG.group(1);
			pics.add(current);
		}
		// Parenthesized matches come first, then src values, and duplicates are kept.
		return pics;
	}
	//保存刷新频率和刷新频率修改时间
	public static void saveFrequency(Context mContext, String changeTime, String frequency){
		// Each value lives in its own preference file under a key of the same name, and the two
		// commits write separately, one after the other.
		SharedPreferences  sp = mContext.getSharedPreferences("changeTime",Context.MODE_PRIVATE);
		SharedPreferences  fr = mContext.getSharedPreferences("frequency",Context.MODE_PRIVATE);
		SharedPreferences.Editor  editor = sp.edit();
		SharedPreferences.Editor  editor2 = fr.edit();
		editor.putString("changeTime", changeTime);
		editor2.putString("frequency", frequency);
		editor.commit();
		editor2.commit();
	}
	public static JSONObject getFrequency(Context mContext) throws JSONException{
		JSONObject jsonObject = new JSONObject();
		SharedPreferences sp = mContext.getSharedPreferences("changeTime",Context.MODE_PRIVATE);
		SharedPreferences fr = mContext.getSharedPreferences("frequency",Context.MODE_PRIVATE);
		// A value never saved comes back as an empty string rather than being absent from the
		// object.
		jsonObject.put("changeTime", sp.getString("changeTime", ""));
		jsonObject.put("frequency", fr.getString("frequency", ""));
		return jsonObject;
	}
	//课程有效期的服务器时间和有效期
	public static void saveCourseValide(Context mContext, String currentTime, String courseValide){
		// Same layout as saveFrequency, with one preference file per value.
		SharedPreferences  sp = mContext.getSharedPreferences("currentTime",Context.MODE_PRIVATE);
		SharedPreferences  fr = mContext.getSharedPreferences("courseValide",Context.MODE_PRIVATE);
		SharedPreferences.Editor  editor = sp.edit();
		SharedPreferences.Editor  editor2 = fr.edit();
		editor.putString("currentTime", currentTime);
		editor2.putString("courseValide", courseValide);
		editor.commit();
		editor2.commit();
	}
	public static JSONObject getCourseValide(Context mContext) throws JSONException{
		JSONObject jsonObject = new JSONObject();
		SharedPreferences sp = mContext.getSharedPreferences("currentTime",Context.MODE_PRIVATE);
		SharedPreferences fr = mContext.getSharedPreferences("courseValide",Context.MODE_PRIVATE);
		// As in getFrequency, missing values are returned as empty strings.
		jsonObject.put("currentTime", sp.getString("currentTime", ""));
		jsonObject.put("courseValide", fr.getString("courseValide", ""));
		return jsonObject;
	}
}
