/*
 * Logs a user in with a name and password read from the current screen. checkLogin must run first,
 * because it fills the userName and passWord fields that login sends to the IUserTVLogin web
 * service. When the response carries no error message, getJsonData copies the profile into the
 * static Memory fields, sets Memory.isLogin and saves the credentials through Share. login reports
 * the outcome as "isLogin", "false" or the raw server text.
 */
package com.dalrivo.mathlkmicroclass.action;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.util.ErrorMessage;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginAction {
	private Activity myAct;
	private String TAG = "UserLogin.java";
	private UtilTools tools = new UtilTools();
	Handler handler;
	private String userName, passWord;

	public UserLoginAction(Activity act) {
		myAct = act;
	}

	/**
	 * Returns "isLogin" when the profile parses, "false" after an exception or a parse failure,
	 * and otherwise the unchanged server response, which may be null.
	 */
	public String login() {
		String response = "false";
		try {
			ArrayList<BasicNameValuePair> parameter;
			parameter = new ArrayList<BasicNameValuePair>();
			// Device ids are filled only while empty, so they are computed once per Memory
			// lifetime. padID is later sent as snCode by UserRegAction.
			if (StringUtil.isEmpty(Memory.acode)) {
				Memory.acode = tools.getAndroid_Id(myAct);
			}
			if (StringUtil.isEmpty(Memory.padID)) {
				Memory.padID = tools.getMacAddress(myAct);
			}
			parameter.add(new BasicNameValuePair("username", userName));
			parameter.add(new BasicNameValuePair("password", passWord));
			String absResult = NetTool.absRequestWs("IUserTVLogin", parameter, serverResoure.getServerUrl(3), "urn:IUserTVLogin");
			// on failure the raw server response is handed back to the caller
			response = absResult;
			if (absResult != null && "".equals(ErrorMessage.errorMessage(absResult))) {
				response = getJsonData(absResult) ? "isLogin" : "false";
			}

		} catch (Exception e) {
			e.printStackTrace();
			response = "false";
		}
		return response;
	}

	/**
	 * getString throws JSONException for any missing key, so the method returns false. Fields
	 * assigned before that key keep their new values, while isLogin and the saved credentials stay
	 * unchanged.
	 */
	public boolean getJsonData(String str) {
		JSONObject jsonObject;
		if (str != null) {
			try {
				jsonObject = new JSONObject(str);
				Memory.studentID = jsonObject.getString("studentID");
				Memory.lastLoginTime = jsonObject.getString("lastLoginTime");
				Memory.realName = jsonObject.getString("realName");
				Memory.ctrlCode = jsonObject.getString("ctrlCode");
				Memory.mobile = jsonObject.getString("mobile");
				Memory.email = jsonObject.getString("email");
				Memory.score = jsonObject.getString("score");
				Memory.studentHeadImg = jsonObject.getString("studentHeadImg");
				Memory.gender = jsonObject.getString("gender");
				Memory.levelID = jsonObject.getString("levelID");
				Memory.graduateDate = jsonObject.getString("graduateDate");
				Memory.isLogin = true;
				// Credentials are saved only after every profile field has parsed.
				Share.saveUserPwd(myAct, passWord);
				Share.saveUserLoginMobile(myAct, userName);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean checkLogin() {
		EditText un_text = (EditText) myAct.findViewById(R.id.login_username);
		EditText pw_text = (EditText) myAct.findViewById(R.id.login_userpwd);
		userName = un_text.getText().toString();
		passWord = pw_text.getText().toString();
		// True only when both fields hold text; whitespace-only input counts as filled.
		if ((TextUtils.isEmpty(userName) || "".equals(userName)) || (TextUtils.isEmpty(passWord) || "".equals(passWord))) {
			return false;
		} else {
			return true;

		}
	}
}
