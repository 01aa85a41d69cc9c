/*
 * Reads device and network facts from Android system services and the build: connectivity, the
 * Android ID, the first IPv4 address, screen size, OS version, model, Wi-Fi state, operator,
 * language and the app's version name. Each method stands alone and keeps no state. Failures in
 * the IP and version lookups become empty strings instead of exceptions. checkStringValue swaps in
 * a fallback for empty values and logs the given warning under the shared tag.
 */
package com.jalvinor.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.util.app.AppTools;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class CommonUtil {

	/**
	 * 有网络连接时返回"isLink"，否则返回null
	 */
	public static String isLinkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns a marker string instead of a boolean, so callers test for null. Having no active
		// network and having one that is not connected both give null.
		return info != null && info.isConnected() ? "isLink" : null;
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 本机第一个非回环的IPv4地址，没有时为空串
	 */
	public static String getDeviceIps() {
		try {
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					// A 4-byte address is IPv4, so 16-byte IPv6 addresses and loopback addresses
					// are skipped. Interfaces are walked in enumeration order and the first match
					// wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, for example a SocketException from listing interfaces, is logged and
			// falls through to the empty string.
			Log.e(YunConst.TAG, "getDeviceIps: " + e);
		}
		return "";
	}

	public static String getPhoneResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width and height in pixels are joined by "*", so 1080 and 1920 give "1080*1920".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public static String getSdkVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static boolean isNetworkTypeWifi(Context context) {
		return AppTools.isWifi(context);
	}

	public static String getOperatorName(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service gives the empty string rather than a NullPointerException.
		return manager == null ? "" : manager.getNetworkOperatorName();
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getCurVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 值为空时记录警告并返回默认值
	 */
	public static String checkStringValue(String value, String fallback, String warning) {
		// StringUtil.isEmpty from this package decides what counts as empty. Only in that case is
		// the warning logged and the fallback returned.
		if (StringUtil.isEmpty(value)) {
			Log.w(YunConst.TAG, warning);
			return fallback;
		}
		return value;
	}
}
