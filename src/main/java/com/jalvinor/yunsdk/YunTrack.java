/*
 * Reports app analytics events (activation, login, registration, payment start and payment
 * success) to a server. Each report reads the app key or channel from the app's manifest metadata,
 * builds a JSON string through RequestParamsData and posts it as the dataJson form field through
 * HttpNetworkUtil. Each reporting method returns early when CommonUtil.isLinkNet yields null or
 * the metadata it needs is empty, and the reply callbacks mostly just log. Activation is the one
 * path that keeps state: with no stored DBHelper record it posts a first activation, parses the
 * reply and stores it through addRecordToDbase on a background thread, so later calls post a
 * repeat activation instead.
 */
package com.jalvinor.yunsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvinor.common.CommonUtil;
import com.jalvinor.common.RequestParamsData;
import com.jalvinor.common.StringUtil;
import com.jalvinor.utils.DBHelper;
import com.jalvinor.utils.HttpNetworkUtil;
import com.jalvinor.utils.QueryData;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields besides TAG, so events share state only
 * through DBHelper and the app's manifest metadata.
 */
public class YunTrack {
	
	/**
	 * Tag for the Log.i calls; most Log.e calls pass literal tags such as "jzYunTrack" instead, so
	 * filter on both when reading logs.
	 */
	private static final String TAG = "jzYun";
	
	/**
	 * Reads both JZYUN_APPKEY and JZYUN_CHANNEL, then picks the endpoint from DBHelper state: a
	 * stored record sends /appBaseActivc/recordActivc, and no record sends
	 * /appFirst/recordFirstAcAndroid, whose reply seeds that record. The accound argument is
	 * passed to getBaseActivData as given.
	 */
	public static void initWithKeyAndChannelId(final Context appContext, String accound){
		String appKey = null;
		int channelId = 0;
		try {
			// When isLinkNet yields null the call returns without any log, and this method keeps
			// nothing to retry later, so that launch sends no activation.
			if (CommonUtil.isLinkNet(appContext) == null) {
				return;
			}
			
			ApplicationInfo appInfo = appContext.getPackageManager()
					.getApplicationInfo(appContext.getPackageName(),
							PackageManager.GET_META_DATA);
		    appKey = appInfo.metaData.getString("JZYUN_APPKEY");
		    // A missing JZYUN_CHANNEL reads as -999, which the check below rejects.
		    channelId = appInfo.metaData.getInt("JZYUN_CHANNEL", -999);
		} catch (PackageManager.NameNotFoundException e1) {
			// A NameNotFoundException leaves appKey null, so the empty-key check below ends the
			// call.
			e1.printStackTrace();
		}
		if (StringUtil.isEmpty(appKey)) {						
			Log.e("jzYunTrack", "initWithKeyAndChannelId:Your appKey is incorrect! init failed!");
			return;
		}
		if(StringUtil.isEmpty(channelId)){
		    Log.e("jzYunTrack", "initWithKeyAndChannelId:Your channelId is incorrect! init failed!");
		    return;
		}
		
		try {
			QueryData queryData = DBHelper.getInstance(appContext).getRecord();
			// The branch depends on StringUtil.isEmpty of the stored record. Both branches pass
			// queryData to getBaseActivData, so in the else branch it receives whatever getRecord
			// returned when there was no record.
			if(!StringUtil.isEmpty(queryData)){
				String dataJson = RequestParamsData.getBaseActivData(appContext,channelId,appKey,accound,queryData);
							RequestParams params=new RequestParams();
							params.put("dataJson", dataJson);
							// The repeat-activation reply is only logged; the stored record is
							// left unchanged.
							HttpNetworkUtil.post(appContext, "/appBaseActivc/recordActivc", params, new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								if (!StringUtil.isEmpty(responseBody)) {
									String str = new String(responseBody);
									Log.i(TAG, "initWithKeyAndChannelId-activ-onFailure--:"+str);
								}		
							}
				
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									Log.i(TAG, "initWithKeyAndChannelId-activ-onSuccess");
							}
						});

			}else{
				String dataJson = RequestParamsData.getBaseActivData(appContext,channelId,appKey,accound,queryData);
				RequestParams params=new RequestParams();
				params.put("dataJson", dataJson);
				HttpNetworkUtil.post(appContext, "/appFirst/recordFirstAcAndroid", params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (!StringUtil.isEmpty(responseBody)) {
							String str = new String(responseBody);
							Log.i(TAG, "initWithKeyAndChannelId-firstactiv-onFailure--:"+str);
						}					
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try{
								String str = "";
								Log.i(TAG, "initWithKeyAndChannelId-firstactiv-onSuccess");
								// The body bytes become a String with the platform default charset
								// and are then URL-decoded as UTF-8. For example, a decoded body
								// of 12 characters yields substring(1, 11), its 10 inner
								// characters, which must form a JSON object.
								String xmlStr = URLDecoder.decode(new String(responseBody),"UTF-8");
								// the response body is wrapped in one extra character at each end
								str = xmlStr.substring(1, xmlStr.length()-1);
								JSONObject objReturn = new JSONObject(str);
								// Only a status of "success" stores a record. Any other status, a
								// missing field (getString throws JSONException), or a body
								// shorter than 2 characters falls into the empty catch, so the
								// next init posts a first activation again.
								if(StringUtil.isSame(objReturn.getString("status"),"success")){
									// This String channelId is the server's value and shadows the
									// int read from metadata within this handler.
									String channelId = objReturn.getString("channelId");
									String prodID = objReturn.getString("prodID");
									String cpID = objReturn.getString("cpID");
									String planId = objReturn.getString("planId");
									String firstActivTime = objReturn.getString("createtime");
									addRecordToDbase(appContext,channelId,prodID,cpID,planId,firstActivTime);
								}
							}catch(Exception e){
										
							}
							
						
					}
				});					
			}
			
		} catch (Exception e) {
		}

	}
	
/**
 * Reads only JZYUN_CHANNEL, not the app key, and posts to /appLogin/recordLogin; levelId is
 * forwarded unchecked.
 */
public static void setLoginSuccessClick(Context appContext,String accountId,int levelId){
	if (CommonUtil.isLinkNet(appContext) == null) {
		return;
	}
	
	if (StringUtil.isEmpty(appContext)) {						
		Log.e("jzYunTrack", "setLoginSuccessClick Error: Null context!");
		Log.i(TAG, "setLoginSuccessClick-setLoginSuccessClick Error: Null context!");
	    return;
	}

	int channelId = 0;
	try {
		ApplicationInfo appInfo = appContext.getPackageManager()
				.getApplicationInfo(appContext.getPackageName(),
						PackageManager.GET_META_DATA);
	    channelId = appInfo.metaData.getInt("JZYUN_CHANNEL", -999);
	} catch (PackageManager.NameNotFoundException e1) {
	}
	if(StringUtil.isEmpty(channelId)){
	    Log.e("jzYunTrack", "initWithKeyAndChannelId:Your channelId is incorrect! init failed!");
	    return;
	}
	
	try {
		 // Unlike setPayClick, the result is not compared with the "unknown" fallback, so the
		 // login is posted whatever checkStringValue returns.
		 String strAccountid = CommonUtil.checkStringValue(accountId,"unknown","setLoginSuccessClick Warning: param account is NULL");
		 String dataJson = RequestParamsData.getUserLoginData(appContext,channelId,strAccountid,levelId);
		 RequestParams params=new RequestParams();
		 params.put("dataJson", dataJson);
		 HttpNetworkUtil.post(appContext, "/appLogin/recordLogin", params, new AsyncHttpResponseHandler() {

	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	            	    Log.i(TAG, "setLoginSuccessClick-onSuccess--:");
	                }

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					if (!StringUtil.isEmpty(responseBody)) {
						String str = new String(responseBody);
						Log.i(TAG, "setLoginSuccessClick-activ-onFailure--:"+str);
					}					
				}        
	        });	            
	} catch (Exception e) {
    }		
}
	
/*
 * 注册事件通报
 */

public static void setRegisterWithParams(Context appContext,String accountID,int accountType,int gender){
	// Reports a registration to /appReg/recordReg using only the channel; accountType and gender
	// go to getUserRegisterData as given.
	if (CommonUtil.isLinkNet(appContext) == null) {
		return;
	}
	
	if (appContext == null) {						
		Log.e(TAG, "setRegisterWithAccountID Error: Null context!");
	    return;
	}

	int channelId = 0;
	try {
		ApplicationInfo appInfo = appContext.getPackageManager()
				.getApplicationInfo(appContext.getPackageName(),
						PackageManager.GET_META_DATA);
	    channelId = appInfo.metaData.getInt("JZYUN_CHANNEL", -999);
	} catch (PackageManager.NameNotFoundException e1) {
	}
	if(StringUtil.isEmpty(channelId)){
	    Log.e("jzYunTrack", "initWithKeyAndChannelId:Your channelId is incorrect! init failed!");
	    return;
	}
	
	try {
		    // The fallback here is "" rather than the "unknown" used for logins, and the result is
		    // posted without a further check.
		    String strAccount = CommonUtil.checkStringValue(accountID, "","setRegisterWithAccountID Warning: param account is NULL");
			String dataJson = RequestParamsData.getUserRegisterData(appContext,channelId,strAccount,accountType,gender);
			RequestParams params=new RequestParams();
			params.put("dataJson", dataJson);
			HttpNetworkUtil.post(appContext, "/appReg/recordReg", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                	Log.i(TAG, "setRegisterWithParams-onSuccess--:");
                }

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// Failure logs no response body, unlike the activation and login handlers.
					Log.i(TAG, "setRegisterWithParams-onFailure--:");
				}		
            });			
	} catch (Exception e) {
    }
}
/**
 * @Description: 充值事件通报
 * @param billId : 平台上该次充值的唯一标志(订单号)
 * @param restFee : 充值金额（不包含附赠金额）
 * @param totalFee : 充值的总金额
 * @param giftFee : 充值附赠金额
 * @param paymentType : 支付方式类型
 * @param currencyType : 货币类型
 * @param virtualCoinAmount : 虚拟币金额
 * @param iapName : 商品名称
 * @param iapAmount : 商品数量
*/
public static void setPayClick(Context appContext,String accountID,String billId,double restFee,double totalFee,double giftFee,
		String paymentType,String currencyType,double virtualCoinAmount,String iapName,int iapAmount) {
		
		// Reports a payment attempt to /appPay/recordPay. paymentType and currencyType are
		// required, while billId, accountID and the amounts are forwarded as given.
		if (CommonUtil.isLinkNet(appContext) == null) {
			return;
		}
		
		if (appContext == null) {						
			Log.e("jzYun", "setPayClick Error: Null context!");
		    return;
		}

		int channelId = 0;
		try {
			ApplicationInfo appInfo = appContext.getPackageManager()
					.getApplicationInfo(appContext.getPackageName(),
							PackageManager.GET_META_DATA);
		    channelId = appInfo.metaData.getInt("JZYUN_CHANNEL", -999);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		if(StringUtil.isEmpty(channelId)){
		    Log.e("jzYunTrack", "initWithKeyAndChannelId:Your channelId is incorrect! init failed!");
		    return;
		}
		
		
		String strPaymenttype = CommonUtil.checkStringValue(paymentType,"unknown","调用 setPayClick时 paymentType 为空");
		// This comparison is what rejects the payment: checkStringValue is given "unknown" as its
		// fallback, so a result equal to it ends the call with an error log and no request.
		if("unknown".equals(strPaymenttype)){
			Log.e("jzYun", "setPayClick Error: param paymentType cannot be NULL");
			return;
		}
		String strcurrencyType = CommonUtil.checkStringValue(currencyType,"unknown","调用 setPayClick时 currencyType 为空");
		if("unknown".equals(strcurrencyType)){
			Log.e("jzYun", "setPayClick Error:param  currencyType cannot be NULL");
			return;
		}
		
		try {
			String dataJson = RequestParamsData.getUserPaymentData(appContext,channelId,accountID,restFee,totalFee,giftFee,
					strPaymenttype,currencyType,virtualCoinAmount,iapName,iapAmount,billId);
			RequestParams params=new RequestParams();
			params.put("dataJson", dataJson);
			// Prints the full payload to standard output as well as to the logs.
			System.out.println("setPayClick="+dataJson);
			HttpNetworkUtil.post(appContext, "/appPay/recordPay", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                	Log.i(TAG, "setPayClick-onSuccess--:");
                }

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					Log.i(TAG, "setPayClick-onFailure--:");
				}		
            });			
		} catch (Exception e) {
	           		
        }
		
}
	
/**
 * @Description: 	交易成功事件通报
 * @param billId : 平台上该次充值的唯一标志（订单号）
 * 
*/
public static void setPaySuccess(Context appContext,String billId) {
			
		// Reports a completed payment for billId to /appPay/recordPaySuccess, keyed by
		// JZYUN_APPKEY rather than the channel.
		if (CommonUtil.isLinkNet(appContext) == null) {
				return;
		}
			
		if (appContext == null) {						
				Log.e("jzYun", "setPayClick Error: Null context!");
			    return;
			}
			
		// One catch covers the metadata lookup and the post, so a NameNotFoundException here ends
		// the call silently, with no log.
		try {
			        ApplicationInfo appInfo = appContext.getPackageManager()
					  .getApplicationInfo(appContext.getPackageName(),
							PackageManager.GET_META_DATA);
			        String appKey = appInfo.metaData.getString("JZYUN_APPKEY");
			        if (StringUtil.isEmpty(appKey)) {						
				       Log.e("jzYunTrack", "initWithKeyAndappKey:Your appKey is incorrect! init failed!");
				       return;
			        }else{
			        	String dataJson = RequestParamsData.getUserPaySuccessData(appContext,billId,appKey);
						RequestParams params=new RequestParams();
						params.put("dataJson", dataJson);
						System.out.println("setPaySuccess="+dataJson);
						HttpNetworkUtil.post(appContext, "/appPay/recordPaySuccess", params, new AsyncHttpResponseHandler() {

			                @Override
			                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			                	Log.i(TAG, "setPayClick-onSuccess--:");
			                }

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								if (!StringUtil.isEmpty(responseBody)) {
									String str = new String(responseBody);
									Log.i(TAG, "setPayClick-activ-onFailure--:"+str);
								}		
							}	
			            });	
				   
			        }
				
		} catch (Exception e) {
					
		}
		
	}
	
	
	
	/**
	 * Builds a QueryData from the first-activation reply and inserts it through DBHelper on a new
	 * thread, so the write runs off the calling thread. A later initWithKeyAndChannelId can then
	 * find this record and take the repeat-activation branch.
	 */
	public static void addRecordToDbase(final Context m_context,final String channelId,final String prodID,
			final String cpID,final String planId,final String firstActivTime){
		try{
			// The catch covers only creating and starting the thread; an exception thrown by
			// insertRecord happens on the new thread and is not caught here.
			new Thread(new Runnable() {
			
			  @Override
			  public void run() {
				  QueryData queryData = new QueryData(channelId,prodID,cpID,planId,firstActivTime);
				  DBHelper.getInstance(m_context).insertRecord(queryData);
			  }
			}).start();
		}catch(Exception e){
			
		}
	}

	
	/**
	 * A null context yields "" without calling CommonUtil.getDeviceID.
	 */
	public static String getDeviceId(Context context){
		return context == null ? "":CommonUtil.getDeviceID(context);
		
	}

	
}
