/*
 * Adapts a list of DictGroup entries to rows of the plan_item layout, one row per group. The
 * constructor keeps the caller's list object itself, so addItem and clearList change that same
 * list, and addItem does not notify the view. getView inflates a row when none is recycled, builds
 * a holder for it, and setView fills in the group name, its dictionary ID tag and its item-count
 * label.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.entry.DictGroup;

import java.util.List;

public class BookAdapter extends BaseAdapter {
	private List<DictGroup> list = null;
	private Context myContext = null;

	public BookAdapter(Context context, List obj) {
		myContext = context;
		list = obj;
	}	
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	public void clearList() {
		list.clear();
		list = null;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are just positions, so an ID names a slot in the list rather than a particular
		// group.
		return position;
	}
	
	public void addItem(DictGroup course) {
		list.add(course);
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(myContext).inflate(R.layout.plan_item, null);
		}
		
		BookHolder holder = null;
		if (holder == null) {
			holder = new BookHolder();
			holder.tvBook = (TextView) convertView.findViewById(R.id.tvBook);
			holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
			convertView.setTag(holder);
		}
		
		DictGroup dictGroup = list.get(position);
		setView(holder, dictGroup);
		return convertView;
	}

	private void setView(BookHolder holder, DictGroup dictGroup) {
		holder.tvBook.setText(dictGroup.getDictName());
		// The dictionary ID rides on the title view as its tag, so it can be read back from the
		// view later.
		holder.tvBook.setTag(dictGroup.getlDictID());
		holder.tvProgress.setVisibility(View.VISIBLE);
		// A group with lWCount 12 shows the number 12 in parentheses, followed by the
		// knowledge-point label.
		holder.tvProgress.setText("(" + dictGroup.lWCount + " 个知识点)");
	}
	
	static class BookHolder {
		TextView tvBook;
		int lDictID;
		TextView tvProgress;
	}
}
