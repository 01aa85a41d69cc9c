/*
 * Shows the course list and gates most entries behind login. Work runs through the inherited
 * prepareTask/runTask/notifyTaskFinish cycle, and responseMap carries each task's result from
 * runTask to notifyTaskFinish under its task id. Task 2 starts once in onCreate and compares the
 * server version with the installed versionCode. Task 1 starts on every onStart and reloads the
 * list from the local database into a BookAdapter. The back key opens an exit dialog that clears
 * Memory before finishing.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.CheckVersionForServer;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.BookAdapter;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.entry.DictGroup;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalvinor.yunsdk.YunTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseActivity extends BaseActivity implements OnClickListener {
 
	private List<DictGroup> dictInfoList;
	private TextView btnLogin;
	private BookAdapter bookAdapter;
	private ListView dictList;
	/**
	 * Keyed by task id; a rerun of a task overwrites its previous entry.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private String lVersion;
	private CheckVersionForServer checkVersion = new CheckVersionForServer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course);
		activities.add(this);
		initData();
		prepareTask(2, 0);
		// The progress bar is closed in notifyTaskFinish's finally block.
		EUtil.showProgressBar(this, "正在查询,请稍候...");
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FootAction(this);
		// Because this runs on every onStart, coming back from LectureActivity or LoginActivity
		// rebuilds the list.
		prepareTask(1, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CourseActivity");
		MobclickAgent.onResume(this);
		try {
			YunTrack.initWithKeyAndChannelId(this, "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CourseActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initData() {
		StringUtil.addDatabaseColumn(this, "dict_word", "sType");
		dictList = (ListView) findViewById(R.id.lvCourse);
		btnLogin = (TextView) findViewById(R.id.rigthButton);
		findViewById(R.id.leftButton).setVisibility(View.INVISIBLE);
		btnLogin.setOnClickListener(this);
		dictList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Rows 0 and 1 open without login. Tapping the third row (arg2 == 2) while logged
				// out shows the login prompt and a toast, and no lecture opens.
				if (arg2 >= 2 && !Memory.isLogin) {
					String txtInfo = getResources().getString(R.string.login_show_title);
					StringUtil.showLogin(CourseActivity.this, txtInfo);
					Toast.makeText(CourseActivity.this, "登录后，可全部免费使用,请先登录!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					EUtil.showProgressBar(CourseActivity.this, "正在获取知识点,请稍候...");
					TextView dictid = (TextView) arg1.findViewById(R.id.tvBook);
					String dictName = dictid.getText().toString();
					// The row's TextView tag must hold an Integer, or this cast throws.
					int dictID = (Integer) dictid.getTag();
					Bundle bundle = new Bundle();
					bundle.putString("lDictID", dictID + "");
					bundle.putString("dictName", dictName);
					Intent intent = new Intent(CourseActivity.this, LectureActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					// startActivity returns without waiting for the new screen, so the progress
					// bar closes almost at once.
					EUtil.closeProgressBar();
				}
			}
		});
		// When logged in, the login button is hidden and the text view is shown in its place.
		if (Memory.isLogin) {
			findViewById(R.id.rigthButton).setVisibility(View.GONE);
			findViewById(R.id.rigthTxt).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int runTask(int id) {
		try {
			switch (id) {
			case 1:
				responseMap.put(id, "1");
				break;
			case 2:
				responseMap.put(id, checkVersion.checkVersion());
				break;
			default:
				super.runTask(id);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return id;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			String returnObj = responseMap.get(taskId);
			// Results are acted on only when CheckError.check accepts the stored response.
			if (CheckError.check(returnObj, this)) {
				if (taskId == 1) {
					dictInfoList = getBookList();
					showCourseListData();
				} else if (taskId == 2) {
					// The installed versionCode is passed as a decimal string, e.g. 12 becomes
					// "12".
					lVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
					checkVersion.tipUpload(this, returnObj, lVersion);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
		} finally {
			// Runs for every outcome, including exceptions, so the progress bar from onCreate or
			// an item click is always closed.
			EUtil.closeProgressBar();
		}
	}

	private void showCourseListData() {
		bookAdapter = new BookAdapter(this, dictInfoList);
		dictList.setAdapter(bookAdapter);
	}

	private List<DictGroup> getBookList() {
		List<DictGroup> dictList = new ArrayList<DictGroup>();
		// When external storage is not mounted, the list comes back empty and the screen shows no
		// books.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Cursor cursor = DBHelper.getInstance(this).queryDict_planlist();
			while (cursor.moveToNext()) {
				DictGroup dictGroup = new DictGroup();
				dictGroup.setlDictID(cursor.getInt(cursor.getColumnIndex("lDictID")));
				dictGroup.setDictName(cursor.getString(cursor.getColumnIndex("dictName")));
				dictGroup.setlRememberCnt(cursor.getInt(cursor.getColumnIndex("lRememberCnt")));
				dictGroup.setlWCount(cursor.getInt(cursor.getColumnIndex("lWCount")));
				dictGroup.setIsStudy(cursor.getInt(cursor.getColumnIndex("isStudy")));
				dictList.add(dictGroup);
			}
			cursor.close();
		}
		return dictList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rigthButton:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		// The back key is consumed here, so the activity only closes through the dialog's OK
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitGameAlert("同学,不多学一会了?");
			bReturn = true;
		} else
			bReturn = super.onKeyDown(keyCode, event);
		return bReturn;
	}

	private void showExitGameAlert(String dialogInfo) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes first, so the layout set on the window next replaces the default dialog
		// content.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog_activity);

		Button ok = (Button) window.findViewById(R.id.btn_ok);

		TextView infoTxt = (TextView) window.findViewById(R.id.shrew_exitedialog_dialoginfo);

		infoTxt.setText(dialogInfo);

		ok.requestFocus();
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Memory is cleared before finishing, so the static login and profile fields do
				// not carry over.
				Memory.clearMemory();
				finishActivity();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// After these references are dropped, a task that finishes later finds responseMap null.
		// The resulting exception is caught and logged inside notifyTaskFinish.
		super.onDestroy();
		bookAdapter = null;
		dictList = null;
		dictInfoList = null;
		responseMap = null;
	}
}
