/*
 * Lists LocalWord entries as rows of favourites_item, each showing a word with its word ID as the
 * view's tag. The list comes from the two-argument constructor or from setListItem. The
 * one-argument constructor leaves it null until setListItem is called. getView reuses the holder
 * stored on a recycled row, and removeItem deletes an entry and refreshes the view in one step.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.entry.LocalWord;

import java.util.ArrayList;
import java.util.List;

public class FavouritesAdapter extends BaseAdapter {
	private List<LocalWord> listItem;
	private Context mContext;
	
	public FavouritesAdapter(Context context){
		this.mContext = context;
	}

	public FavouritesAdapter(Context mContext, List<LocalWord> listItem) {
		super();
		this.mContext = mContext;
		this.listItem = listItem;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalWord word = listItem.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.favourites_item, null);
			holder = new ViewHolder();
			holder.tvWord = (TextView) convertView.findViewById(R.id.tvWord);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so the view
			// lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvWord.setText(word.getsWord());
		holder.tvWord.setTag(word.getlWordID());
			
		return convertView;
	}
	
	public void removeItem(int position){
		// remove(int) deletes by index. The notify call then redraws, so the view stops asking for
		// the old last position.
		listItem.remove(position);		
		notifyDataSetChanged();
	}
	
	public void setListItem(ArrayList<LocalWord> arrayList){
		// The list is replaced without notifying, so the view keeps showing old rows until it is
		// refreshed.
		listItem = arrayList;
	}

	static class ViewHolder{
		TextView tvWord;
	}
}
