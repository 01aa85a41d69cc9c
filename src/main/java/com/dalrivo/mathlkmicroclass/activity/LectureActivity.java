/*
 * Lists the learning units of one dictionary, named by the lDictID extra, from the local database
 * and opens LearnActivity for a tapped unit. onCreate wires the views and shows a progress bar.
 * Each onStart queues task 1, whose runTask only records "1". notifyTaskFinish passes that value
 * to CheckError, then reads the rows through getWordList, binds them to the list and closes the
 * progress bar in every case. Each row carries its DictWord as the tag of its tvBook view, and the
 * click handler passes that word on together with the dictionary name.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.adapter.MyUnitAdapter;
import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.EUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureActivity extends BaseActivity implements View.OnClickListener {
	private ListView dictList; // 单元显示列表
	private MyUnitAdapter bookAdapter;
	private List<DictWord> dictInfoList;
	private TextView tvBookname;
	/**
	 * Defaults to "1", but initData overwrites it with the extra, which is null when the caller
	 * sent none.
	 */
	private String lDictID = "1";
	private String dictNameTxt;
	private TextView btnLogin;
	private TextView leftBtn;
	/**
	 * Per-task result read by notifyTaskFinish; task 1 stores "1", which CheckError.check must
	 * accept before the list loads.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lecture);
		activities.add(this);
		initData();
		EUtil.showProgressBar(this, "正在查询,请稍候...");
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FootAction(this);
		// Queuing the task in onStart rather than onCreate reloads the unit list each time the
		// screen becomes visible again.
		prepareTask(1, R.string.loadding);
	}

	private void initData() {
		Intent intent = getIntent();
		lDictID = intent.getStringExtra("lDictID");
		dictNameTxt = intent.getStringExtra("dictName");
		dictList = (ListView) findViewById(R.id.lvCourse);
		btnLogin = (TextView) findViewById(R.id.rigthButton);
		tvBookname = (TextView) findViewById(R.id.topTitle);
		tvBookname.setText(dictNameTxt);
		leftBtn = (TextView) findViewById(R.id.leftButton);
		findViewById(R.id.rigthButton).setVisibility(View.INVISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.logolayout).setVisibility(View.INVISIBLE);
		leftBtn.setOnClickListener(this);
		btnLogin.setOnClickListener(this);

		dictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				EUtil.showProgressBar(LectureActivity.this, "正在获取知识点,请稍候...");
				TextView dictid = (TextView) arg1.findViewById(R.id.tvBook);
				DictWord tagWord = (DictWord) dictid.getTag();
				Bundle bundle = new Bundle();
				bundle.putSerializable("dictWord", tagWord);
				bundle.putString("dictName", dictNameTxt);
				Intent intent = new Intent(LectureActivity.this,
						LearnActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				EUtil.closeProgressBar();
			}
		});
		// A logged-in user sees the rigthTxt label in place of the login button.
		if (Memory.isLogin) {
			findViewById(R.id.rigthButton).setVisibility(View.GONE);
			findViewById(R.id.rigthTxt).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int runTask(int taskId) {
		try {
			switch (taskId) {
			case 1: {
				// Task 1 only records a result; the database query itself runs in
				// notifyTaskFinish.
				responseMap.put(taskId, "1");
				break;
			}
			default:
				super.runTask(taskId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			String returnObj = responseMap.get(taskId);
			if (CheckError.check(returnObj, this)) {
				if (taskId == 1) {
					dictInfoList = getWordList(lDictID);
					showCourseListData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
		} finally {
			// Closes the progress bar opened in onCreate whether the load succeeded or failed.
			EUtil.closeProgressBar();
		}
	}

	/**
	 * 展示课程列表数据
	 */
	private void showCourseListData() {
		bookAdapter = new MyUnitAdapter(LectureActivity.this, 0, dictInfoList,
				dictList);
		dictList.setAdapter(bookAdapter);
	}

	/**
	 * 获取单词
	 * 
	 * @param lDictID
	 *            词库ID
	 * @return
	 */
	private List<DictWord> getWordList(String lDictID) {
		List<DictWord> dictList = new ArrayList<DictWord>();
		// Without mounted external storage the database is not opened and an empty list is
		// returned, so the screen shows no units.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Cursor cursor = DBHelper.getInstance(this).queryLearnUnit(lDictID);
			// Each row becomes one DictWord, with the flag column stored as sFlag.
			while (cursor.moveToNext()) {
				DictWord dictWord = new DictWord();
				dictWord.setWordId(cursor.getString(cursor
						.getColumnIndex("lWordID")));
				dictWord.setsWord(cursor.getString(cursor
						.getColumnIndex("sWord")));
				dictWord.setsExplain(cursor.getString(cursor
						.getColumnIndex("sExplain")));
				dictWord.setlUseFreq(cursor.getString(cursor
						.getColumnIndex("lUseFreq")));
				dictWord.setlDictID(cursor.getString(cursor
						.getColumnIndex("lDictID")));
				dictWord.setsFlag(cursor.getString(cursor
						.getColumnIndex("flag")));
				dictList.add(dictWord);
			}
			cursor.close();
		} else {
			return dictList;
		}
		return dictList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			// The back arrow opens the course screen without finishing this one, unlike the
			// hardware back key below.
			Intent intent = new Intent(LectureActivity.this,
					CourseActivity.class);
			startActivity(intent);
			break;
		case R.id.rigthButton:
			Intent intent1 = new Intent(LectureActivity.this,
					LoginActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bookAdapter = null;
		dictList = null;
		dictInfoList = null;
		responseMap = null;
	}
}
