package com.dalrivo.mathlkmicroclass.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NewWebView extends WebView {

	public NewWebView(Context context) {
		super(context);
	}

	public NewWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts at 0, so the first touch-down is always handled normally.
	 */
	long last_time = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			long current_time = System.currentTimeMillis();
			long d_time = current_time - last_time;
			System.out.println(d_time);
			// a down event within 300 ms of the previous one is consumed here
			if (d_time < 300) {
				// This is updated even when the event is consumed. For downs at 0, 200 and 400 ms,
				// only the first reaches WebView.
				last_time = current_time;
				return true;
			}
			last_time = current_time;
			// otherwise fall through to the default handling
		default:
			return super.onTouchEvent(event);
		}
	}
}
