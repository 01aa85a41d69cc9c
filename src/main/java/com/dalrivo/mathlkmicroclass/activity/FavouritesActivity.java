/*
 * Lists knowledge points stored in the local DBHelper database, filtered by type. onCreate shows
 * all points (type "0") while a progress bar is up. Three filter buttons reload the list with
 * types "1" to "3" and restyle themselves through setWordLearnType. Tapping a row opens a
 * two-button dialog: details replaces the list with a page built from getDictsPron, and delete
 * calls deleteBook and reloads the full list. Both database read paths first check that external
 * storage is mounted.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.adapter.DBAdapter;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.adapter.FavouritesAdapter;
import com.dalrivo.mathlkmicroclass.entry.LocalWord;
import com.dalrivo.util.EUtil;
import com.dalrivo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FavouritesActivity extends BaseActivity implements View.OnClickListener {// 我的知识树

	private ListView lvFavorites;
	private FavouritesAdapter favouritesAdapter;
	/**
	 * lv_favorites_layout holds the detail page; selecttype_alllayout, the filter bar, is hidden
	 * while a detail is shown.
	 */
	private LinearLayout lv_favorites_layout, selecttype_alllayout;// 知识树列表

	private TextView leftBtn, titleTxt;// 我的知识显示栏目
	public DBAdapter dbAdapter;// 我的知识DB

	private Button yzwBtn;
	private Button xzyBtn;
	private Button zdBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites);
		activities.add(this);
		// The matching closeProgressBar is in the finally block below, so the bar closes even if
		// loading throws.
		EUtil.showProgressBar(this, "请稍候,正在加载...");
		lvFavorites = (ListView) findViewById(R.id.lvFavorites);
		lv_favorites_layout = (LinearLayout) findViewById(R.id.lv_favorites_layout);
		findViewById(R.id.rigthButton).setVisibility(View.INVISIBLE);
		selecttype_alllayout = (LinearLayout) findViewById(R.id.selecttype_alllayout);
		// 设置标题
		titleTxt = (TextView) findViewById(R.id.topTitle);
		titleTxt.setText("我的知识树");
		try {
			// When storage is not mounted, showUnitDataInfo is not called, so neither the list nor
			// the empty view is toggled here.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				showUnitDataInfo("0");// 初始化显示全部知识点
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			EUtil.closeProgressBar();
		}
		// No button is highlighted at start, because setWordLearnType is only called from the
		// filter clicks.
		yzwBtn = (Button) findViewById(R.id.favo_word_learn_yzw_btn);
		xzyBtn = (Button) findViewById(R.id.favo_word_learn_xzy_btn);
		zdBtn = (Button) findViewById(R.id.favo_word_learn_zd_btn);
		yzwBtn.setOnClickListener(this);
		xzyBtn.setOnClickListener(this);
		zdBtn.setOnClickListener(this);
	}

	private void showUnitDataInfo(String sType) {
		List<LocalWord> localWordList = getFavouritesList(sType);
		// No matches hide the list and show btnNoWords; otherwise a new adapter and item listener
		// are set on every reload.
		if (!StringUtil.isEmpty(localWordList)) {
			lvFavorites.setVisibility(View.VISIBLE);
			findViewById(R.id.btnNoWords).setVisibility(View.INVISIBLE);
			favouritesAdapter = new FavouritesAdapter(this, localWordList);
			lvFavorites.setAdapter(favouritesAdapter);
			lvFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {// 点击知识点进行删除的点击事件
					TextView atav = (TextView) arg1.findViewById(R.id.tvWord);
					// The row's word id is read from the tag on its tvWord view and passed to the
					// dialog.
					String lWordID = (String) atav.getTag();
					showExitGameAlert(lWordID);
				}
			});
		} else {
			lvFavorites.setVisibility(View.GONE);
			findViewById(R.id.btnNoWords).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FootAction(this);
		
	}

	/**
	 * sType "0" means all points; "1", "2" and "3" are the three categories. Each row keeps only
	 * the sWord and lWordID columns.
	 */
	private ArrayList<LocalWord> getFavouritesList(String sType) {// 0全部（默认）1以掌握2需注意3重点
		ArrayList<LocalWord> favouritesList = new ArrayList<LocalWord>();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Cursor cursor = DBHelper.getInstance(this).queryDict_word(sType);
			while (cursor.moveToNext()) {
				LocalWord localWord = new LocalWord();
				localWord.setsWord(cursor.getString(cursor
						.getColumnIndex("sWord")));
				localWord.setlWordID(cursor.getString(cursor
						.getColumnIndex("lWordID")));
				favouritesList.add(localWord);
			}
			// The cursor is closed only after the whole loop has finished reading.
			cursor.close();
		}
		System.out.println("'+favouritesListfavouritesList===="
				+ favouritesList.size());
		return favouritesList;
	}

	// 查找知识树2个按钮的弹出窗口（查看详情和删除知识树）
	private void showExitGameAlert(final String dialogInfo) {// 点击知识点显示
		// The window content is replaced after show(), because the dialog builds its own layout
		// when first shown and would otherwise overwrite it.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		final TextView favb_detatil = (TextView) window
				.findViewById(R.id.btn_favb_detatil);
		final TextView favb_delete = (TextView) window
				.findViewById(R.id.btn_favb_delete);
		favb_detatil.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lvFavorites.setVisibility(View.GONE);
				selecttype_alllayout.setVisibility(View.GONE);
				lv_favorites_layout.setVisibility(View.VISIBLE);
				getStrUnit(dialogInfo);
				dlg.cancel();
			}
		});
		favb_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteUnitFromFavour(dialogInfo);
				dlg.cancel();
			}
		});
	}

	// 查询出当前知识点在数据库里面的详细，
	public void getStrUnit(String word) {// 点击知识点知识详情
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Cursor cursor = DBHelper.getInstance(this).getDictsPron(word);
			// Only the first matching row is used; no rows gives a toast and leaves the current
			// views unchanged.
			if (cursor.getCount() > 0) {
				findViewById(R.id.logolayout).setVisibility(View.VISIBLE);
				// Clearing the container first keeps only one detail page on screen at a time.
				lv_favorites_layout.removeAllViews();
				cursor.moveToFirst();
				String sWord = cursor.getString(cursor.getColumnIndex("sWord"));
				String sExplain = cursor.getString(cursor
						.getColumnIndex("sExplain"));
				LayoutInflater factory = LayoutInflater.from(this);
				final View pageView = factory.inflate(
						R.layout.select_front_favourites, null);
				TextView tv = (TextView) pageView
						.findViewById(R.id.tvWordsFront);
				WebView twebview = (WebView) pageView
						.findViewById(R.id.wvContent);
				tv.setText(sWord);
				// The asset base URL lets relative links in the HTML explanation resolve to files
				// in the app's assets.
				twebview.loadDataWithBaseURL("file:///android_asset", sExplain,
						"text/html", "utf-8", null);
				lv_favorites_layout.addView(pageView);
			} else {
				Toast.makeText(this, "暂无该知识点的详细内容", Toast.LENGTH_SHORT).show();
			}
			cursor.close();
		} else {
			Toast.makeText(this, "sdcard卡不可用", Toast.LENGTH_SHORT).show();
		}
	}

	// 删除知识树某个节点
	public void deleteUnitFromFavour(String wordid) {
		// After a delete the list reloads as type "0", so it shows all points again even while a
		// filter button is still highlighted.
		DBHelper.getInstance(this).deleteBook(wordid);
		showUnitDataInfo("0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favo_word_learn_yzw_btn:
			// 已掌握
			showUnitDataInfo("1");
			setWordLearnType("1");
			break;
		case R.id.favo_word_learn_xzy_btn:
			// 需注意
			showUnitDataInfo("2");
			setWordLearnType("2");
			break;
		case R.id.favo_word_learn_zd_btn:
			// 重点
			showUnitDataInfo("3");
			setWordLearnType("3");
			break;
		// Opens CourseActivity and closes this screen.
		case R.id.leftButton:	startActivity(new Intent(this, CourseActivity.class));
		finish();break;

		}
	}

	private void setWordLearnType(String wordType) {
		// 重置选择图片和文字的颜色
		int paddingLf = yzwBtn.getPaddingLeft();
		yzwBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		yzwBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		yzwBtn.setTextColor(getResources().getColor(R.color.black));

		xzyBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		xzyBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		xzyBtn.setTextColor(getResources().getColor(R.color.black));

		zdBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		zdBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		zdBtn.setTextColor(getResources().getColor(R.color.black));
		// END 选择图片和文字的颜色

		// 设置每个类型按钮的文字和图片颜色
		if (StringUtil.isSame("1", wordType)) {
			// 已掌握
			yzwBtn.setTextColor(getResources().getColor(R.color.white));
			yzwBtn.setBackgroundColor(getResources().getColor(
					R.color.word_yizhangwo));
		} else if (StringUtil.isSame("2", wordType)) {
			// 需注意
			xzyBtn.setTextColor(getResources().getColor(R.color.white));
			xzyBtn.setBackgroundColor(getResources().getColor(
					R.color.word_xuzhuyi));
		} else if (StringUtil.isSame("3", wordType)) {
			// 重点
			zdBtn.setTextColor(getResources().getColor(R.color.white));
			zdBtn.setBackgroundColor(getResources().getColor(
					R.color.word_zhongdian));
		}
	}


}
