/*
 * Cursor-backed list of search results. Each row inflates word_list_item, whose root must be a
 * TextView, and shows the cursor's _id column, which selectUnitByWord fills with the matched
 * sWord.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;

/**
 * 搜索结果列表：每行显示知识点名称（查询中的_id列）
 */
public class DictionaryAdapter extends CursorAdapter {

	public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndex("_id")));
	}
}
