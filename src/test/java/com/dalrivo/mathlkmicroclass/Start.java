package com.dalrivo.mathlkmicroclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalrivo.mathlkmicroclass.activity.LoadingActivity;

/**
 * Not a test: the host's part for a try of the app under Robolectric. With the stand-in service
 * running (AppTestBase starts it), it opens the launch screen, waits out its 5 s, opens the screen
 * that asks for and prints what that screen lists. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void launch() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(loading).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lvCourse);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		System.out.println("== " + screen.getLocalClassName() + ": "
				+ ((TextView) screen.findViewById(R.id.topTitle)).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("   " + texts(list.getChildAt(i)).trim());
		}
		System.out.println("== stand-in service at " + service.url() + "/services/");
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
