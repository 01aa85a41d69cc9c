/*
 * Shows one knowledge point handed over in the Intent: its title, its word and an HTML explanation
 * in a WebView, plus a course list fetched from a web service. initData builds the page and queues
 * task 1. runTask runs subject() for that task, which fills listData from the
 * IGetFiveAppCourseList reply. notifyTaskFinish then binds listData to the list, or hides the list
 * when it is empty. Two tab buttons switch between the explanation and the course list, and
 * tapping a course opens CourseInfoActivity with that row's id, grade and lecture count. The
 * previous and next buttons look up the neighbouring word id in the local database and replace
 * this screen with a new LearnActivity for it.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.util.app.BaseActivity;
import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.CourseAdapter;
import com.dalrivo.mathlkmicroclass.adapter.DBAdapter;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.entry.AppMcRoomCourse;
import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习界面
 */
@SuppressLint("NewApi")
public class LearnActivity extends BaseActivity implements View.OnClickListener {
	private TextView backBtn; // 返回按钮
	private WebView twebview; // 知识点 WebView控件
	public DBAdapter dbAdapter; // 数据库适配器
	private TextView tvBookname; // 词库名称
	private ViewFlipper mFlipper; // 页面切换
	private DictWord dictWord; // 要学习的单词
	private TextView nextBtn; // 下一个
	private TextView preBtn; // 上一个
	private TextView zsdBtn; // 知识点
	private TextView spkBtn; // 专家
	private String dictName; // 词库名称
	private Button searchBtn; // 右键按钮
	private String flag; // 单词标记
	/**
	 * Holds one result string per task id; runTask stores an empty string for task 1 once
	 * subject() has returned.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private ListView subjectWeb; // 专家课程列表
	private CourseAdapter subjectaAdapter;
	/**
	 * Filled by subject() and read by notifyTaskFinish, which either binds it to subjectWeb or
	 * hides the list when it has no entries.
	 */
	private List<AppMcRoomCourse> listData;
	/**
	 * Unit id of the shown word; it is sent as unitids in the course request, stamped on each
	 * parsed course and passed on to CourseInfoActivity.
	 */
	private String lDictID;
	private ScrollView courselist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn);
		activities.add(this);
		try {
			initData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FootAction(this);
	}

	/**
	 * Reads the word and dictionary name passed by the caller, builds the tabbed page and starts
	 * loading the course list. Views inside pageView are looked up through pageView because it is
	 * not attached to the window until the addView call below.
	 */
	private void initData() throws JSONException {
		Intent intent = getIntent();
		dictWord = (DictWord) intent.getSerializableExtra("dictWord");
		// 词库名称
		dictName = intent.getStringExtra("dictName");
		flag = dictWord.getlDictID();
		lDictID = dictWord.getlDictID();
		// Builds a prefixed code from the unit id: a one-character id such as "5" becomes "10205",
		// a longer one such as "12" becomes "10212", and an empty id stays empty.
		if (flag.length() > 0 && flag.length() < 2) {
			flag = "1020" + flag;
		} else if (flag.length() > 1) {
			flag = "102" + flag;
		}

		// A missing dictionary name shows an error toast and sends the user to the course screen.
		if (StringUtil.isEmpty(dictName) || StringUtil.isEmpty(dictName)) {
			Toast.makeText(this, "系统错误!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, CourseActivity.class));
			finish();
		}

		tvBookname = (TextView) findViewById(R.id.topTitle);
		mFlipper = (ViewFlipper) findViewById(R.id.layoutFlipperWord);
		preBtn = (TextView) findViewById(R.id.btnNoWords_pre);
		nextBtn = (TextView) findViewById(R.id.btnNoWordss_next);
		zsdBtn = (TextView) findViewById(R.id.bth_zsd);
		spkBtn = (TextView) findViewById(R.id.bth_spk);
		preBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		zsdBtn.setOnClickListener(this);
		spkBtn.setOnClickListener(this);
		// The knowledge-point tab starts selected: orange marks the active tab and foot_index_off
		// the other, the same pairing onClick uses when switching.
		zsdBtn.setBackgroundResource(R.color.orange);
		spkBtn.setBackgroundResource(R.color.foot_index_off);
		backBtn = (TextView) findViewById(R.id.leftButton);
		searchBtn = (Button) findViewById(R.id.rigthButton);
		tvBookname.setText(dictName);
		searchBtn.setVisibility(View.INVISIBLE);

		// 知识点 和 专家
		View pageView = LayoutInflater.from(this).inflate(R.layout.learn_front,
				null);
		LayoutInflater.from(this).inflate(
				R.layout.learn_front_item, null);
		courselist=(ScrollView)pageView.findViewById(R.id.courselist);
		/******** 知识点 *********/
		TextView tv = (TextView) pageView.findViewById(R.id.tvWordsFront);
		// 获得单词类型
		setWordLearnType(dictWord.getWordId());
		twebview = (WebView) pageView.findViewById(R.id.wvContent);
		// *****************************网页设置************************
		WebSettings webSettings = twebview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		tv.setText(dictWord.getsWord());
		String content = dictWord.getsExplain();

		// The asset base URL lets relative image or style paths inside the explanation HTML load
		// from the app's assets folder.
		twebview.loadDataWithBaseURL("file:///android_asset", content,
				"text/html", "utf-8", "");

		// Adding the inflated page to the flipper is what puts the explanation and the course list
		// on screen.
		mFlipper.addView(pageView);

		// 添加顶部广告
		NewWebView topadWebView = (NewWebView) findViewById(R.id.topadweb);
		WebSettings topSettings = topadWebView.getSettings();
		// The top banner page runs JavaScript and is scaled to fit its view through the
		// wide-viewport and overview-mode settings.
		topSettings.setJavaScriptEnabled(true);
		topSettings.setAllowFileAccess(true);
		topSettings.setLoadsImagesAutomatically(true);
		topSettings.setUseWideViewPort(true);
		topSettings.setLoadWithOverviewMode(true);
		topadWebView
				.loadUrl("http://www.ads.example/advert/includeHtml/knowledge_point_yuwen_top01.html");

		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		// Task 1 runs subject() off the main thread; notifyTaskFinish then shows listData.
		prepareTask(1);
		subjectWeb = (ListView) pageView.findViewById(R.id.subjectList);
		// Each course row keeps its id, grade and lecture count in TextViews, which are read back
		// here to build the CourseInfoActivity request.
		subjectWeb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView courseTextView = (TextView) view
						.findViewById(R.id.courseId);
				TextView coursegradeTextView = (TextView) view
						.findViewById(R.id.courseGrade);
				TextView lecturecountTextView = (TextView) view
						.findViewById(R.id.lectureCount);
				String courseid = courseTextView.getText().toString();
				String grade = coursegradeTextView.getText().toString();
				String lecturecount = lecturecountTextView.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("courseId", courseid);
				intent.putExtra("lDictID", lDictID);
				intent.putExtra("grade", grade);
				// lectureCount is sent as an int, so the row's text must be a decimal number or
				// Integer.valueOf throws NumberFormatException.
				intent.putExtra("lectureCount", Integer.valueOf(lecturecount));
				intent.setClass(LearnActivity.this, CourseInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		// An empty course list hides both the list and its header row subjecttop instead of
		// showing an empty list.
		if (listData.size() == 0) {
			findViewById(R.id.subjecttop).setVisibility(View.GONE);
			subjectWeb.setVisibility(View.GONE);
		} else {
			subjectaAdapter = new CourseAdapter(this, listData, subjectWeb);
			subjectWeb.setAdapter(subjectaAdapter);
		}
	}

	private LearnActivity getActivity() {
		return null;
	}

	/**
	 * 知识点学习类型
	 * 
	 * @param wordID
	 *            词ID
	 */
	private void setWordLearnType(String wordID) {
		// 是否为：讲
		StringUtil.getWordType(this, wordID);
	}

	@Override
	protected int runTask(int taskId) {
		// Returns the task id when the work succeeds and 1 when it throws.
		try {
			switch (taskId) {
			case 1: {
				subject();
				responseMap.put(taskId, "");
				break;
			}
			default:
				// Ids other than 1 are handed to BaseActivity.
				super.runTask(taskId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return taskId;
	}

	/**
	 * Asks the IGetFiveAppCourseList service at the URL serverResoure gives for 9 for courses with
	 * subject id 102, type 1 and the current unit id. It then turns the courseList array of the
	 * JSON reply into AppMcRoomCourse objects.
	 */
	public void subject() {

		try {

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			String subjectId = "102";
			String type = "1";
			String unitids = lDictID;
			params.add(new BasicNameValuePair("subjectid", subjectId));

			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("unitids", unitids));

			String userInfo = NetTool.absRequestWs("IGetFiveAppCourseList",
					params, serverResoure.getServerUrl(9),
					"urn:IGetFiveAppCourseList");

			// listData is replaced before parsing, so a reply that fails partway keeps only the
			// entries added before the failing item, or none.
			listData = new ArrayList<AppMcRoomCourse>();
			try {
				JSONObject jsonObject = new JSONObject(userInfo);

				JSONArray subjectarry = new JSONArray(
						jsonObject.getString("courseList"));

				for (int i = 0; i < subjectarry.length(); i++) {
					AppMcRoomCourse appMcRoomCourse = new AppMcRoomCourse();
					appMcRoomCourse.setImg((String) subjectarry
							.getJSONObject(i).get("img"));
					appMcRoomCourse.setName((String) subjectarry
							.getJSONObject(i).get("name"));
					// Numeric fields go through toString() first, so both JSON numbers and numeric
					// strings are accepted; a non-numeric value throws and ends the loop.
					appMcRoomCourse.setFatherId(Integer
							.valueOf(subjectarry.getJSONObject(i)
									.get("courseid").toString()));
					appMcRoomCourse.setGradeId((String) subjectarry
							.getJSONObject(i).get("gradeid"));
					appMcRoomCourse.setChildCount(Integer.valueOf(subjectarry
							.getJSONObject(i).get("count").toString()));
					appMcRoomCourse.setF_id(Integer.valueOf(subjectarry
							.getJSONObject(i).get("f_id").toString()));
					appMcRoomCourse.setFee(Integer.valueOf(subjectarry
							.getJSONObject(i).get("fee").toString()));
					appMcRoomCourse.setUnitIds(lDictID);
					listData.add(appMcRoomCourse);
				}
			} catch (Exception e) {

				Log.e("JSON Error: ", e.toString());
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * 跳转到上一个或下一个知识点
	 */
	private void getPreNextUnit(int preType) {
		// 当前学习的知识点
		String nextWord = dictWord.getWordId();
		// An empty current id counts as 0, so "previous" gives -1 and is never looked up, while
		// "next" asks for id 1.
		int newInteger = 0;
		if (!StringUtil.isEmpty(nextWord)) {
			newInteger = Integer.parseInt(nextWord);
		}
		int selctInge;
		DictWord nextDicWord = null;
		String dictName = "";
		// preType 1 steps back one id and any other value steps forward; for word 7 that gives 6
		// or 8.
		if (preType == 1) { // 上一个
			selctInge = newInteger - 1;
		} else {
			selctInge = newInteger + 1;// 下一个
		}
		// Ids below 1 are not queried, which leaves nextDicWord null so the toast below is shown.
		if (selctInge >= 1) {
			Cursor cursorDict = DBHelper.getInstance(LearnActivity.this).getDictsPron(selctInge + "");
			// Only the first row of the cursor is used, and the cursor is closed whether or not a
			// row was found.
			if (cursorDict.getCount() > 0) {
				cursorDict.moveToFirst();
				String lWordID = cursorDict
						.getString(cursorDict.getColumnIndex("lWordID"));
				String sWord = cursorDict.getString(cursorDict
						.getColumnIndex("sWord"));
				String sExplain = cursorDict.getString(cursorDict
						.getColumnIndex("sExplain"));
				String lDictID = cursorDict.getString(cursorDict
						.getColumnIndex("lDictID"));
				// The field flag is overwritten with the neighbour's flag column.
				flag = cursorDict.getString(cursorDict
						.getColumnIndex("flag"));
				nextDicWord = new DictWord();
				nextDicWord.setWordId(lWordID);
				nextDicWord.setsWord(sWord);
				nextDicWord.setsExplain(sExplain);
				nextDicWord.setlDictID(lDictID);
				nextDicWord.setsFlag(flag);
				// The title for the new screen comes from the neighbour's own dictionary id, so it
				// follows the neighbour's dictionary.
				dictName = StringUtil.getDictName(Integer.parseInt(lDictID));
			}
			cursorDict.close();
		}

		// No neighbour row, or no name for its dictionary, shows the no-more-points toast and
		// stays on this screen.
		if (StringUtil.isEmpty(nextDicWord) || StringUtil.isEmpty(dictName)) {
			Toast.makeText(LearnActivity.this, "已无最新知识点", Toast.LENGTH_SHORT)
					.show();
		} else {
			final int lDICT = Integer.parseInt(nextDicWord.getlDictID());
			// Dictionary ids of 3 and above need a login: a guest gets the login prompt instead of
			// the new screen.
			if (lDICT >= 3 && !Memory.isLogin) {
				String txtInfo = getResources().getString(
						R.string.login_show_title);
				StringUtil.showLogin(this, txtInfo);
				Toast.makeText(this, "登录后，可全部免费使用,请先登录!",
						Toast.LENGTH_SHORT).show();
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("dictWord", nextDicWord);
				bundle.putString("dictName", dictName);
				Intent intent = new Intent(LearnActivity.this,
						LearnActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// This screen finishes after starting its replacement, so stepping through points
				// does not stack screens.
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bth_zsd:
			// Knowledge-point tab: shows the explanation and hides the course list; the course tab
			// below does the reverse and swaps the colours.
			twebview.setVisibility(View.VISIBLE);
			courselist.setVisibility(View.INVISIBLE);
			zsdBtn.setBackgroundResource(R.color.orange);
			spkBtn.setBackgroundResource(R.color.foot_index_off);
			break;
		case R.id.bth_spk:
			twebview.setVisibility(View.INVISIBLE);
			courselist.setVisibility(View.VISIBLE);
			spkBtn.setBackgroundResource(R.color.orange);
			zsdBtn.setBackgroundResource(R.color.foot_index_off);
			break;
		case R.id.btnNoWords_pre: // 上一个
			// 1 selects the previous point; the next button passes 2.
			getPreNextUnit(1);
			break;
		case R.id.btnNoWordss_next: // 下一个
			getPreNextUnit(2);
			break;
		case R.id.leftButton:
			finish();
			break;
		case R.id.rigthButton:
			Intent intent = new Intent(LearnActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
