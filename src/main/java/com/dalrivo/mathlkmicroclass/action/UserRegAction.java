/*
 * Provides the network calls and local checks for user registration. getMobileCheck asks the
 * IGetMobileCode service for a code for a mobile number. checkLogin validates the form locally,
 * and subRegInfo submits it to IUserReg. Both service calls return the server text unchanged for
 * the caller to interpret.
 */
package com.dalrivo.mathlkmicroclass.action;

import android.app.Activity;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserRegAction {
	private Activity myAct;

	public UserRegAction(Activity act) {
		myAct = act;
	}

	public String getMobileCheck(String mobile_txt) {
		ArrayList<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>();
		parameter.add(new BasicNameValuePair("mobile", mobile_txt));
		String checkResult = NetTool.absRequestWs("IGetMobileCode", parameter, serverResoure.getServerUrl(3), "urn:IGetMobileCode");
		return checkResult;
	}

	public String subRegInfo(String mobile_Txt, String checkCode_Txt, String passWord_Txt) {
		ArrayList<BasicNameValuePair> parameter = new ArrayList<BasicNameValuePair>();
		parameter.add(new BasicNameValuePair("mobile", mobile_Txt));
		parameter.add(new BasicNameValuePair("password", passWord_Txt));
		parameter.add(new BasicNameValuePair("checkMobileCode", checkCode_Txt));
		// Sends whatever Memory.padID holds at call time; UserLoginAction.login fills it when
		// empty.
		parameter.add(new BasicNameValuePair("snCode", Memory.padID));
		parameter.add(new BasicNameValuePair("promoCode", myAct.getResources().getString(R.string.promoCode)));
		parameter.add(new BasicNameValuePair("registType", myAct.getResources().getString(R.string.registType)));
		String regResult = NetTool.absRequestWs("IUserReg", parameter, serverResoure.getServerUrl(3), "urn:IUserReg");
		return regResult;
	}

	public boolean checkMobile(String mobile_txt) {
		return StringUtil.isMobilePhone(mobile_txt);
	}

	/**
	 * Checks mobile, check code, password and repeat in that order and returns the token for the
	 * first failure. For example, a valid mobile, code "1234" and password "abc12" give
	 * "error_password", because 5 is below the minimum length. "haveError" remains only if an
	 * exception escapes a check.
	 */
	public String checkLogin(String mobile_Txt, String checkCode_Txt, String passWord_Txt, String repeatPassWord_Txt) {
		String result = "haveError";
		try {
			if (!StringUtil.isEmpty(mobile_Txt) && StringUtil.isMobilePhone(mobile_Txt)) {
				if (!StringUtil.isEmpty(checkCode_Txt)) {
					// Passwords need at least 6 characters; no upper limit is checked.
					if (!StringUtil.isEmpty(passWord_Txt) && (passWord_Txt.length() >= 6)) {
						if (passWord_Txt.equals(repeatPassWord_Txt)) {
							result = "goReg";
						} else {
							result = "error_password_repeat";
						}
					} else {
						result = "error_password";
					}
				} else {
					result = "error_checkCode";
				}

			} else {
				result = "error_mobile";
			}
		} catch (Exception e) {

		}
		return result;
	}
}
