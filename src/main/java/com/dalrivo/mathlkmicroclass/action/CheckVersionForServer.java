/*
 * Asks the server for the newest mobile version and, when it is newer than the local one, offers
 * to open its download address. checkVersion makes the request. Its response text is then passed
 * to tipUpload, which builds the dialog and so needs an Activity.
 */
package com.dalrivo.mathlkmicroclass.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 检查服务器上的最新版本
 */
public class CheckVersionForServer {

	public String checkVersion() {
		// The request carries no parameters, and the action string is the operation name prefixed
		// with urn:.
		return NetTool.absRequestWs(serverResoure.IPadVersionAction_IgetNewMobileVersion,
				new ArrayList<BasicNameValuePair>(), serverResoure.getServerUrl(5),
				"urn:" + serverResoure.IPadVersionAction_IgetNewMobileVersion);
	}

	/**
	 * 服务器版本号高于本地时提示更新，确定后打开下载地址
	 */
	public void tipUpload(final Activity act, String response, String localVersionCode) {
		try {
			final JSONObject version = new JSONObject(response);
			// Expects JSON with versionCode, versionName and url. For example, a server code of 12
			// against a local "11" shows the dialog, while 11 or less returns silently. A null or
			// malformed response, or a non-numeric local code, throws and is swallowed below.
			if (version.getInt("versionCode") <= Integer.parseInt(localVersionCode)) {
				return;
			}
			new AlertDialog.Builder(act)
					.setTitle(R.string.checkversion_update)
					.setMessage(act.getString(R.string.checkversion_update_info_1)
							+ version.optString("versionName")
							+ act.getString(R.string.checkversion_update_info_2))
					.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("url"))));
						}
					}).setNegativeButton(R.string.app_cancel, null).show();
		} catch (Exception e) {
			// 无响应或响应无法解析时不提示
		}
	}
}
