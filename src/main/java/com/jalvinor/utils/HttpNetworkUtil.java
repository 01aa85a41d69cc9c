/*
 * Wraps one static AsyncHttpClient, set once to an 11000 ms timeout, and puts YunConst.BASE_URL
 * directly in front of each relative path before issuing GET or POST. Every caller shares that
 * client, so settings changed through getClient affect all requests.
 */
package com.jalvinor.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvinor.common.YunConst;

public class HttpNetworkUtil {
	public static AsyncHttpClient client = new AsyncHttpClient();
	static {
		client.setTimeout(11000);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void get(String urlString, JsonHttpResponseHandler res) {
		client.get(YunConst.BASE_URL + urlString, res);
	}
	/**
	 * Passes null params, so no RequestParams are attached to this POST.
	 */
	public static void post(Context myContext, String urlString,AsyncHttpResponseHandler res) {
		client.post(myContext, YunConst.BASE_URL + urlString, null, res);
	}

	public static void post(Context myContext, String urlString, RequestParams params,AsyncHttpResponseHandler res) {
		client.post(myContext, YunConst.BASE_URL + urlString, params, res);
	}
	
	public static void post(String urlString, JsonHttpResponseHandler res) {
		client.post(YunConst.BASE_URL + urlString, res);
	}
	public static void post(String urlString, RequestParams params, JsonHttpResponseHandler res) {
		client.post(YunConst.BASE_URL + urlString, params, res);
	}
	
	/*
	 * 以 GET 方式加载二进制数据
	 */
	public static void post(String uString,BinaryHttpResponseHandler bHandler){
		// Overloads are chosen by handler type, so a BinaryHttpResponseHandler lands here and is
		// sent as a GET despite the method name.
		client.get(YunConst.BASE_URL + uString, bHandler);
	}
}
