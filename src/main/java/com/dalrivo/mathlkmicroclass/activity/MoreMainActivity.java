/*
 * "More" menu screen: onCreate binds four menu entries and the back button to anonymous click
 * listeners held in fields. Recommend shares plain text through the system chooser, and advise
 * shows a dialog with a contact number. About delegates to StringUtil.showAbout, blog opens a web
 * page in a viewer app, and back returns to CourseActivity and finishes this screen. The shortcut
 * listener builds a launcher broadcast that installs a home-screen shortcut starting
 * LoadingActivity.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.util.StringUtil;

public class MoreMainActivity extends BaseActivity{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		activities.add(MoreMainActivity.this);
		// Only the shortcut listener reads mContext, building its string and intents from it.
		mContext=this;
		tvRecommend = (TextView) findViewById(R.id.tvRecommend);
		tvAdvise = (TextView) findViewById(R.id.tvAdvise);
		tvAbout = (TextView) findViewById(R.id.tvAbout);
		tvBlog = (TextView) findViewById(R.id.tvBlog);
		leftBtn=(TextView)findViewById(R.id.leftButton);
		findViewById(R.id.rigthButton).setVisibility(View.INVISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.logolayout).setVisibility(View.INVISIBLE);
		titleTxt =(TextView)findViewById(R.id.topTitle);
		titleTxt.setText("更多");
		// The listener fields are set by their declarations, which run at construction before
		// onCreate, so they are non-null here although declared further down.
		tvRecommend.setOnClickListener(onRecommend);
		tvAdvise.setOnClickListener(onAdvise);
		tvAbout.setOnClickListener(onAbout);
		tvBlog.setOnClickListener(onBlog);
		leftBtn.setOnClickListener(onBack);
	}
	private View.OnClickListener onAbout = new View.OnClickListener() {

		public void onClick(View v) {
			StringUtil.showAbout(MoreMainActivity.this);
		}
	};

	private View.OnClickListener onAddShortcut = new View.OnClickListener() {

		public void onClick(View v) {

			// Broadcast action for installing a home-screen shortcut; the extras carry its icon,
			// its name and the intent it runs.
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 快捷方式图标
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, "");

			// 快捷方式的标题
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					mContext.getString(2131165538));

			shortcutIntent.putExtra("duplicate", false); // 不允许重复创建

			// 点击快捷方式后的对应动作
			Intent intent = new Intent(Intent.ACTION_MAIN);

			// ACTION_MAIN with the launcher category makes the shortcut start LoadingActivity as
			// an app entry point.
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			intent.setClass(MoreMainActivity.this.mContext,
					LoadingActivity.class);

			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

			MoreMainActivity.this.mContext.sendBroadcast(shortcutIntent);

		}

	};

	private View.OnClickListener onAdvise = new View.OnClickListener() {

		public void onClick(View v) {

			AlertDialog.Builder dlg = new AlertDialog.Builder(
					MoreMainActivity.this);
			dlg.setTitle("建议反馈");
			dlg.setMessage("如有任何建议和问题，请拨打:400-000-0000");
			// A null listener means the single button just dismisses the dialog.
			dlg.setNeutralButton("确定", null);
			dlg.show();

		}

	};

	private View.OnClickListener onBlog = new View.OnClickListener() {

		public void onClick(View v) {
			Uri uri = Uri.parse("http://www.school.example");
			// ACTION_VIEW on an http URI lets the system pick a browser; startActivity throws
			// ActivityNotFoundException if no app can handle it.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};

	private View.OnClickListener onRecommend = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					String.format(
							"学习在线-高中语文知识手册www.school.example,提高成绩，速速来围观......",
							"学习在线-高中语文知识手册(www.school.example)"));
			// createChooser shows the app picker every time instead of using a remembered default.
			startActivity(Intent.createChooser(intent, "分享"));
		}
	};
	private View.OnClickListener onBack =new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finishing after the start keeps the back key from returning to this menu.
			startActivity(new Intent(MoreMainActivity.this,CourseActivity.class));
			MoreMainActivity.this.finish();
		}
	};
	private TextView tvRecommend;// 推荐给好友

	private TextView tvAdvise;// 建议反馈

	private TextView tvAbout;// 关于我们

	private TextView tvBlog;// 官方微博
	private TextView leftBtn;//返回
	private TextView titleTxt;
	private Context mContext;

	@Override
	protected void onStart() {
		super.onStart();
		// A new FootAction is built on every start and not stored, so only what its constructor
		// does with this activity takes effect.
		new FootAction(this);
	}
}
