/*
 * Login screen that pre-fills the saved mobile number and password. On submit it checks the
 * network, validates input through UserLoginAction, then queues two tasks: a connectivity check
 * (id 0) and the login call (id 1). runTask stores each task's string result in responseMap under
 * its id, and notifyTaskFinish reads it back by that id. An "isLogin" result records the login
 * with YunTrack, opens CourseActivity and closes this screen; any other result is shown as an
 * error message.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.action.Share;
import com.dalrivo.mathlkmicroclass.action.UserLoginAction;
import com.dalrivo.mathlkmicroclass.action.UtilTools;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.ErrorMessage;
import com.dalrivo.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalvinor.yunsdk.YunTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */

public class LoginActivity extends BaseActivity implements OnClickListener {
	TextView login_freeRegist;// 我要免费注册

	TextView login_findpwd;// 找回密码
	EditText login_user;// user name
	EditText login_pwd;// user pwd
	private UserLoginAction userLogin = null;
	private Button loginBtn;// 登录
	private Button rightBtn;// 更多
	private TextView leftBtn;// 返回
	/**
	 * Carries results from runTask to notifyTaskFinish, keyed by task id (0 network check, 1
	 * login); each run overwrites the earlier entry for that id.
	 */
	private Map<Integer,String> responseMap = new HashMap<Integer,String>();
	private UtilTools tools = new UtilTools();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		activities.add(LoginActivity.this);
		// Views must be looked up before setOnlisten attaches listeners, otherwise the fields
		// would still be null there.
		initDate();
		setOnlisten();
	}

	private void initDate() {
		login_freeRegist = (TextView) this
				.findViewById(R.id.login_freeRegist_txt);
		login_findpwd = (TextView) this.findViewById(R.id.login_findpwd);
		login_user = (EditText) this.findViewById(R.id.login_username);
		login_pwd = (EditText) this.findViewById(R.id.login_userpwd);
		loginBtn = (Button) findViewById(R.id.login_submit);
		rightBtn =(Button)findViewById(R.id.rigthButton);
		leftBtn =(TextView)findViewById(R.id.leftButton);
		// Only the back button is used in the shared title bar here; the more button and the logo
		// are hidden.
		rightBtn.setVisibility(Button.INVISIBLE);
		leftBtn.setVisibility(Button.VISIBLE);
		this.findViewById(R.id.logolayout).setVisibility(View.INVISIBLE);
		String userPassword = Share.getUserPwd(LoginActivity.this);
		String userloginMobile = Share.getUserLoginMobile(LoginActivity.this);
		// Each field is filled only when a non-empty value was saved; otherwise the layout's own
		// content stays.
		if(!StringUtil.isEmpty(userPassword)){
			login_pwd.setText(userPassword);
		}
		if(!StringUtil.isEmpty(userloginMobile)){
			login_user.setText(userloginMobile);
		}
	}

	private void setOnlisten() {
		login_freeRegist.setOnClickListener(this);

		// onClick has no case for this view's id, so a tap on it goes to the default branch.
		login_findpwd.setOnClickListener(this);

		loginBtn.setOnClickListener(this);
		
		leftBtn.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same page name, so analytics
		// can time the page.
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_freeRegist_txt:
			// A null result from isLinkNet counts as offline; any non-null value lets registration
			// open.
			if (tools.isLinkNet(this) != null) {
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			} else {
				Toast.makeText(LoginActivity.this, "请先检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.login_submit://登录系统
			if (tools.isLinkNet(this) != null) {
				// UserLoginAction is created once, on the first submit, and reused; runTask case 1
				// calls it, so it must be set before the login task is queued.
				if (userLogin == null)
					userLogin = new UserLoginAction(LoginActivity.this);
				// Input must pass checkLogin before any task is queued; if it fails, the
				// login_user_checknull string is shown instead.
				if (userLogin.checkLogin()) {
					// The first argument is the id that runTask switches on: 0 checks
					// connectivity, 1 logs in.
					prepareTask(0, 0);// 检查网络
					prepareTask(1, 0);// 登录
					MobclickAgent.onEvent(LoginActivity.this, "login_code_id");// 登陆次数
				} else
					Toast.makeText(LoginActivity.this,
							getResources().getString(R.string.login_user_checknull), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, "请先检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.leftButton: //返回
			// Back opens CourseActivity without finishing this screen.
			startActivity(new Intent(LoginActivity.this, CourseActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected int runTask(int taskId) {
		// The return value starts as the task id; an exception in either call changes it to 2, and
		// no response is stored for that run.
		int runState = taskId;
		try {
			switch (taskId) {
			case 0:// 检查网络
				responseMap.put(taskId, tools.isLinkNet(LoginActivity.this));
				break;
			case 1:// 登录
				responseMap.put(taskId, userLogin.login());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			runState = taskId = 2;
		}
		return runState;

	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			// The response is read under the same id runTask stored it under; CheckError.check
			// decides whether handling goes on.
			String response = responseMap.get(taskId);
			if (CheckError.check(response, this)) {// 检查错误
				if (taskId == 0) {
					// Task 0 only logs the connectivity result and never changes the screen.
					if ("isLink".equals(response)) {
						System.out.println("check is linkNet");
					} else {
						System.out.println("check is not linkNet");
					}
				}
				if (taskId == 1) {
					// Only the exact string "isLogin" counts as success; every other response goes
					// to ErrorMessage for the toast text.
					if (response != null && "isLogin".equals(response)) {
						try {
							// Tracking has its own try block, so a failure there cannot stop the
							// move to CourseActivity.
							YunTrack.setLoginSuccessClick(this, Memory.studentID,
									1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						startActivity(new Intent(LoginActivity.this, CourseActivity.class));
						// Finishing removes the login screen, so going back from the course screen
						// does not return here.
						LoginActivity.this.finish();
						Toast.makeText(LoginActivity.this, "已登录", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(LoginActivity.this, ErrorMessage.errorMessage(response),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {

		}

	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		// References are dropped after the base class cleanup; any later callback would find these
		// fields null.
		setAllNull();
	}

	private void setAllNull() {
		login_freeRegist = null;
		login_findpwd = null;
		login_user = null;
		login_pwd = null;
		userLogin = null;
		loginBtn = null;
		responseMap = null;
		tools = null;
	}
}
