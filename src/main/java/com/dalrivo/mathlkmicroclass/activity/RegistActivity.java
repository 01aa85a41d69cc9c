/*
 * Registration screen that validates a mobile number, requests an SMS check code and submits the
 * new account. Clicks start numbered tasks through prepareTask: 0 checks the network, 1 asks for
 * the check code and 2 sends mobile, code and password. runTask stores each task's string result
 * in responseMap under its number and returns that number. notifyTaskFinish reads the entry back
 * to toast an error or, for a successful task 2, parse the reply, report the registration and open
 * LoginActivity.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.action.UserLoginAction;
import com.dalrivo.mathlkmicroclass.action.UserRegAction;
import com.dalrivo.mathlkmicroclass.action.UtilTools;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.ErrorMessage;
import com.umeng.analytics.MobclickAgent;
import com.jalvinor.yunsdk.YunTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private EditText reg_mobile, reg_checkcode, reg_pwd, reg_checkpwd;
	private Button checkBtn, submit;
	private UserRegAction userRegAction = null;
	private UserLoginAction userLoginAction = null;
	/**
	 * Holds the latest reply for each task number 0, 1 or 2, and each new run of a task overwrites
	 * its entry.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	/**
	 * Snapshots of the form taken when submit is clicked, so task 2 sends the values that passed
	 * checkLogin rather than whatever the fields hold later.
	 */
	private String mobile_edit, checkCode_edit, passWord_edit,
			checkPassWord_edit;
	private Button rightBtn;
	private TextView leftBtn, titleTxt;
	private UtilTools tools = new UtilTools();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registercopy);
		activities.add(this);
		initData();
	}

	private void initData() {
		reg_mobile = (EditText) findViewById(R.id.register_mobile);
		reg_checkcode = (EditText) findViewById(R.id.register_checkcode);
		reg_pwd = (EditText) findViewById(R.id.register_password);
		reg_checkpwd = (EditText) findViewById(R.id.register_checkpassword);
		checkBtn = (Button) findViewById(R.id.getcheckcode);
		submit = (Button) findViewById(R.id.register_submit);
		rightBtn = (Button) findViewById(R.id.rigthButton);
		titleTxt = (TextView) findViewById(R.id.topTitle);
		titleTxt.setText(getResources().getString(R.string.login_freeRegist));
		rightBtn.setVisibility(View.VISIBLE);

		userRegAction = new UserRegAction(RegistActivity.this);
		checkBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.getcheckcode:
			// A null result from isLinkNet means no connection; task 0 stores the result of the
			// same call, and notifyTaskFinish compares it with "isLink".
			if (tools.isLinkNet(RegistActivity.this) == null) {
				Toast.makeText(this,
						getResources().getString(R.string.checkNet),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Recreated on demand because setAllNull clears it.
			if (userRegAction == null) {
				userRegAction = new UserRegAction(RegistActivity.this);
			}
			if (userRegAction.checkMobile(reg_mobile.getText().toString())) {
				// Hidden once a valid number is sent; nothing in this class makes the button
				// visible again.
				checkBtn.setVisibility(View.GONE);
				Toast.makeText(this,
						getResources().getString(R.string.regist_mobileCodeSubmit),
						Toast.LENGTH_SHORT).show();
				// Task 0 records the network state and task 1 requests the code for the number
				// currently in the field.
				prepareTask(0, 0);
				prepareTask(1, 0);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.regist_error_mobile),
						Toast.LENGTH_SHORT).show();
			}
			break;

		// 提交
		case R.id.register_submit:
			if (tools.isLinkNet(RegistActivity.this) == null) {
				Toast.makeText(RegistActivity.this, "请先检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			}
			mobile_edit = reg_mobile.getText().toString();
			checkCode_edit = reg_checkcode.getText().toString();
			passWord_edit = reg_pwd.getText().toString();
			checkPassWord_edit = reg_checkpwd.getText().toString();
			if (userRegAction == null) {
				userRegAction = new UserRegAction(RegistActivity.this);
			}

			// checkLogin reports a failing rule as one of five keys; any other result, null
			// included, falls through and starts task 2.
			String checkInfo = userRegAction.checkLogin(mobile_edit,
					checkCode_edit, passWord_edit, checkPassWord_edit);
			if ("error_mobile".equals(checkInfo)) {
				Toast.makeText(this,
						getResources().getString(R.string.regist_error_mobile),
						Toast.LENGTH_SHORT).show();
				break;
			} else if ("error_checkCode".equals(checkInfo)) {
				Toast.makeText(this,
						getResources()
								.getString(R.string.regist_error_checkCode),
						Toast.LENGTH_SHORT).show();
				break;
			} else if ("error_password".equals(checkInfo)) {
				Toast.makeText(this,
						getResources().getString(R.string.regist_error_password),
						Toast.LENGTH_SHORT).show();
				break;
			} else if ("error_password_repeat".equals(checkInfo)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.regist_error_password_repeat),
						Toast.LENGTH_SHORT).show();
				break;
			} else if ("haveError".equals(checkInfo)) {
				Toast.makeText(this,
						getResources().getString(R.string.regist_error_haveError),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The umeng event is sent when the upload is started, before its reply is known.
			prepareTask(2, R.string.loadding);
			// umeng统计
			MobclickAgent.onEvent(RegistActivity.this, "register_code_id");
			break;
		// 登录
		case R.id.rigthButton:
			startActivity(new Intent(RegistActivity.this, LoginActivity.class));
			break;
		}
	}

	@Override
	protected int runTask(int what) {
		try {
			switch (what) {
			case 0:
				// Each case stores its result under its own task number, so notifyTaskFinish can
				// find it by the same number.
				responseMap.put(what, tools.isLinkNet(RegistActivity.this));
				break;
			case 1:
				responseMap.put(what, userRegAction.getMobileCheck(reg_mobile
						.getText().toString()));
				break;
			case 2:
				responseMap.put(what, userRegAction.subRegInfo(mobile_edit,
						checkCode_edit, passWord_edit));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			what = 2;
		}
		return what;
	}

	@Override
	protected void notifyTaskFinish(int what) {
		super.notifyTaskFinish(what);
		String response = responseMap.get(what);
		try {
			// Replies are handled only when CheckError.check accepts them, and any exception from
			// the handlers below is swallowed.
			if (CheckError.check(response, RegistActivity.this)) {
				if (what == 0) {
					// Task 0 only logs the link state.
					if ("isLink".equals(response)) {
						System.out.println("check is linkNet");
					} else {
						System.out.println("check is not linkNet");
					}
				}

				if (what == 1) {
					// A reply that ErrorMessage maps to a message is shown to the user as it is.
					if (response != null && ErrorMessage.errorMessage(response) != "") {
						Toast.makeText(RegistActivity.this,
								ErrorMessage.errorMessage(response),
								Toast.LENGTH_SHORT).show();
					}
				}

				if (what == 2) {
					if (response != null && ErrorMessage.errorMessage(response) != "") {
						Toast.makeText(RegistActivity.this,
								ErrorMessage.errorMessage(response),
								Toast.LENGTH_SHORT).show();
					} else {
						// Otherwise the reply is passed to UserLoginAction.getJsonData, then the
						// registration is reported with Memory.studentID; a failure in that report
						// does not stop the switch to LoginActivity.
						userLoginAction = new UserLoginAction(
								RegistActivity.this);
						userLoginAction.getJsonData(response);
						try {
							YunTrack.setRegisterWithParams(this,Memory.studentID,4,3);
						} catch (Exception e) {
							e.printStackTrace();
						}
						startActivity(new Intent(RegistActivity.this,
								LoginActivity.class));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setAllNull();
	}

	// 释放资源
	private void setAllNull() {
		// Called only from onDestroy; runTask and notifyTaskFinish read responseMap and
		// userRegAction, so they must not run after this.
		reg_mobile = null;
		reg_pwd = null;
		reg_checkpwd = null;
		checkBtn = null;
		submit = null;
		userRegAction = null;
		userLoginAction = null;
		responseMap = null;
		tools = null;
		mobile_edit = null;
		checkCode_edit = null;
		passWord_edit = null;
		checkPassWord_edit = null;
	}

}
