/*
 * Static helpers for network access. They inspect the active connection through
 * ConnectivityManager and open HTTP connections, using a proxy when one applies. In
 * getHttpResponse, checkNet's answer decides whether a request goes through a fixed WAP proxy or
 * directly. The class also starts a package uninstall and checks whether external storage is
 * mounted.
 */
package com.android.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppTools {

	/**
	 * 判断是否是wifi
	 * 
	 */
	public static boolean isWifi(Context mContext) {
		// The result is true only when an active network exists and its type is Wi-Fi. When there
		// is no active network, getActiveNetworkInfo returns null and the result is false.
		boolean wif=true;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			wif=true;
			Log.i("log", "isWifi = = ture");
		}else{
			Log.i("log", "isWifi = = false");
			wif=false;
		}
		return wif;
	}

	/**
	 * 判断网络类型
	 * 
	 */
	public static String checkNet(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();

		Log.i("log", "......." + networkInfo);
		String nettype = "";
		// The network is classified by its extra info, compared case-sensitively. "cmwap" and
		// "cmnet" are returned as they are. No active network, a null extra info or any other
		// value gives "unknow".
		if (networkInfo == null) {
			nettype = "unknow";
		} else if (networkInfo.getExtraInfo() != null
				&& networkInfo.getExtraInfo().equals("cmwap")) {
			nettype = "cmwap";
		} else if (networkInfo.getExtraInfo() != null
				&& networkInfo.getExtraInfo().equals("cmnet")) {
			nettype = "cmnet";
		} else {
			nettype = "unknow";
		}
		return nettype;
	}

	// 卸载应用
	public static void unInstallApk(Activity activity, String uri) {
		// The argument is a package name, wrapped as a package: URI for ACTION_DELETE. The request
		// code -1 is negative, so no result is delivered back to onActivityResult.
		Uri packageUri = Uri.fromParts("package", uri, null);
		Intent unIns = new Intent(Intent.ACTION_DELETE, packageUri);
		activity.startActivityForResult(unIns, -1);
	}

	// 检测sd卡是否存在
	public boolean checkSD(Activity activity) {
		boolean result = false;
		String sdCardStatus = Environment.getExternalStorageState();
		// This is true only for the fully mounted state, so read-only or absent storage gives
		// false.
		if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns an HttpURLConnection that is not yet connected. When the platform reports a default
	 * proxy host, the connection goes through that host and its default port as an HTTP proxy;
	 * otherwise it opens directly.
	 */
	public static HttpURLConnection getURLConnection(URL url) throws Exception {
		HttpURLConnection urlConnection = null;
		String proxyHost = android.net.Proxy.getDefaultHost();

		if (proxyHost != null) {
			java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
					android.net.Proxy.getDefaultHost(), android.net.Proxy
							.getDefaultPort()));
			urlConnection = (HttpURLConnection) url.openConnection(p);
		} else {
			urlConnection = (HttpURLConnection) url.openConnection();
		}
		return urlConnection;
	}

	/**
	 * Executes the given POST on the client: through the fixed proxy when checkNet reports cmwap,
	 * otherwise directly. The res argument is only overwritten, and any exception yields null, so
	 * callers must check for null.
	 */
	public static HttpResponse getHttpResponse(Context context, String url,
			DefaultHttpClient httpclient, HttpPost get, HttpResponse res) {
		try {
			if (checkNet(context).equalsIgnoreCase("cmwap")) {
				Log.i("log", "cmwap");
				// getPort is -1 when the URL names no port, and HttpHost treats -1 as the scheme's
				// default port.
				HttpHost target = new HttpHost(URI.create(url).getHost(), URI.create(url).getPort(), "http");
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				// The proxy is set in the client's shared parameters, so it stays in effect for
				// later requests made with the same client.
				httpclient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				res = httpclient.execute(target, get);
			} else {
				res = httpclient.execute(get);
			}
		} catch (Exception e) {
			res = null;
			e.printStackTrace();
		}
		return res;
	}
}
