/*
 * Feeds a ListView with test-paper rows taken from a list the caller owns. getCount, getItem and
 * getView read that list directly, and addItem appends to it. Each row inflates
 * R.layout.paper_item when no recycled view is given, and setView writes only the paper's name
 * into tvBook.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.entry.AppKindknowledgeTestpaper;
import com.dalrivo.util.AsyncImageLoader;

import java.util.List;

public class PaperAdapter extends BaseAdapter {
	private Context myContext;
	private List<AppKindknowledgeTestpaper> list;//当前显示的列表
	private AsyncImageLoader asyncImageLoader;
	private ListView listView;

	public PaperAdapter(Context context, List obj, ListView listview) {
		//obj为当前显示的listview的渲染数据
		this.myContext = context;
		// Keeps the caller's list object itself, so changes made here or by the caller are shared.
		this.list = obj;
		this.listView = listview;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void clearList() {
		list.clear();
		// Empties the caller's list as well, since it is the same object, then drops the
		// reference.
		list = null;

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}



	@Override
	public long getItemId(int position) {
		// The position is the id, so an id changes when items before it are added or removed.
		return position;
	}
	
	public void addItem(AppKindknowledgeTestpaper course) {
		list.add(course);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/*
		 * 页面渲染方法
		 */
		if(convertView==null){
			// The layout is inflated only when the ListView offers no recycled row to reuse.
			convertView = LayoutInflater.from(myContext).inflate(R.layout.paper_item, null);
		}
		BookHolder holder = null;
			if(holder==null){
				holder = new BookHolder();

				holder.tvBook =(TextView) convertView.findViewById(R.id.tvBook);
				convertView.setTag(holder);
			}
		AppKindknowledgeTestpaper paper = list.get(position);
		
		//渲染页面
		setView(holder,paper);
		
		return convertView;
	}

	static class BookHolder {
		int lDictID;
		TextView tvBook;
		TextView tvProgress;
    	}

	private void setView(final BookHolder holder,AppKindknowledgeTestpaper paper) {
		
		// Only the name is shown; a null name shows empty text.
		holder.tvBook.setText(paper.getName());

	}


}
