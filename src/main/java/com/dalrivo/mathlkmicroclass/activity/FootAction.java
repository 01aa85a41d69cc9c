/*
 * Sets up the bottom tab bar of the given activity and handles taps on its two tabs, bth_01 and
 * bth_04. The constructor compares the host's local class name with several screen names and gives
 * the matching tab the foot_index_on background. Each tab is tested against more than one name and
 * at most one can match, so an else branch always runs and both tabs always get this listener,
 * even when highlighted. onClick opens CourseActivity for bth_01, and CourseListActivity for
 * bth_04 only when logged in.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.util.StringUtil;

public class FootAction implements View.OnClickListener {
	private Activity myAct;
	private Drawable chooseBack;
	private boolean islisten = false;
	TextView redpoint;
	private View targetView;

	public FootAction(Activity act) {
		this.myAct = act;
		TextView bt1= (TextView) myAct.findViewById(R.id.bth_01);
		TextView bt4= (TextView) myAct.findViewById(R.id.bth_04);
	     islisten= DBHelper.getInstance(myAct).checkIslisten();	
		myAct.findViewById(R.id.bth_04);
		chooseBack = act.getBaseContext().getResources()
				.getDrawable(R.color.foot_index_on);
		// getLocalClassName is relative to the package, for example "activity.CourseActivity",
		// which is why the names here carry the "activity." prefix.
		if (myAct.getLocalClassName() !=null&&
				"activity.CourseActivity".equals(myAct.getLocalClassName()
						.toString())) {
			bt1.setBackgroundDrawable(chooseBack);
		} else {
			bt1.setOnClickListener(this);
		}
		if (myAct.getLocalClassName() !=null&&
				"activity.LectureActivity".equals(myAct.getLocalClassName()
						.toString())) {
			bt1.setBackgroundDrawable(chooseBack);
		} else {
			bt1.setOnClickListener(this);
		}
		if (myAct.getLocalClassName() !=null&&
				"activity.LearnActivity".equals(myAct.getLocalClassName()
						.toString())) {
			bt1.setBackgroundDrawable(chooseBack);
		} else {
			bt1.setOnClickListener(this);
		}
		
		if (myAct.getLocalClassName() !=null&&
				"activity.CourseListActivity".equals(myAct.getLocalClassName()
						.toString())) {
			bt4.setBackgroundDrawable(chooseBack);
		} else {
			bt4.setOnClickListener(this);
		}

		if (myAct.getLocalClassName() !=null&&
				"activity.CourseInfoActivity".equals(myAct.getLocalClassName()
						.toString())) {
			bt4.setBackgroundDrawable(chooseBack);
		} else {
			bt4.setOnClickListener(this);
		}

	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		
		case R.id.bth_01:
			intent.setClass(myAct, CourseActivity.class);
			myAct.startActivity(intent);
			break;
		
		case R.id.bth_04:
			// When logged out, a login prompt and a toast are shown instead of opening the list.
			if (Memory.isLogin) {
				intent.setClass(myAct, CourseListActivity.class);
				myAct.startActivity(intent);
			}else{
				StringUtil.showLogin(myAct,"请登录后查看!");
				Toast.makeText(myAct, "请登录后查看!", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
}
