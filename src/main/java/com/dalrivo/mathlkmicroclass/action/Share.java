/*
 * Stores small settings in private SharedPreferences and reads them back through static save/get
 * pairs. Each value lives in its own preferences file, and except for the everyques pair the key
 * equals the file name, so a getter only sees what the matching saver wrote under the same names.
 * Writes use commit(), which finishes the disk write before the method returns. Getters return ""
 * or 0 when nothing was stored, so callers cannot tell a missing value from a stored empty one.
 */
package com.dalrivo.mathlkmicroclass.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Share {
	
	public static void saveConfiguration(Context mContext, String shortcut) {
		SharedPreferences sp = mContext.getSharedPreferences("jhzx", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("jhzx", shortcut);
		editor.commit();
	}

	/**
	 * Returns the stored string rather than a flag, and "" when saveConfiguration has never run.
	 */
	public static String isConfiguration(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("jhzx", Context.MODE_PRIVATE);
		String tmp = sp.getString("jhzx", "");
		return tmp;
	}
	
	
	/**
	 * Both ids are written in one commit, so they are stored together or not at all.
	 */
	public static void saveEveryQuesSet(Context mContext, String levelId, String subjectId) {
		SharedPreferences sp = mContext.getSharedPreferences("everyques", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("levelId", levelId);
		editor.putString("subjectId", subjectId);
		editor.commit();
	}
	/**
	 * The map is built fresh on each call and always holds both keys; an id that was never saved
	 * comes back as "".
	 */
	public static Map<String, String> getEveryQuesSet(Context mContext){
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences sp = mContext.getSharedPreferences("everyques", Context.MODE_PRIVATE);
		String levelId = sp.getString("levelId", "");
		String subjectId = sp.getString("subjectId", "");
		map.put("levelId", levelId);
		map.put("subjectId", subjectId);
		return map;
	}
	public static void savePosition(Context mContext, int position) {
		Log.i("tavv","position" + position);
		SharedPreferences sp = mContext.getSharedPreferences("jhzxpos", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("jhzxpos", position);
		editor.commit();
	}
	
	/**
	 * Yields 0 both when nothing was saved and when 0 was saved.
	 */
	public static int getPostion(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("jhzxpos", Context.MODE_PRIVATE);
		int tmp = sp.getInt("jhzxpos", 0);
		return tmp;
	}
	/**
	 * Stores the string argument under welcomepic; the log line shares the tag and prefix of
	 * savePosition.
	 */
	public static void saveWelcomePic(Context mContext, String position) {
		Log.i("tavv","position" + position);
		SharedPreferences sp = mContext.getSharedPreferences("welcomepic", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("welcomepic", position);
		editor.commit();
	}
	
	public static String getWelcomePic(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("welcomepic", Context.MODE_PRIVATE);
		String tmp = sp.getString("welcomepic", "");
		return tmp;
	}
		/**
		 * Written by UserLoginAction after a login response parses fully, together with
		 * saveUserPwd.
		 */
		public static void saveUserLoginMobile(Context mContext, String loginmobile) {
			SharedPreferences sp = mContext.getSharedPreferences("usermobile", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("usermobile", loginmobile);
			editor.commit();
		}
		public static String getUserLoginMobile(Context mContext){
			SharedPreferences sp = mContext.getSharedPreferences("usermobile", Context.MODE_PRIVATE);
			String tmp = sp.getString("usermobile", "");
			return tmp;
		}
		public static void saveUserPwd(Context mContext, String pwd) {
			SharedPreferences sp = mContext.getSharedPreferences("userpwd", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("userpwd", pwd);
			editor.commit();
		}
		/**
		 * Returns the password string exactly as saveUserPwd stored it, or "" if none.
		 */
		public static String getUserPwd(Context mContext){
			SharedPreferences sp = mContext.getSharedPreferences("userpwd", Context.MODE_PRIVATE);
			String tmp = sp.getString("userpwd", "");
			return tmp;
		}
	
}
