/*
 * Builds the URL-encoded JSON bodies for activation, login, registration, payment and
 * payment-success reports. Each method fills a fresh JSONObject with device details from
 * CommonUtil, SDK constants from YunConst and product identifiers, then returns URLEncoder.encode
 * of the JSON text in UTF-8. Except for getBaseActivData, which takes a QueryData from its caller,
 * the methods read identifiers from the record DBHelper returns and send 0 for any that are
 * absent. Any exception is printed and the method returns null, so callers must handle a null
 * string.
 */
package com.jalvinor.common;

import android.content.Context;

import com.jalvinor.utils.DBHelper;
import com.jalvinor.utils.QueryData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestParamsData {
	
	/**
	 * Only this method adds screen, OS, model, network, carrier, locale and app-version fields;
	 * accound is sent unchanged as accountID.
	 */
	public static String getBaseActivData(Context context, int channelId,String appKey, String accound, QueryData queryData) {
		JSONObject paramsObj = new JSONObject();
		try {
			// StringUtil.isEmpty(Object) matches only null here, since a QueryData never equals
			// the Integer -999; the fields are then copied as strings, while a null queryData puts
			// numeric 0 in all three, so the JSON type of these fields depends on the branch
			// taken.
			if(!StringUtil.isEmpty(queryData)){
				paramsObj.put("prodID", queryData.prodID);
				paramsObj.put("cpID", queryData.cpID);
				paramsObj.put("planId", queryData.planId);
			}else{
				paramsObj.put("prodID", 0);
				paramsObj.put("cpID", 0);
				paramsObj.put("planId", 0);
			}
			paramsObj.put("appkey", appKey);
			paramsObj.put("channelId", channelId);
			paramsObj.put("equipmentID", CommonUtil.getDeviceID(context));
			paramsObj.put("ip", CommonUtil.getDeviceIps());
			paramsObj.put("accountID", accound);
			paramsObj.put("sysType", YunConst.sysType);
			paramsObj.put("resolution", CommonUtil.getPhoneResolution(context));
			paramsObj.put("systemVersion", CommonUtil.getSdkVersion(context));
			paramsObj.put("equipmentType", CommonUtil.getSystemModel());
			// netType is a string code: "2" when CommonUtil reports Wi-Fi, "1" in every other
			// case.
			if (CommonUtil.isNetworkTypeWifi(context)) {
				paramsObj.put("netType", "2");
			} else {
				paramsObj.put("netType", "1");
			}
			paramsObj.put("netService", CommonUtil.getOperatorName(context));
			paramsObj.put("language", CommonUtil.getLanguage(context));
			paramsObj.put("country", context.getResources().getConfiguration().locale.getCountry());
			paramsObj.put("appVersion", CommonUtil.getCurVersion(context));
			paramsObj.put("sdkVersion", YunConst.jz_yun_sdk_ver);
			// The whole JSON text is encoded as one value, e.g. {"a":1} becomes %7B%22a%22%3A1%7D,
			// so it can go straight into a form field or query string.
			return URLEncoder.encode(paramsObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when something in the try block threw.
		return null;
	}
	
	
	/**
	 * Reads the stored identifiers itself instead of taking them as parameters; levelId is sent
	 * under the key level.
	 */
	public static String getUserLoginData(Context context,int channelId, String accountID,int levelId) {
		JSONObject paramsObj = new JSONObject();
		try {
			// A null record is handled below by sending 0 for each identifier.
			QueryData queryData = DBHelper.getInstance(context).getRecord();
			// An identifier is parsed only when the record exists and the string is not null,
			// blank or "-999"; e.g. "15" becomes 15 and "-999" becomes 0, while a non-numeric
			// value such as "x1" makes parseInt throw, so the method returns null.
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.prodID)){
				paramsObj.put("prodID", Integer.parseInt(queryData.prodID));
			}else{
				paramsObj.put("prodID", 0);
			}
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.planId)){
				paramsObj.put("planId", Integer.parseInt(queryData.planId));
			}else{
				paramsObj.put("planId", 0);
			}
			paramsObj.put("channelId", channelId);
			paramsObj.put("ip", CommonUtil.getDeviceIps());
			paramsObj.put("equipmentID", CommonUtil.getDeviceID(context));
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.cpID)){
				paramsObj.put("cpID", Integer.parseInt(queryData.cpID));
			}else{
				paramsObj.put("cpID", 0);
			}
			paramsObj.put("accountID", accountID);
			paramsObj.put("level", levelId);
			paramsObj.put("sdkVersion", YunConst.jz_yun_sdk_ver);
			// Prints the unencoded payload, including accountID and the device ID, to standard
			// output.
			System.out.println("paramsObj=======getUserLoginData=======" + paramsObj.toString());
			return URLEncoder.encode(paramsObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Uses the same identifier handling as getUserLoginData and adds accountType and gender as
	 * integers; an encoding failure is caught inside, so callers get null rather than the declared
	 * exception.
	 */
	public static String getUserRegisterData(Context context, int channelId,String accountID,int accountType,int gender) throws UnsupportedEncodingException {
		JSONObject paramsObj = new JSONObject();
		try {
			QueryData queryData = DBHelper.getInstance(context).getRecord();
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.prodID)){
				paramsObj.put("prodID", Integer.parseInt(queryData.prodID));
			}else{
				paramsObj.put("prodID", 0);
			}
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.planId)){
				paramsObj.put("planId", Integer.parseInt(queryData.planId));
			}else{
				paramsObj.put("planId", 0);
			}
			paramsObj.put("channelId", channelId);
			paramsObj.put("ip", CommonUtil.getDeviceIps());
			paramsObj.put("equipmentID", CommonUtil.getDeviceID(context));
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.cpID)){
				paramsObj.put("cpID", Integer.parseInt(queryData.cpID));
			}else{
				paramsObj.put("cpID", 0);
			}
			paramsObj.put("accountID", accountID);
			paramsObj.put("accountType", accountType);
			paramsObj.put("gender", gender);
			paramsObj.put("sdkVersion", YunConst.jz_yun_sdk_ver);
			return URLEncoder.encode(paramsObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The fee and coin amounts are put as doubles; billId is also the key that
	 * getUserPaySuccessData sends.
	 */
	public static String getUserPaymentData(Context context,int channelId,String accountID,double restFee,double totalFee,double giftFee,
			String paymentType,String currencyType,double virtualCoinAmount,
			String iapName,int iapAmount,String billId) {
		JSONObject paramsObj = new JSONObject();
		try {
			QueryData queryData = DBHelper.getInstance(context).getRecord();
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.prodID)){
				paramsObj.put("prodID", Integer.parseInt(queryData.prodID));
			}else{
				paramsObj.put("prodID", 0);
			}
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.planId)){
				paramsObj.put("planId", Integer.parseInt(queryData.planId));
			}else{
				paramsObj.put("planId", 0);
			}
			paramsObj.put("channelId", channelId);
			paramsObj.put("ip", CommonUtil.getDeviceIps());
			paramsObj.put("equipmentID", CommonUtil.getDeviceID(context));
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.cpID)){
				paramsObj.put("cpID", Integer.parseInt(queryData.cpID));
			}else{
				paramsObj.put("cpID", 0);
			}
			paramsObj.put("accountID", accountID);
			paramsObj.put("restFee", restFee);
			paramsObj.put("totalFee", totalFee);
			paramsObj.put("giftFee", giftFee);
			// firstActivTime is sent unparsed and falls back to an empty string rather than 0.
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.firstActivTime)){
				paramsObj.put("firstActivTime", queryData.firstActivTime);
			}else{
				paramsObj.put("firstActivTime", "");
			}
			paramsObj.put("paymentType", paymentType);
			paramsObj.put("currencyType", currencyType);
			paramsObj.put("virtualCoinAmount", virtualCoinAmount);
			paramsObj.put("iapName", iapName);
			paramsObj.put("iapAmount", iapAmount);
			paramsObj.put("sdkVersion", YunConst.jz_yun_sdk_ver);
			paramsObj.put("billId", billId);
			return URLEncoder.encode(paramsObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends only prodID, cpID, equipment ID, billId, appKey and the SDK version; planId and
	 * channelId are not included.
	 */
	public static String getUserPaySuccessData(Context context, String billId, String appKey) {
		JSONObject paramsObj = new JSONObject();
		try {
			QueryData queryData = DBHelper.getInstance(context).getRecord();
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.prodID)){
				paramsObj.put("prodID", Integer.parseInt(queryData.prodID));
			}else{
				paramsObj.put("prodID", 0);
			}
			paramsObj.put("equipmentID", CommonUtil.getDeviceID(context));
			if(!StringUtil.isEmpty(queryData)&&!StringUtil.isEmpty(queryData.cpID)){
				paramsObj.put("cpID", Integer.parseInt(queryData.cpID));
			}else{
				paramsObj.put("cpID", 0);
			}
			paramsObj.put("billId", billId);
			paramsObj.put("appKey", appKey);
			paramsObj.put("sdkVersion", YunConst.jz_yun_sdk_ver);
			return URLEncoder.encode(paramsObj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
