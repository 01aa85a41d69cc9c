/*
 * Holds the server base URL, overridable through the jzyun.baseUrl system property, and SDK
 * identity strings; the version is sent in every report.
 */
package com.jalvinor.common;

public class YunConst {

	/**
	 * jz_yun BASEURL
	 */
	public final static String BASE_URL = System.getProperty("jzyun.baseUrl", "http://www.yun-sdk.example/");

	/**
	 * TAG Data
	 */
	public final static String TAG = "JZyunAndroid";

	 public static String jz_yun_sdk_name = "android";
	 public static String jz_yun_sdk_ver = "1.0.0";
	
	 public static String sysType = "2";
}
