/*
 * Shows AppMcRoomCourse entries as rows of the learn_front_item layout, each with a cover image
 * plus name, parent ID, fee, unit IDs, grade and lesson count. getView inflates a row when none is
 * recycled and hands a fresh holder to setView. setView tags the image view with the course's full
 * image URL and asks AsyncImageLoader for the drawable. It shows either the returned image or a
 * placeholder, and leaves later delivery to the callback. That callback finds the matching view
 * inside the ListView by its URL tag, which is why the ListView is passed to the constructor.
 */
package com.dalrivo.mathlkmicroclass.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.entry.AppMcRoomCourse;
import com.dalrivo.util.AsyncImageLoader;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
	private List<AppMcRoomCourse> list;
	private Context myContext = null;
	private ListView listView = null;
	/**
	 * One loader is made per adapter and used for every row's image request.
	 */
	private AsyncImageLoader asyncImageLoader;

	public CourseAdapter(Context context,  List obj, ListView listview) {
		myContext = context;
		list = obj;	
		listView = listview;
		asyncImageLoader = new AsyncImageLoader();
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
		return position;
	}
	
	public void addItem(AppMcRoomCourse course) {
		list.add(course);
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(myContext).inflate(R.layout.learn_front_item, null);
		}
		
		BookHolder holder = null;
		if (holder == null) {
			holder = new BookHolder();
			
			holder.courseImg = (ImageView) convertView.findViewById(R.id.course_img);
			holder.courseName  = (TextView) convertView.findViewById(R.id.course_name);
			holder.courseId  = (TextView) convertView.findViewById(R.id.courseId);
			holder.coursefee  = (TextView) convertView.findViewById(R.id.course_fee);
			holder.lDictIDTextView   = (TextView) convertView.findViewById(R.id.ldictID);
			holder.grade  = (TextView) convertView.findViewById(R.id.courseGrade);
			holder.lectureCount  = (TextView) convertView.findViewById(R.id.lectureCount);
			convertView.setTag(holder);
		}
		
		AppMcRoomCourse course = list.get(position);
		setView(holder, course);
		return convertView;
	}

	private void setView(BookHolder holder, AppMcRoomCourse course) {
		Drawable cachedImage = null;
		// The URL is the site's base address with course.getImg() appended, so an img of "/a.jpg"
		// yields the base followed by "/a.jpg".
		String urlImg = "http://www.learning.example" + course.getImg();
		// The tag must be set before the request, because the callback finds its target by this
		// tag. A recycled row now showing another course carries a different URL, so it does not
		// receive this image.
		holder.courseImg.setTag(urlImg);
		cachedImage = asyncImageLoader.loadDrawable(myContext, urlImg, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
				// findViewWithTag gives null once no row in the list carries this URL, for example
				// after the row scrolled away or was rebound, and the image is then dropped.
				if (imageViewByTag != null) {
					if (imageDrawable != null){
						imageViewByTag.setImageDrawable(imageDrawable);
					}
				}
			}
		});			
		
		// A null result shows the v2_bg_video placeholder, which also replaces the image a
		// recycled row showed for an earlier course.
		if (cachedImage == null) {
			holder.courseImg.setImageResource(R.drawable.v2_bg_video);
		} else {
			holder.courseImg.setImageDrawable(cachedImage);
		}		
		
		holder.courseImg.setTag("http://www.learning.example" +  course.getImg());
		holder.courseName.setText(course.getName()); 
		// String.valueOf turns the value into text, so that a number is displayed rather than
		// taken as a string resource ID by setText(int).
		holder.courseId.setText(String.valueOf(course.getFatherId()));
		// A fee of 30 is shown as the price prefix, then 30, then the study-point unit.
		holder.coursefee.setText("价格：" + course.getFee() + "学点");
		holder.lDictIDTextView.setText(course.getUnitIds());
		holder.grade.setText(course.getGradeId());
		holder.lectureCount.setText(String.valueOf(course.getChildCount()));
	}
	
	static class BookHolder {
		ImageView courseImg;
		TextView courseName;
		TextView courseId;
		TextView coursefee;
		int lDictID;
		TextView lDictIDTextView;
		TextView grade;
		TextView lectureCount;
	}
}
