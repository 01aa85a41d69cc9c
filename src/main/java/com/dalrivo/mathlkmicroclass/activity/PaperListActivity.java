/*
 * Shows a list of test papers for one of three grades and opens a chosen paper's file URL in an
 * external viewer. The grade buttons call prepareTask with ids 1 to 3. runTask maps each id to a
 * grade code, and subject fetches and parses that grade's paper list into listData.
 * notifyTaskFinish then hands the list to setPager. Tapping a paper opens it at once when the
 * per-day count read by getfrequency has reached 3. Otherwise a dialog asks for one of two
 * answers, and a correct answer raises the count before the paper opens.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.PaperAdapter;
import com.dalrivo.mathlkmicroclass.entry.AppKindknowledgeTestpaper;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperListActivity extends BaseActivity implements View.OnClickListener {
	private PaperAdapter paperAdapter;
	/**
	 * Papers of the grade loaded last; subject replaces it with a fresh list on each load, and
	 * notifyTaskFinish passes it to setPager through that method.
	 */
	private List<AppKindknowledgeTestpaper> listData = null;
	private ListView subjectWeb;
	private TextView btnLogin;
	private TextView topTitle;
	Button text_threeTextView ;
	Button text_twoTextView ;
	Button text_oneTextView;
	private AlertDialog dlg;
	private Window window;
	private EditText editText;
	/**
	 * Selects which of the two pictures and answers the current dialog uses, 1 or 2; it is set
	 * each time the dialog opens and checked by shitingClickListener.
	 */
	private  int tag;
	private ListView listView;
	private Intent openUrlIntent;
	private TextView errorTextView;
	/**
	 * The date of the last counted view and the count for that date, as read back by getfrequency;
	 * frequency starts at "0" so Integer.valueOf works before anything is stored.
	 */
	String changeTime = null;
	String frequency = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paperlist);
		activities.add(this);
		// initData must run before the first load so that subjectWeb exists when setPager fills
		// it.
		try {
			initData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Loads task 1, the grade whose button initData leaves disabled, so the first list shown
		// matches the selected button.
		prepareTask(1, R.string.loadding);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		new FootAction(this);
	}
	
	
	/**
	 * 初始化数据
	 * @throws JSONException 
	 */
	private void initData() throws JSONException {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("精品试卷");
		
		text_threeTextView=(Button)findViewById(R.id.grade_three);
		// Starts with grade_three disabled to mark it as the grade onCreate loads first.
		text_threeTextView.setEnabled(false);
		text_twoTextView=(Button)findViewById(R.id.grade_two);
		text_oneTextView=(Button)findViewById(R.id.grade_one);
		text_threeTextView.setOnClickListener(gradeClickListener);
		text_twoTextView.setOnClickListener(gradeClickListener);
		text_oneTextView.setOnClickListener(gradeClickListener);
		
		subjectWeb = (ListView) findViewById(R.id.paper_list);
		subjectWeb.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A paper without a file has nothing to open.
				if (((AppKindknowledgeTestpaper) parent.getItemAtPosition(position)).getFileUrl().length() == 0)
					return;
				try {
					// Reloads the stored date and count on every tap, so counts saved by an
					// earlier dialog are seen.
					getfrequency();
				} catch (JSONException e) {
					e.printStackTrace();
				}
					// Opens the paper at once only when at least 3 views were counted today; for
					// example, a stored "3" with today's date skips the dialog, while "3" with
					// another date or a null changeTime shows it.
					if(Integer.valueOf(frequency)>=3&&StringUtil.formatDate(new Date()).equals(changeTime)&&!StringUtil.isEmpty(changeTime)){
						listView = (ListView) parent;
						AppKindknowledgeTestpaper map = (AppKindknowledgeTestpaper) listView
								.getItemAtPosition(position);
						String paperUrl = map.getFileUrl();
						String url = "http://www.papers.example"+paperUrl;
						openUrlIntent = new Intent();
						openUrlIntent.setAction(Intent.ACTION_VIEW);
						openUrlIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(openUrlIntent);
					}else{
						// Otherwise shows the answer dialog; clearing the not-focusable flags and
						// forcing the soft keyboard visible lets the EditText take typed input
						// inside the AlertDialog.
						dlg = new AlertDialog.Builder(PaperListActivity.this)
						.create();
						dlg.show();
						window = dlg.getWindow();
						dlg.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						dlg.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						window.setContentView(R.layout.show_picture);
						ImageView jhpictureImageView = (ImageView) window
								.findViewById(R.id.dalrivo_picture);
						editText = (EditText) window
								.findViewById(R.id.edit_text);
						editText.requestFocus();
						errorTextView = (TextView) window
								.findViewById(R.id.error);
						Button shiting = (Button) window
								.findViewById(R.id.shiting);
						shiting.setText("查看试卷");
						
						// Math.random() is in [0,1), so 1 + r*2 lies in [1,3) and the cast yields
						// 1 or 2; for example, r = 0.7 gives 2.4 and tag 2, which swaps in the
						// second picture.
						tag = (int)(1 + Math.random()*(3-1));
						if(tag==2){
							jhpictureImageView.setImageResource(R.drawable.jhcom);
						}
						shiting.setOnClickListener(shitingClickListener);
						// The intent is only prepared here; shitingClickListener starts it after a
						// correct answer, so it must be set before the dialog's button can be
						// pressed.
						listView = (ListView) parent;
						AppKindknowledgeTestpaper map = (AppKindknowledgeTestpaper) listView
								.getItemAtPosition(position);
						String paperUrl = map.getFileUrl();
						String url = "http://www.papers.example"+paperUrl;
						openUrlIntent = new Intent();
						openUrlIntent.setAction(Intent.ACTION_VIEW);
						openUrlIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
					}
			}
		});
		//登录判断
		if (!Memory.isLogin) {
			// With no user logged in, the right button stays and opens LoginActivity through
			// onClick; otherwise it is hidden and the rigthTxt view is shown instead.
			btnLogin = (TextView) findViewById(R.id.rigthButton);
			btnLogin.setOnClickListener(this);
		} else {
			btnLogin = (TextView) findViewById(R.id.rigthButton);
			btnLogin.setVisibility(View.GONE);
			btnLogin = (TextView) findViewById(R.id.rigthTxt);
			btnLogin.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * 加载年级课程数据
	 */
	public void setPager() {
		// Only a non-empty list gets an adapter; an empty list, as left by a failed request or
		// parse, clears the ListView instead.
		if (listData.size() > 0 && !StringUtil.isEmpty(listData)) {
			paperAdapter = new PaperAdapter(this, listData,
					subjectWeb);
			subjectWeb.setAdapter(null);
			subjectWeb.setAdapter(paperAdapter);
		} else {
			subjectWeb.setAdapter(null);
		}
	}
	
	public void getfrequency() throws JSONException{
		JSONObject jsonObject = EUtil.getFrequency(this);
		// An empty stored value leaves the field unchanged; a missing key makes getString throw
		// JSONException, which the tap handler catches.
		if(!StringUtil.isEmpty(jsonObject.getString("changeTime")))
		changeTime = jsonObject.getString("changeTime");
		if(!StringUtil.isEmpty(jsonObject.getString("frequency")))
		frequency = jsonObject.getString("frequency");
	}
	
	public String getPaper(String grade) {
		String response = null;
		try {
			// 构建请求参数
			ArrayList<BasicNameValuePair> parValues = new ArrayList<BasicNameValuePair>();
			// Fixed request: subject 102, up to 100 papers from index 0, for the given grade, sent
			// to IGetPaperAppList at the address from serverResoure.getServerUrl(2).
			String subjectId = "102";
			String beginindex = "0";
			String pagesize = "100";
			parValues.add(new BasicNameValuePair("subjectId", subjectId));
			parValues.add(new BasicNameValuePair("grade", grade));
			parValues.add(new BasicNameValuePair("beginIndex", beginindex));
			parValues.add(new BasicNameValuePair("pagesize", pagesize));
			response = NetTool.absRequestWs("IGetPaperAppList", parValues,
					serverResoure.getServerUrl(2),
					"urn:IGetPaperAppList");

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the method returns "error_500", which is not JSON, so subject's parse
			// fails and the list stays empty.
			response = "error_500";
		}
		return response;
	}

	/**
	 * 按年级加载试卷列表
	 * @param grade 年级
	 */
	public void subject(String grade) {
		try {
			String userInfo = getPaper(grade);
			// 初始化容器大小
			listData = new ArrayList<AppKindknowledgeTestpaper>();
			try {
				// 解析json对象
				JSONObject jsonObject = new JSONObject(userInfo);
				// 将paperList解析成JSONArray
				JSONArray subjectarry = new JSONArray(jsonObject
						.getString("paperList"));
				// 循环遍历
				for (int i = 0; i < subjectarry.length(); i++) {

					// Each element needs string name and fileUrl values; the first element that
					// fails stops the loop, and the papers already added are kept.
					AppKindknowledgeTestpaper  appKindknowledgeTestpaper  = new AppKindknowledgeTestpaper ();
					appKindknowledgeTestpaper.setName((String) subjectarry.getJSONObject(i).get("name"));
					appKindknowledgeTestpaper.setFileUrl((String) subjectarry.getJSONObject(i).get("fileUrl"));
					listData.add(appKindknowledgeTestpaper);
				}
			} catch (Exception e) {
				Log.e("JSON Error: ", e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rigthButton:
			Intent intentLoginInfo = new Intent(this, LoginActivity.class);
			startActivity(intentLoginInfo);
			break;
		}

	}
	/**
	 * 选择年级
	 */
	public View.OnClickListener gradeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // Disables only the tapped button so that the disabled one always marks the grade
			 // being shown; grade_three, grade_two and grade_one load tasks 1, 2 and 3.
			 text_threeTextView=(Button)findViewById(R.id.grade_three);
			 text_twoTextView=(Button)findViewById(R.id.grade_two);
			 text_oneTextView=(Button)findViewById(R.id.grade_one);
			switch (v.getId()) {
			case R.id.grade_three:
				text_threeTextView.setEnabled(false);
				text_twoTextView.setEnabled( true);
				text_oneTextView.setEnabled( true);
				prepareTask(1, R.string.loadding);
				break;
			case R.id.grade_two:
				text_threeTextView.setEnabled( true);
				text_twoTextView.setEnabled( false);
				text_oneTextView.setEnabled( true);
		         prepareTask(2, R.string.loadding);
				break;
			case R.id.grade_one:
				text_threeTextView.setEnabled( true);
				text_twoTextView.setEnabled(true);
				text_oneTextView.setEnabled(false);
				prepareTask(3, R.string.loadding);
				break;
			}
		}
	};
	
	/**
	 * 点击查看试卷
	 */
	public View.OnClickListener shitingClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tag 1 accepts only the first answer and tag 2 only the second; && binds tighter than
			// ||, so each answer is checked together with its own tag.
			if ("示例学堂".equals(editText.getText().toString()) && tag == 1
					|| ("sample".equals(editText.getText().toString()) && tag == 2)) {
				dlg.cancel();
				// Counts views per day: if the stored date is today the count rises, so "2"
				// becomes "3"; on a new day it restarts at "1" with today's date, so three correct
				// answers in one day unlock direct opening.
				if(StringUtil.formatDate(new Date()).toString().equals(changeTime)){
					frequency = String.valueOf(Integer.valueOf(frequency)+1);
					EUtil.saveFrequency(PaperListActivity.this, StringUtil.formatDate(new Date()).toString(), frequency);
				}else{
					frequency=String.valueOf(1);
					EUtil.saveFrequency(PaperListActivity.this, StringUtil.formatDate(new Date()).toString(), frequency);
				}
				startActivity(openUrlIntent);
			} else {
				// A wrong answer keeps the dialog open and shows the error text.
				errorTextView.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected int runTask(int task) {
		// Maps task ids 1, 2 and 3 to the grade codes sent to the server; any other id loads
		// nothing.
		try {
			switch (task) {
			case 1:
				subject("17");
				break;
			case 2:
				subject("14");
				break;
			case 3:
				subject("11");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = 2;
			EUtil.WriteLogL("runTask()-------"+e.toString());
		}
		return task;
	}

	@Override
	protected void notifyTaskFinish(int task) {
		super.notifyTaskFinish(task);
		try {
			System.out.println(task+"response===");
			// Each grade task shows its list the same way, through setPager.
			switch (task) {
			case 1:
				setPager();
				break;
			case 2:
				setPager();
				break;
			case 3:
				setPager();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the references to views, the dialog and the loaded data.
		super.onDestroy();
		paperAdapter = null;
		listData = null;
		subjectWeb=null;
		dlg=null;
		window=null;
		editText=null;
		tag=1;
		listView=null;
		openUrlIntent=null;
		errorTextView=null;
		changeTime=null;
		frequency=null;
	}
}
