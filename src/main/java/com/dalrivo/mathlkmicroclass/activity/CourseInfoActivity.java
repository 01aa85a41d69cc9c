/*
 * Shows a course package's details and its lecture rows, and routes taps to video playback, login
 * or bill creation. onCreate reads the intent extras in initData, then queues TASK_GET_COURSE_INFO
 * through the base class's prepareTask. runTask makes each server call and stores the raw response
 * string in responseMap under its task id; notifyTaskFinish reads that entry back by the same id.
 * showCourseInfo parses the course JSON and builds one row per lecture, each with a button whose
 * comma-separated tag onClick splits to choose an action. The free-video path records the viewed
 * course in the local database and may gate playback behind a typed-text dialog whose daily
 * counter is saved through EUtil.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.BillAction;
import com.dalrivo.mathlkmicroclass.action.CourseAction;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.action.UtilTools;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.entry.AppMcRoomCourse;
import com.dalrivo.mathlkmicroclass.entry.LookedCourse;
import com.dalrivo.mathlkmicroclass.entry.Paytype;
import com.dalrivo.util.AsyncImageLoader;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfoActivity extends BaseActivity implements View.OnClickListener{
	private String TAG = "CourseInfoActivity.java";
	private UtilTools tools = new UtilTools();
	private CourseAction courseAction = CourseAction.getInstance();
	/**
	 * Raw server response per task id, written by runTask and read by notifyTaskFinish; a later
	 * run of the same task overwrites the entry. setAllNull clears it in onDestroy, so any put
	 * after that throws inside runTask's catch.
	 */
	private Map<Integer,String> responseMap = new HashMap<Integer, String>(); 
	
	/**
	 * These ids are passed to prepareTask and matched in runTask and notifyTaskFinish; in runTask
	 * any other id goes to the base class.
	 */
	public final int TASK_GET_COURSE_INFO = 1;
	public final int TASK_GET_COURSE_VIDEO_URL = 2;
	public final int TASK_GET_COURSE_FREE_VIDEO_URL = 3;
	public final int TASK_GET_COURSE_FREE_VIDEO_URL_9K = 4;
	
	LinearLayout apView;
	ImageView courseImg;
	String    courseId = "";
	String    lDictID = "";
	TextView topTitle;
	TextView courseName; //课程名称名
	TextView coursePeriod; //课程时长
	String   f_id = "";
	String   billID = "";
	String   jie = "";
	/**
	 * These values, like billID and jie, go unchanged into the TASK_GET_COURSE_VIDEO_URL request;
	 * this class never reassigns them.
	 */
	String cardNO ="-999";
	String cardClanTypeID = "-999";
	String getWay ="2";
	String lectureId = "";
	String courseWareId = "0";
	String jiang="";
	String price = "0";
	String count = "0";
	String isAppDiscount = "0";
	
	List<AppMcRoomCourse> listData;
	//免费课程
	LookedCourse lookedCourse;
	TextView coursePirceDays; //课程天数 或者 价格信息
	TextView redpoint;
	/**
	 * Purchase flag from the launching intent; only the exact string "1" counts as bought, so null
	 * or any other value takes the not-bought branches.
	 */
	String isbuy;
	AlertDialog dlg;
	private TextView btnLogin; //登录按钮
	/**
	 * Picks which of two prompt images the dialog shows: 1 keeps the layout's default image, 2
	 * swaps in R.drawable.jhcom; the dialog's click listener checks it again.
	 */
	private int tag;
	
	/**
	 * Filled by getCourseValide; courseValide is a decimal counter parsed with Integer.valueOf, so
	 * a non-numeric stored value throws and is caught in notifyTaskFinish.
	 */
	private String changeTime = null;
	private String courseValide = "0";
	Intent freeintent;
	
	private int isFreeCourse = 0; //是否是免费课程(0,否；1，是)
	private int isBuyCourse = 0;//是否已购买此课程
	private int courseFee = 0;//课程价格
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate..");
		setContentView(R.layout.courseinfo);
 		activities.add(this); //添加基类队列
		try {
			// With no connection (isLinkNet returns null) the user is sent to the default screen
			// and nothing loads. initData must run before the task is queued, because runTask
			// reads courseId and lDictID.
			if(tools.isLinkNet(this)==null)
				tools.gotoDefault(this);
			else {
				initData();
				hookClick();
				//加载课程信息
				prepareTask(TASK_GET_COURSE_INFO,R.string.course_info_loading_free_url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		new FootAction(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume..");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setAllNull() {
		// Drops view and string references when the activity is destroyed; the image callback in
		// showCourseInfo checks courseImg for null because it may run after this.
		responseMap = null;
		courseName = null;
		coursePeriod = null; //课程时长
		courseImg = null;
		courseId = null;
		courseWareId = null;
		lectureId = null;
		isbuy = null;
		apView = null;
		lookedCourse = null;
		price = null;
		count = null;
		isAppDiscount = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setAllNull();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 获取课程属性
	 * @throws JSONException
	 */
	public void getCourseValide() throws JSONException{
		// getString throws JSONException when a key is missing, and the exception propagates to
		// the caller. An empty value leaves the field as it was (changeTime null, courseValide
		// "0").
		JSONObject jsonObject = EUtil.getCourseValide(this);
		if(!StringUtil.isEmpty(jsonObject.getString("currentTime"))){
			changeTime = jsonObject.getString("currentTime");
		}
		if(!StringUtil.isEmpty(jsonObject.getString("courseValide"))){
			courseValide = jsonObject.getString("courseValide");
		}
	}
	
	//后台任务
	@Override
	protected int runTask(int taskId) {
		try {
			// Each case stores the server's response string under its own task id. Exceptions are
			// logged and swallowed, so the map gets no new entry and notifyTaskFinish sees the
			// previous value, or null on a first run; taskId is returned either way.
			switch (taskId) {
			case TASK_GET_COURSE_INFO:
				responseMap.put(taskId,courseAction.IGetCourseInfoForServer(courseId,"2",lDictID));
				break;
			case TASK_GET_COURSE_VIDEO_URL:
				// The paid-video request pairs the student id and control code held in Memory with
				// this course's ids and the fixed bill and card fields.
				responseMap.put(taskId,
						courseAction.IGetVideoUrlForServer(
								Memory.studentID,
								courseId,lectureId,
								courseWareId, 
								billID,
								jie,
								cardNO,
								cardClanTypeID,
								getWay,
								Memory.ctrlCode
								)
						);
				break;
			case TASK_GET_COURSE_FREE_VIDEO_URL:
				responseMap.put(taskId,courseAction.IGetFreeCourseVideoUrlForServer(courseId,lectureId,courseWareId,Memory.ctrlCode));
				break;
			case TASK_GET_COURSE_FREE_VIDEO_URL_9K:
				responseMap.put(taskId,courseAction.IGetFreeCourseVideoUrlForServerFor9K(courseId,lectureId,courseWareId,Memory.ctrlCode));
				break;
			default:
				super.runTask(taskId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()----------"+e.toString());
		}
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		// Each case acts only when CheckError.check accepts the stored response; exceptions are
		// printed and dropped, so a failed parse shows nothing.
		switch (taskId) {
			case TASK_GET_COURSE_INFO:
				try {
					if (CheckError.check(responseMap.get(taskId), this)) {
						
						String courseJson = responseMap.get(taskId);
						
						//获取课程包数据
						showCourseInfo(courseJson);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TASK_GET_COURSE_VIDEO_URL:
				try {
					if (CheckError.check(responseMap.get(taskId), this)) {
						String videoJson = responseMap.get(taskId);
						// getFreeVideoUrl returns "" on a parse failure or a missing videoUrl, so
						// those responses take the else branch and toast errorText; if errorText
						// is also absent the getString throws and the catch below swallows it.
						String url = getFreeVideoUrl(videoJson);
						if (url!=null&&!url.trim().equals("")) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							intent.setClass(this, Player.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							
							JSONObject json = new JSONObject(videoJson);
							json.getString("errorText");
							tools.toastShow(this, json.getString("errorText"));
							
						}
					} else if ("NoBuy".equals(responseMap.get(taskId))) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("prodID", courseId);
						bundle.putString("prodType", Paytype.buyType_course);
						bundle.putString("price", price);
						bundle.putString("count",count );
						intent.setClass(this,CreateBillActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TASK_GET_COURSE_FREE_VIDEO_URL:
				try {
					if (CheckError.check(responseMap.get(taskId), this)) {
						String videoJson = responseMap.get(taskId);
						String url = getFreeVideoUrl(videoJson);
						if (url!=null&&!url.trim().equals("")) {
							//record
							freeintent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							System.out.println("url======================="+url);
							freeintent.setClass(this, Player.class);
							lookedCourse.setCourseId(courseId);
							lookedCourse.setIsBuy(0);
							bundle.putSerializable("lookedCourse",lookedCourse);
							freeintent.putExtras(bundle);
							// The viewing is stored before any gate, so it is recorded even when
							// the user never gets past the dialog.
							DBHelper.getInstance(this).insertLookedCourse(lookedCourse);
							if("1".equals(isbuy)){
								
								startActivity(freeintent);
							}else{
								
								getCourseValide();
								
								// Plays directly only when the stored counter is at least 1 and
								// the stored date equals today's formatted date. Example: stored
								// (today, "1") plays at once; stored (yesterday, "3") fails the
								// date test, so "4" is saved with today's date and the dialog
								// opens.
								if (Integer.valueOf(courseValide) >=1&&StringUtil.formatDate(new Date()).equals(changeTime)&&!StringUtil.isEmpty(changeTime)) {
									startActivity(freeintent);
								}else{
									// The counter is saved with today's date before the dialog
									// opens, so the next free video on the same day skips the
									// dialog even if this one was dismissed.
									courseValide=String.valueOf(Integer.valueOf(courseValide)+1);
									EUtil.saveCourseValide(this, StringUtil.formatDate(new Date()).toString(), courseValide);
									dlg = new AlertDialog.Builder(this).create();
									 dlg.show();
									 //获取窗口对象
									 Window window = dlg.getWindow();
									 // Clearing these flags and asking for a visible soft input
									 // lets the keyboard open for the EditText placed in the
									 // dialog's window.
									 dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
									 dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
									 //设置窗口的内容页面，show_picture.xml 文件中定义view内容
									 window.setContentView(R.layout.show_picture);
									 ImageView jhpictureImageView = (ImageView)window.findViewById(R.id.dalrivo_picture);
									 final EditText editText = (EditText)window.findViewById(R.id.edit_text);
									 editText.requestFocus();
									 final TextView errorTextView = (TextView)window.findViewById(R.id.error);
									 Button shiting = (Button)window.findViewById(R.id.shiting);
									 
									 //随机选择要输入的图片文字(1或2)
									 tag = (int) (Math.random()*2+1);
									 if (tag == 2) {
										 jhpictureImageView.setImageResource(R.drawable.jhcom);
									}
									 shiting.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View view) {
											// Playback starts only when the typed text exactly
											// matches the fixed string paired with the current
											// tag; input is not trimmed, so extra spaces fail.
											// Wrong input shows the error view and keeps the
											// dialog open.
											if ("示例在线".equals(editText.getText().toString()) && tag == 1 || "examplecorp".equals(editText.getText().toString()) && tag == 2) {
												dlg.cancel();
												startActivity(freeintent);
											}else{
												errorTextView.setVisibility(View.VISIBLE);
											}

											
										}
									});
								}
								}
						} else {
							
							JSONObject json = new JSONObject(videoJson);
							tools.toastShow(this, json.getString("errorText"));
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TASK_GET_COURSE_FREE_VIDEO_URL_9K:
				try {
					// This variant records the viewing and plays at once with no dialog gate, and
					// shows nothing when the URL is empty.
					if (CheckError.check(responseMap.get(taskId), this)) {
						String videoJson = responseMap.get(taskId);
						String url = getFreeVideoUrl(videoJson);
						if (url!=null&&!url.trim().equals("")) {
							//record
							lookedCourse.setCourseId(courseId);
							lookedCourse.setIsBuy(0);
							DBHelper.getInstance(this).insertLookedCourse(lookedCourse);
							
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							intent.setClass(this, Player.class);
							
							intent.putExtras(bundle);
							startActivity(intent);
						} 
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
	}
	
	@Override
	public void onClick(View view) {

		System.out.println("点击----->"+view.getId());
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.courseinfo_lecturelist_buy_button:
			System.out.println("点击----->"+view.getTag());
			String btnTag = (String)view.getTag();
			List<String> splitTag = StringUtil.split(btnTag, ",");
			//格式: f_id=...,url=...,jiang=...,fee=...,count=...
			String _jiang = StringUtil.split(splitTag.get(2),"=").get(1);
			if (btnTag.startsWith("url:")) {
				Bundle bundle = new Bundle();
				bundle.putString("url", StringUtil.split(splitTag.get(1),"=").get(1));
				intent.setClass(this, Player.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// Checks run in order: a non-first row (jiang not 0) while logged out goes to
				// login; a bought course plays; the first row (jiang "0") plays free; anything
				// else goes on to bill confirmation.
				if(Integer.valueOf(_jiang)!=0&&!Memory.isLogin) {
	        		intent.putExtra("isLogin",true);
	        		intent.setClass(this,LoginActivity.class);
					startActivity(intent);	
	        	} else if ("1".equals(isbuy)) {
	        		Intent intent1 = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", StringUtil.split(splitTag.get(1),"=").get(1));
					intent1.setClass(this, Player.class);
					intent1.putExtras(bundle);
					startActivity(intent1);	
	        	}
	        	else if ("0".equals(_jiang)) {
	        		Intent intent1 = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", StringUtil.split(splitTag.get(1),"=").get(1));
					intent1.setClass(this, Player.class);
					intent1.putExtras(bundle);
					startActivity(intent1);	
				} else { //立即购课
					BillAction billAction = new BillAction();
					String proID=StringUtil.split(splitTag.get(0),"=").get(1);
					String proPrice=StringUtil.split(splitTag.get(3),"=").get(1);
					String stuID=Memory.studentID;
					String ctcode=Memory.ctrlCode;
					// The confirmation request is made directly in this click handler; the JSON
					// reply's isbuy value "has" means the course is already bought.
					String jsonStr = billAction.IConfirmBillForServer(Paytype.buyType_course, proID, proPrice, stuID, ctcode);
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// This local variable hides the isbuy field, which stays unchanged.
						String isbuy = (String)(jsonObject.get("isbuy"));
						if ("has".equals(isbuy)) {
							tools.toastShow(this, "您已购买该课程！");
						}else {
							
							Intent intent1 = new Intent();
							
							Bundle bundle = new Bundle();
							
							// The bill screen gets f_id as the product id, plus the fee and count
							// from the tag.
							bundle.putString("prodID",StringUtil.split(splitTag.get(0),"=").get(1));
							bundle.putString("prodType", Paytype.buyType_course);
							bundle.putString("price",StringUtil.split(splitTag.get(3),"=").get(1));
							bundle.putString("count",StringUtil.split(splitTag.get(4),"=").get(1));
							intent1.setClass(this,CreateBillActivity.class);
							intent1.putExtras(bundle);
							startActivity(intent1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			break;
		case R.id.leftButton:
			// The back button starts CourseListActivity as a new activity rather than finishing
			// this one.
			Intent intent1 = new Intent(this,CourseListActivity.class);
			startActivity(intent1);
			break;
		}
	}

	private void initData() {
		
		//加载其他属性
		Intent intent = this.getIntent();
		// Missing extras come back as null; a null courseId or lDictID is still sent in the
		// course-info request.
		courseId = intent.getStringExtra("courseId");
		lDictID = intent.getStringExtra("lDictID");
		isbuy = intent.getStringExtra("isbuy");
		topTitle = (TextView)findViewById(R.id.topTitle);
		lookedCourse = (LookedCourse)intent.getSerializableExtra("lookedCourse");
		// The instance used later is this new LookedCourse; its course id is set just before each
		// database insert.
		lookedCourse = new LookedCourse();
		courseName = (TextView)findViewById(R.id.course_info_coursename);//课程名称
		courseImg = (ImageView)findViewById(R.id.course_info_img_view); //课程图片
		coursePirceDays = (TextView)findViewById(R.id.course_info_price_days);//课程天数 或者 价格信息
		apView = (LinearLayout)this.findViewById(R.id.courseinfo_course_ap_id); //讲列表
		btnLogin = (TextView) findViewById(R.id.rigthButton);
        // The right button is hidden yet still gets this listener; onClick has no case for its id,
        // so a tap only logs the id.
        this.findViewById(R.id.rigthButton).setVisibility(View.INVISIBLE);
        btnLogin.setOnClickListener(this);    
	}

	private void hookClick() {
		
	}

	/**
	 * 转换课件索引
	 * @param index
	 */
	public String getCourseWareIndexStr(int index) {
		// Splits the comma list resource and returns the entry at index, or "" when index is at or
		// past the end. Example: a three-entry list gives "" for index 3; a negative index throws.
		List<String> list = StringUtil.split(getResources().getString(R.string.coure_ware_index), ",");
		return index>=list.size()?"":list.get(index);
	}
	
	/**
	 * 转换课件索引
	 * @param index
	 */
	public String getCourseWareIndexStr(String index) {
		String str = "";
		try {
			// A non-numeric index throws here, and the empty catch makes the result "".
			int ind = Integer.parseInt(index);
			str = getCourseWareIndexStr(ind);
		} catch (Exception e) {
		}
		return str;
	}
	

	/**
	 * 从返回的json中取出videoUrl
	 * @param videoJson
	 * @return 视频地址，解析失败时为空串
	 */
	private String getFreeVideoUrl(String videoJson) {
		// Stays "" if parsing fails or videoUrl is missing, which callers treat as no URL.
		String url = "";
		try {
			JSONObject json = new JSONObject(videoJson);
			url = json.getString("videoUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	@SuppressLint("ResourceAsColor")
	private void showCourseInfo(String courseJson) throws JSONException{

		System.out.println("courseJson ---->"+courseJson);
		JSONObject jsonObject = new JSONObject(courseJson);
		// courseList is read as text and parsed again as an array. Every entry must hold all the
		// keys used below; a missing key or a non-numeric count, f_id, fee or courseid throws and
		// aborts the whole display.
		JSONArray subjectarry=new JSONArray(jsonObject.getString("courseList"));
		listData = new ArrayList<AppMcRoomCourse>();
		for(int i=0;i<subjectarry.length();i++){
			AppMcRoomCourse mcCourse = new AppMcRoomCourse();//课程包
			mcCourse.setImg((String)subjectarry.getJSONObject(i).get("img"));
			mcCourse.setName((String)subjectarry.getJSONObject(i).get("name"));
			mcCourse.setFatherId(Integer.valueOf(subjectarry.getJSONObject(i).get("courseid").toString()));
			mcCourse.setGradeId((String)subjectarry.getJSONObject(i).get("gradeid"));
			mcCourse.setChildCount(Integer.valueOf(subjectarry.getJSONObject(i).get("count").toString()));
			mcCourse.setF_id(Integer.valueOf(subjectarry.getJSONObject(i).get("f_id").toString()));
			mcCourse.setFee(Integer.valueOf(subjectarry.getJSONObject(i).get("fee").toString()));
			mcCourse.setVideoUrl("http:/"+subjectarry.getJSONObject(i).get("videourl").toString());
			listData.add(i, mcCourse);
		}
    	//加载图片 
		Drawable drawable = null;
		//课程包图
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		// The package image path from the JSON is appended to a fixed host.
		String imageURL = "http://www.examplecorp.example"+jsonObject.get("img").toString();
        drawable = asyncImageLoader.loadDrawable(this, imageURL,new AsyncImageLoader.ImageCallback() {  
	            @Override 
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {  
	             if (courseImg != null&&imageDrawable!=null) {  
	            	courseImg.setImageDrawable(imageDrawable);
	             }
	             
				}  
	        });   
		
		// A non-null return is shown at once; otherwise the placeholder stays until the callback
		// supplies an image.
		if (drawable==null) {
			courseImg.setImageResource(R.drawable.v2_bg_video);
        }
		else {
			courseImg.setImageDrawable(drawable);
		}
        
		topTitle.setText(jsonObject.get("name").toString());//课程包名
		courseName.setText(jsonObject.get("name").toString());//课程包名
		//父亲布局
		LinearLayout lectoureLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.courseinfo_lecture, null);
		TextView textLectureName = (TextView)lectoureLayout.findViewById(R.id.courseinfo_lecturelist_name);
		LinearLayout  coureWareListContentLayout = (LinearLayout)lectoureLayout.findViewById(R.id.courseinfo_lecturelist_info_layout);
		View coursrWareListLayout = getLayoutInflater().inflate(R.layout.course_ware_list, null);
		Button buyButton = (Button)coursrWareListLayout.findViewById(R.id.courseinfo_lecturelist_buy_button);
		boolean isbuybl = false;
			// Price text is always set, then hidden when the course is marked bought.
			coursePirceDays.setText("￥"+jsonObject.get("fee")+"学点");
			if ("1".equals(isbuy)) {
				coursePirceDays.setVisibility(View.INVISIBLE);
			}
			
			if (isbuybl) {
				coursePirceDays.setVisibility(View.INVISIBLE);
			}
			
        // One row per listData entry. The label replaces "##" in lecture_ware_text with the index
        // word for i+1, so row 0 uses entry 1 of coure_ware_index. The first row's name is
        // disabled.
        for(int i =0;i<listData.size();i++){
        	AppMcRoomCourse mcc = listData.get(i);
        	lectoureLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.courseinfo_lecture, null);
        	textLectureName = (TextView)lectoureLayout.findViewById(R.id.courseinfo_lecturelist_name);
        	textLectureName.setText(getResources().getString(R.string.lecture_ware_text).replace("##", getCourseWareIndexStr(String.valueOf(i+1)))+" "+mcc.getName());
        	if (i == 0) {
        		textLectureName.setEnabled(false);
			}
        	coureWareListContentLayout = (LinearLayout)lectoureLayout.findViewById(R.id.courseinfo_lecturelist_info_layout);
        	// Both branches build the same tag and colours and differ only in the button text: the
        	// index word at position 1 for every row, or a fixed label.
        	if (!StringUtil.isEmpty(subjectarry)) {
        		coursrWareListLayout = getLayoutInflater().inflate(R.layout.course_ware_list, null);
    			// The tag packs f_id, url, jiang (the row index), fee and count in that order;
    			// onClick reads them by position, so the order must not change.
    			buyButton = (Button)coursrWareListLayout.findViewById(R.id.courseinfo_lecturelist_buy_button);
    			buyButton.setOnClickListener(this);
    			buyButton.setText(getResources().getString(R.string.coure_ware_text).replace("##", getCourseWareIndexStr(1)));
    			//拼接tag
    			StringBuilder tag = new StringBuilder();
    			
    			//完整体验
    			tag.append("f_id=").append(mcc.getF_id()).append(",")
    			   .append("url=").append(mcc.getVideoUrl()).append(",")
    			   .append("jiang=").append(i).append(",")
    			   .append("fee=").append(mcc.getFee()).append(",")
    			   .append("count=").append(mcc.getChildCount())
    			   ;
    			
    			//设置该 button 信息
    			buyButton.setTag(tag.toString());
    			
    			//颜色
        		if (i == 0) {
        			// The button turns green for the first row, a bought course or isFreeCourse 1;
        			// other rows keep the layout's default background.
        			buyButton.setBackgroundResource(R.drawable.bt_green);
				}
        		else if("1".equals(isbuy)){
        			buyButton.setBackgroundResource(R.drawable.bt_green);
        		}
        		else if(isFreeCourse==1){
        			buyButton.setBackgroundResource(R.drawable.bt_green);
        		}
        		
        		coureWareListContentLayout.addView(coursrWareListLayout);
			}
        	else {
        		coursrWareListLayout = getLayoutInflater().inflate(R.layout.course_ware_list, null);
    			buyButton = (Button)coursrWareListLayout.findViewById(R.id.courseinfo_lecturelist_buy_button);
    			buyButton.setOnClickListener(this);
    			buyButton.setText("第一节");
    			
    			//拼接tag
    			StringBuilder tag = new StringBuilder();
    			//完整体验
    			tag.append("f_id=").append(mcc.getF_id()).append(",")
    			   .append("url=").append(mcc.getVideoUrl()).append(",")
    			   .append("jiang=").append(i).append(",")
    			   .append("fee=").append(mcc.getFee()).append(",")
    			   .append("count=").append(mcc.getChildCount())
    			   ;
    			
    			//设置该 button 信息
    			buyButton.setTag(tag.toString());
    			
    			//颜色
        		if (i == 0) {
        			buyButton.setBackgroundResource(R.drawable.bt_green);
				}
        		else if("1".equals(isbuy)){
        			buyButton.setBackgroundResource(R.drawable.bt_green);
        		}
        		else if(isFreeCourse==1){
        			buyButton.setBackgroundResource(R.drawable.bt_green);
        		}
        		
        		coureWareListContentLayout.addView(coursrWareListLayout);
			}
			// Rows are appended to apView; nothing here removes rows already added.
			apView.addView(lectoureLayout);
            
        }
	}
}
