/*
 * Shows the logged-in student's course list together with their point balance. onCreate looks up
 * the views and sets the click handlers, then calls prepareTask(1, ...) on the base class. The
 * runTask override makes two web-service requests and stores the results in the shared fields
 * xuedian and listData. The notifyTaskFinish override reads those fields to show the balance and
 * build the list adapter. Tapping a row copies values from the row's hidden TextViews into extras
 * for CourseInfoActivity, and the recharge button opens CreateBillActivity.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.CourseAdapter;
import com.dalrivo.mathlkmicroclass.entry.AppMcRoomCourse;
import com.dalrivo.mathlkmicroclass.entry.Paytype;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen listing the student's courses. Task 1 started in onCreate fetches the points and the list
 * through runTask, and notifyTaskFinish then renders them.
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener {
	private TextView topTitle;
	private TextView btnLogin;
	private TextView chongzhi;
	private TextView dianshu;
	
	/**
	 * Courses parsed by getAllCourseForAll. It is an empty list when the reply has no entries, and
	 * null when the reply is empty or fails CheckError; getlist treats null as "no courses".
	 */
	private List<AppMcRoomCourse> listData;
	private ListView subjectWeb;
	private CourseAdapter courseAdapter;
	private TextView studentname;
	String isbuyString;
	private List<AppMcRoomCourse> listAllCourse;
	String userInfo;
	private String getAllCourse;
	/**
	 * Point balance string returned by IGetStudentDianshu; runTask replaces an empty reply with
	 * "0".
	 */
	private String xuedian;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courselist);
		activities.add(this);
		initData();
		// Must come after initData, because notifyTaskFinish writes into dianshu and subjectWeb,
		// which initData looks up.
		prepareTask(1, R.string.loadding);
	}
	@Override
	protected void onStart() {
		super.onStart();
		 // FootAction styles and wires the bottom tabs for this screen; the object is not kept,
		 // and a new one is built on every onStart.
		 new FootAction(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initData() {

		
		topTitle = (TextView) findViewById(R.id.topTitle);
		studentname = (TextView) findViewById(R.id.studentname);
		topTitle.setText("课程视频");
		dianshu = (TextView) findViewById(R.id.dianshu);
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		// The launching intent is reused for the course-detail launch below, so any extras it
		// arrived with are carried along, with the row's values added on top.
		final Intent intent = getIntent();
		if (Memory.isLogin && !StringUtil.isEmpty(Memory.realName)) {
			studentname
					.setText(Memory.realName + " 同学");
		}
		subjectWeb = (ListView) findViewById(R.id.CourseList);
		// Logged out: the right button opens the login screen through onClick. Logged in: that
		// button is hidden and rigthTxt is shown instead, so btnLogin ends up referring to
		// rigthTxt.
		if (!Memory.isLogin) {
			btnLogin = (TextView) findViewById(R.id.rigthButton);
			btnLogin.setOnClickListener(this);
		} else {
			btnLogin = (TextView) findViewById(R.id.rigthButton);
			btnLogin.setVisibility(View.GONE);
			btnLogin = (TextView) findViewById(R.id.rigthTxt);
			btnLogin.setVisibility(View.VISIBLE);

		}
		// 课程列表点击监听
		subjectWeb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The course data is read back from TextViews inside the tapped row view rather than
			// from listData, so it depends on the row layout holding courseId, courseGrade,
			// lectureCount and ldictID.
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 获取课程信息并传递
				// 获取到课程实体
				TextView courseTextView = (TextView) view
						.findViewById(R.id.courseId);
				TextView coursegradeTextView = (TextView) view
						.findViewById(R.id.courseGrade);
				TextView lecturecountTextView = (TextView) view
						.findViewById(R.id.lectureCount);
				TextView ldictidTextView = (TextView) view
						.findViewById(R.id.ldictID);
				final String courseid = courseTextView.getText().toString();
				String grade = coursegradeTextView.getText().toString();
				String lecturecount = lecturecountTextView.getText().toString();
				final String lDictID = ldictidTextView.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("courseId", courseid);
				bundle.putString("lDictID", lDictID);
				bundle.putString("grade", grade);
				// Round-trips through Integer to normalise the count, for example "05" becomes
				// "5"; non-numeric text throws NumberFormatException here.
				bundle.putString("lectureCount",Integer.valueOf(lecturecount)+"");
				bundle.putString("isbuy", "1");
				intent.setClass(CourseListActivity.this,
						CourseInfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	// 已购课程列表加载
	public void getlist() {
		// A stale control code sends the user to the login screen instead of rendering the list.
		if ("CtrlCode_Beoverdue".equals(userInfo)) {
			Toast.makeText(CourseListActivity.this, "操作码过期，请重新登录", Toast.LENGTH_LONG).show();
			startActivity(new Intent(CourseListActivity.this, LoginActivity.class));
			return;
		}
		// Null means the reply was empty or rejected. An empty list still takes this branch,
		// giving an adapter with zero rows and no btnNoWords view.
		if (listData != null) {
			subjectWeb.setVisibility(View.VISIBLE);
			courseAdapter = new CourseAdapter(this, listData, subjectWeb);
			subjectWeb.setAdapter(courseAdapter);

		} else {
			subjectWeb.setVisibility(View.GONE);
			findViewById(R.id.btnNoWords).setVisibility(View.VISIBLE);

		}
	}

	// 全部列表加载
	public void getAllCourseList() {
		// Reached from notifyTaskFinish for task 3; it does the same as getlist but uses
		// listAllCourse.
		if (listAllCourse != null) {
			subjectWeb.setVisibility(View.VISIBLE);
			courseAdapter = new CourseAdapter(this, listAllCourse, subjectWeb);
			subjectWeb.setAdapter(courseAdapter);
		} else {
			subjectWeb.setVisibility(View.GONE);
			findViewById(R.id.btnNoWords).setVisibility(View.VISIBLE);
		}

	}

	// 从服务器获取学生的课程列表
	public void getAllCourseForAll() {
		try {
			isbuyString = "0";
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentid", Memory.studentID));
			params.add(new BasicNameValuePair("subjectid", "102"));
			// Web-service call with the method name, the parameters, server URL 9 and the matching
			// urn action; the reply is a JSON string.
			getAllCourse = NetTool.absRequestWs("IGetStudentCourseList",
					params, serverResoure.getServerUrl(9),"urn:IGetStudentCourseList");
			// listData is replaced before parsing, so a reload never appends to earlier results.
			listData = new ArrayList<AppMcRoomCourse>();
			if (!StringUtil.isEmpty(getAllCourse)
					&& CheckError.check(getAllCourse, this)) {

				try {
					// The reply must be an object whose courseList value, read as a string, parses
					// as a JSON array.
					JSONObject jsonObject = new JSONObject(getAllCourse);
					JSONArray subjectarry = new JSONArray(jsonObject

					.getString("courseList"));
					for (int i = 0; i < subjectarry.length(); i++) {
						AppMcRoomCourse appMcRoomCourse = new AppMcRoomCourse();
						// The casts require string values; a non-string value throws, and the
						// catch below keeps the rows parsed before it.
						appMcRoomCourse.setImg((String) subjectarry
								.getJSONObject(i).get("img"));
						appMcRoomCourse.setName((String) subjectarry
								.getJSONObject(i).get("name"));
						// Numeric fields go through toString and then Integer.valueOf, so both a
						// JSON number 12 and the string "12" give 12. courseid is stored as the
						// fatherId.
						appMcRoomCourse.setFatherId(Integer
								.valueOf(subjectarry.getJSONObject(i)
										.get("courseid").toString()));
						appMcRoomCourse.setGradeId((String) subjectarry
								.getJSONObject(i).get("gradeid"));
						appMcRoomCourse.setChildCount(Integer
								.valueOf(subjectarry.getJSONObject(i)
										.get("count").toString()));
						appMcRoomCourse.setF_id(Integer.valueOf(subjectarry
								.getJSONObject(i).get("f_id").toString()));
						appMcRoomCourse.setFee(Integer.valueOf(subjectarry
								.getJSONObject(i).get("fee").toString()));
						appMcRoomCourse.setUnitIds(subjectarry.getJSONObject(i)
								.get("unitids").toString());
						appMcRoomCourse.setVideoUrl(subjectarry
								.getJSONObject(i).get("videourl").toString());
						listData.add(appMcRoomCourse);
					}
				} catch (Exception e) {
					Log.e("JSON Error: ", e.toString());
				}
			} else {
				listData = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 后台任务：获取课程信息
	protected int runTask(int taskId) {
		// Case 1 fetches the balance first and then the course list. It returns 2 when the balance
		// request throws, and notifyTaskFinish renders 2 the same way as 1.
		switch (taskId) {
		case 1:
			try {
				ArrayList<BasicNameValuePair> paramss = new ArrayList<BasicNameValuePair>();
				paramss.add(new BasicNameValuePair("studentid", Memory.studentID));
				xuedian = NetTool.absRequestWs("IGetStudentDianshu", paramss,
						serverResoure.getServerUrl(9),"urn:IGetStudentDianshu");
				if (StringUtil.isEmpty(xuedian)) {
					xuedian = "0";
				}
				// 获取课程信息，并加载
				getAllCourseForAll();
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------" + e.toString());
				return 2;
			}
			break;
		case 3:
			break;
		}
		return taskId;
	}

	// 交换数据完成后加载与提示UI 1 2是指当前人的课程3是所有的课程
	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			System.out.println(taskId + "response===");
			// The balance is written before the switch, so every task id refreshes it.
			dianshu.setText("学点："+xuedian);
			switch (taskId) {
			case 1:
				getlist();// 已经购买的课程
				break;
			case 2:
				getlist(); // 已经购买的课程
				break;
			case 3:
				getAllCourseList();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rigthButton:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.chongzhi:
			// 点击学点充值
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("prodID", "");
			bundle.putString("name", "学点充值");
			bundle.putString("prodType", Paytype.buyType_course);
			// Recharge opens the bill screen with fixed extras: an empty prodID, price 30, count 0
			// and ischongzhi 1.
			bundle.putString("price", "30");
			bundle.putString("count", "0");
			bundle.putString("ischongzhi", "1");
			intent.setClass(CourseListActivity.this, CreateBillActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public View.OnClickListener courseClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			view.getId();
			}
		};
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Drops the parsed list and strings when the screen is destroyed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		listData=null;
		userInfo=null;
		isbuyString=null;
	}
}
