/*
 * Splash screen that makes sure the local word database is in place and then moves on to
 * CourseActivity. When external storage is mounted, init checks whether the dict table has an
 * lWordID column and copies the database in if it does not. The result of that copy decides
 * whether the timed jump is scheduled. The jump fires after five seconds and opens CourseActivity
 * only while isgoFlag is still set; the goUpload button and onDestroy both clear it.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */
public class LoadingActivity extends BaseActivity implements View.OnClickListener {
	private boolean isExit = true;// 为true时延迟跳转到课程界面
	private TextView goUpload = null;
	public boolean isgoFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		activities.add(this);
		init();
	}

	/**
	 * 初始化信息
	 */
	protected void init() {
		goUpload = (TextView) findViewById(R.id.goUpload);
		goUpload.setOnClickListener(this);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			DBHelper dbHelper = DBHelper.getInstance(this);
			try {
				// An existing lWordID column in dict counts as an installed database; otherwise
				// the result of createDataBase decides isExit.
				boolean isTable = dbHelper.checkColumnExist("dict", "lWordID");
				if (!isTable) {
					// 将词库拷贝到sdCard中
					isExit = dbHelper.createDataBase();
				} else
					isExit = true;
			} catch (Exception e) {
				// On an exception isExit keeps its initial true, so the timed jump still happens.
				e.printStackTrace();
			} finally {
				// The helper is closed here whether or not the copy ran.
				dbHelper.close();
			}
		}
		// With storage unmounted the check is skipped and isExit stays true; only a failed copy
		// stops the timed jump, which leaves goUpload as the way on.
		if (isExit) {
			postDelayIntent(); // 发送延迟跳转时间
		}
	}

	/**
	 * 发送延迟跳转时间
	 */
	private void postDelayIntent() {
		// Records the open_code_id event with the Umeng analytics agent.
		MobclickAgent.onEvent(LoadingActivity.this, "open_code_id");
		// After 5000 ms this opens the course screen unless goUpload was tapped or the screen was
		// left, which clears isgoFlag so the screen is not opened twice.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isgoFlag) {
					Intent intent = new Intent(LoadingActivity.this,
							CourseActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 5 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the loading screen early cancels the delayed jump.
		isgoFlag = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goUpload:
			// The tap opens the course screen at once but does not finish this one.
			isgoFlag = false;
			Intent intent = new Intent(LoadingActivity.this,
					CourseActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
