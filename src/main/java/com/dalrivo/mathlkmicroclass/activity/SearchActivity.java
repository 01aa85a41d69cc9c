/*
 * Search screen that looks up knowledge-point units as the user types and shows one unit's
 * details. Each non-empty edit queries DBHelper and replaces the list adapter. Picking a row
 * copies its text into the field, switches from the list to the detail area and builds a page from
 * the first matching database row, with the word, its HTML explanation and three learn-type
 * buttons. Those buttons save the shown word under type 1, 2 or 3 and repaint which button is
 * greyed. Any text change switches back to the list.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.mathlkmicroclass.adapter.DictionaryAdapter;
import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.util.StringUtil;

/**
 * 搜索功能
 */
@SuppressWarnings("deprecation")
public class SearchActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private EditText selectEdit;
	private ListView select_unitlist;
	private Button searchBtn;
	private DictionaryAdapter dictionaryAdapter;
	private TextView leftBtn;

	private LinearLayout select_layout_detail;

	private Button yzwBtn;
	private Button xzyBtn;
	private Button zdBtn;
	/**
	 * Word shown in the detail page, set by getStrUnit and read by the learn-type buttons in
	 * onClick.
	 */
	private DictWord clickDicWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectunit);
		activities.add(this);
		selectEdit = (EditText) findViewById(R.id.select_unit_edit);
		select_unitlist = (ListView) findViewById(R.id.select_unitlist);
		select_layout_detail = (LinearLayout) findViewById(R.id.select_layout_detail);
		searchBtn = (Button) findViewById(R.id.selectunit_btn);
		searchBtn.setOnClickListener(this);
		leftBtn = (TextView) findViewById(R.id.leftButton);
		findViewById(R.id.rigthButton).setVisibility(View.INVISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.logolayout).setVisibility(View.INVISIBLE);
		leftBtn.setOnClickListener(this);
		selectEdit.addTextChangedListener(this);
		selectEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false leaves the action unconsumed, so the keyboard's default handling
				// still runs.
				select_layout_detail.setVisibility(View.GONE);
				select_unitlist.setVisibility(View.VISIBLE);
				return false;
			}
		});
		select_unitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Assumes each row view of the adapter is a TextView.
				String selectContext = ((TextView) arg1).getText().toString();
				try {
					// setText fires the TextWatcher, whose onTextChanged shows the list and hides
					// the detail, so the visibility switch below must come after it.
					selectEdit.setText(selectContext);
					Editable etext = selectEdit.getText();
					// Puts the cursor at the end of the copied text.
					Selection.setSelection(etext, etext.length());
					select_unitlist.setVisibility(View.GONE);
					select_layout_detail.setVisibility(View.VISIBLE);
					getStrUnit(selectContext);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		new FootAction(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String UnitWord = selectEdit.getText().toString();
		// Empty text keeps the previous adapter and its results.
		if (!StringUtil.isEmpty(UnitWord)) {
			// Each non-empty edit builds a new cursor and replaces the adapter, closing the old cursor.
			Cursor cursor = DBHelper.getInstance(this).selectUnitByWord(
					UnitWord);
			if (dictionaryAdapter != null)
				dictionaryAdapter.getCursor().close();
			dictionaryAdapter = new DictionaryAdapter(SearchActivity.this,
					cursor, true);
			select_unitlist.setAdapter(dictionaryAdapter);
		}
	}

	public void getStrUnit(String word) {
		// Details are read only while external storage is mounted; otherwise a toast is shown and
		// no query runs.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Cursor cursor = DBHelper.getInstance(this).getDictsByUnitName(word);
			// Only the first row of the lookup is used, even if the unit name matches several
			// rows.
			if (cursor.getCount() > 0) {
				select_layout_detail.removeAllViews();
				cursor.moveToFirst();
				String sWord = cursor.getString(cursor
						.getColumnIndex("sWord"));
				String sExplain = cursor.getString(cursor
						.getColumnIndex("sExplain"));
				String lUseFreq = cursor.getString(cursor
						.getColumnIndex("lUseFreq"));
				String lWordID = cursor.getString(cursor
						.getColumnIndex("lWordID"));
				DictWord dictWord = new DictWord();
				dictWord.setWordId(lWordID);
				dictWord.setsWord(sWord);
				dictWord.setsExplain(sExplain);
				dictWord.setlUseFreq(lUseFreq);
				// Saved before the page is built so the learn buttons act on this word.
				clickDicWord = dictWord;
				
				View pageView = LayoutInflater.from(this).inflate(
						R.layout.select_front, null);
				yzwBtn = (Button) pageView.findViewById(R.id.selectword_learn_yzw_btn);
				xzyBtn = (Button) pageView.findViewById(R.id.selectword_learn_xzy_btn);
				zdBtn = (Button) pageView.findViewById(R.id.selectword_learn_zd_btn);
				yzwBtn.setOnClickListener(this);
				xzyBtn.setOnClickListener(this);
				zdBtn.setOnClickListener(this);
				// Must follow the three findViewById calls, since setWordLearnType uses all three
				// buttons.
				setWordLearnType(lWordID);
				TextView tv = (TextView) pageView.findViewById(R.id.tvWordsFront);
				WebView twebview = (WebView) pageView.findViewById(R.id.wvContent);
				tv.setText(sWord);
				// The asset base URL lets the explanation HTML refer to files under the app's
				// assets by relative path.
				twebview.loadDataWithBaseURL("file:///android_asset", sExplain, "text/html", "utf-8", null);
				select_layout_detail.addView(pageView);
			} else {
				Toast.makeText(this, "暂无该知识点的详细内容",
						Toast.LENGTH_SHORT).show();
			}
			// Closed in both the found and not-found cases.
			cursor.close();
		} else {
			Toast.makeText(this, "sdcard卡不可用",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Resets the three learn-type buttons and greys out the one matching the
	 * word's saved type ("1", "2" or "3").
	 * 
	 * @param wordID
	 */
	private void setWordLearnType(String wordID) {
		String wordType = StringUtil.getWordType(this, wordID);
		// The vertical padding is a third of yzwBtn's left padding: a left value of 30 gives left
		// and right 30 and top and bottom 10. These calls keep the left value, so every repaint
		// gives the same result.
		int paddingLf = yzwBtn.getPaddingLeft();
		yzwBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		yzwBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		xzyBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		xzyBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		zdBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_infolayout_boder));
		zdBtn.setPadding(paddingLf, paddingLf / 3, paddingLf, paddingLf / 3);
		// A matching type replaces that button's border drawable with plain grey; any other value
		// leaves all three bordered.
		if (StringUtil.isSame("1", wordType)) {
			yzwBtn.setBackgroundColor(getResources().getColor(
					R.color.page_grey));
		} else if (StringUtil.isSame("2", wordType)) {
			xzyBtn.setBackgroundColor(getResources().getColor(
					R.color.page_grey));
		} else if (StringUtil.isSame("3", wordType)) {
			zdBtn.setBackgroundColor(getResources().getColor(
					R.color.page_grey));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		select_layout_detail.setVisibility(View.GONE);
		select_unitlist.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.selectword_learn_yzw_btn:
			// Each learn button stores the word with its type through insertBook, repaints the
			// buttons from the saved type and calls showFavourties with the same number.
			clickDicWord.setWordType("1");
			DBHelper.getInstance(this).insertBook(clickDicWord);
			setWordLearnType(clickDicWord.getWordId());
			StringUtil.showFavourties(this, 1);
			break;
		case R.id.selectword_learn_xzy_btn:
			clickDicWord.setWordType("2");
			DBHelper.getInstance(this).insertBook(clickDicWord);
			setWordLearnType(clickDicWord.getWordId());
			StringUtil.showFavourties(this, 2);
			break;
		case R.id.selectword_learn_zd_btn:
			clickDicWord.setWordType("3");
			DBHelper.getInstance(this).insertBook(clickDicWord);
			setWordLearnType(clickDicWord.getWordId());
			StringUtil.showFavourties(this, 3);
			break;
		case R.id.select_unitlist:
			// Runs the same lookup as tapping a list row, but with the text already in the field.
			String selectContext = selectEdit.getText().toString();
			try {
				selectEdit.setText(selectContext);
				Editable etext = selectEdit.getText();
				Selection.setSelection(etext, etext.length());
				select_unitlist.setVisibility(View.GONE);
				select_layout_detail.setVisibility(View.VISIBLE);
				getStrUnit(selectContext);
			} catch (Exception e) {
			}
			break;
		case R.id.leftButton:
			// The back text button opens CourseActivity.
			startActivity(new Intent(this, CourseActivity.class));
			break;
		default:
			break;
		}
	}
}
