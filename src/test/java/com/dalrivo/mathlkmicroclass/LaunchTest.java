/*
 * Checks the launch screen under Robolectric. Setting up LoadingActivity alone must leave four
 * rows in the plan dictionary table. CourseActivity must open only once five seconds of
 * main-looper time have passed, after which the screen finishes. Tapping goUpload opens it at
 * once, with no second start when the delay later runs out, and a screen left by back press opens
 * nothing.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrivo.mathlkmicroclass.activity.LoadingActivity;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {

	@Test
	public void installsTheBundledDatabaseAndOpensHomeAfterFiveSeconds() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// No installDatabase call comes first, so these four rows can only have been written by
		// the launch screen's own setup.
		assertEquals(4, DBHelper.getInstance(app).queryDict_planlist().getCount());
		assertNull(startedClass(loading));
		// Advances the main looper's clock by five seconds and runs every task posted with a delay
		// up to then, which is where the timed start can fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(".activity.CourseActivity", startedClass(loading));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void tappingGoUploadOpensHomeOnceWithoutWaitingAndLeavingEarlyOpensNone() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		loading.findViewById(R.id.goUpload).performClick();
		assertEquals(".activity.CourseActivity", startedClass(loading));
		ActivityController<LoadingActivity> left = Robolectric.buildActivity(LoadingActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// Once the clock passes the delay, neither screen may start anything more: the tapped one
		// has already opened home, and the other was backed out of and destroyed before the delay
		// ran out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(startedClass(loading));
		assertNull(startedClass(left.get()));
	}
}
