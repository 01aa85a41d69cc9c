/*
 * Lists DictWord entries as numbered rows of learnplan_item, each tagged with its word and marked
 * with a learning-status badge. For every bound row, getView asks StringUtil.getWordType for the
 * word's stored type string. The values "1", "2" and "3" each select a badge text and colour from
 * resources, and any other value hides the badge. The list is the caller's own object, so addItem
 * and clearList change it directly.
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
import com.dalrivo.mathlkmicroclass.entry.DictWord;
import com.dalrivo.util.StringUtil;

import java.util.List;

public class MyUnitAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DictWord> list = null;
	private Context myContext = null;
	private ListView listView = null;

	public MyUnitAdapter(Context context, int textViewResourceId, List obj, ListView listview) {
			myContext = context;
			mInflater = LayoutInflater.from(context);
			list = obj;	
			this.listView = listview;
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
		// Positions serve as IDs, so an ID refers to a row slot, not to a word.
		return position;
	}
	
	public void addItem(DictWord cardClan) {
		list.add(cardClan);
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.learnplan_item, null);
			}
			
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			holder.tvBook = (TextView) convertView.findViewById(R.id.tvBook);
			convertView.setTag(holder);
			holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
			holder.tvFavoture = (TextView) convertView.findViewById(R.id.tvFavourties);
			convertView.setTag(holder);					
		}
		
		DictWord cardClan = list.get(position);
		// Numbering starts at 1: position 0 holding the word "add" shows "1、add".
		holder.tvBook.setText((position + 1) + "、" + cardClan.getsWord()); 
		// The whole DictWord is stored as the tag, so it can be read back from the row's view.
		holder.tvBook.setTag(cardClan);
		holder.tvProgress.setVisibility(View.VISIBLE);
		
		//设置收藏类型
		String wordType = StringUtil.getWordType(myContext, cardClan.getWordId());
		// The badge is made visible first because a recycled row may have been hidden by the last
		// branch.
		holder.tvFavoture.setVisibility(View.VISIBLE);
		// Type "1" selects the word_learn_type_yzw text on the word_yizhangwo colour. "2" and "3"
		// map to their own text and colour pairs in the same way.
		if(StringUtil.isSame("1", wordType)){
			holder.tvFavoture.setText(myContext.getResources().getString(R.string.word_learn_type_yzw));
			holder.tvFavoture.setBackgroundColor(myContext.getResources().getColor(R.color.word_yizhangwo));
		}else if(StringUtil.isSame("2", wordType)){
			holder.tvFavoture.setText(myContext.getResources().getString(R.string.word_learn_type_xzy));
			holder.tvFavoture.setBackgroundColor(myContext.getResources().getColor(R.color.word_xuzhuyi));
		}else if(StringUtil.isSame("3", wordType)){
			holder.tvFavoture.setText(myContext.getResources().getString(R.string.word_learn_type_zd));
			holder.tvFavoture.setBackgroundColor(myContext.getResources().getColor(R.color.word_zhongdian));
		}else{
			// INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
			// they show a badge.
			holder.tvFavoture.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tvBook = null;
		TextView tvProgress = null;
		TextView tvFavoture = null;
	}
}
