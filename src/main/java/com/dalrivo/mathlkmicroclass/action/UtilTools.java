/*
 * Small activity helpers: a network check, a short toast, a return to the course screen, and
 * device identifiers.
 */
package com.dalrivo.mathlkmicroclass.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.activity.CourseActivity;
import com.jalvinor.common.CommonUtil;

public class UtilTools {

	/**
	 * 有网络时返回"isLink"，否则返回null
	 */
	public String isLinkNet(Context context) {
		return CommonUtil.isLinkNet(context);
	}

	/**
	 * 提示无网络并回到首页
	 */
	public void gotoDefault(Activity act) {
		toastShow(act, act.getResources().getString(R.string.checkNet));
		// The course screen is started before finish() removes this one, so Back does not return
		// here.
		act.startActivity(new Intent(act, CourseActivity.class));
		act.finish();
	}

	public void toastShow(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public String getAndroid_Id(Activity act) {
		return CommonUtil.getDeviceID(act);
	}

	public String getMacAddress(Activity act) {
		// The application context is used so the service lookup is not tied to this activity.
		WifiManager manager = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		// Falls back to an empty string when the Wi-Fi service or its connection info is
		// unavailable.
		return info == null ? "" : info.getMacAddress();
	}
}
