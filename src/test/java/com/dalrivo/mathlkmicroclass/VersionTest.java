/*
 * Checks the update prompt. With the service's versionCode raised to 2, opening CourseActivity
 * must show the update dialog, and its positive button must start a VIEW intent for the service's
 * download address. A version answer as shipped, or no answer at all, must make tipUpload show
 * nothing against a current version of 1.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dalrivo.mathlkmicroclass.action.CheckVersionForServer;
import com.dalrivo.mathlkmicroclass.activity.CourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class VersionTest extends AppTestBase {

	@Test
	public void aNewerVersionOnTheServiceOffersItsDownloadOnTheHomeScreen() throws Exception {
		installDatabase();
		// The test relies on 2 being above the app's own version code, which is what triggers the
		// dialog.
		service.data.getJSONObject("version").put("versionCode", 2);
		CourseActivity home = Robolectric.buildActivity(CourseActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.checkversion_update), shadowOf(update).getTitle());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(service.url() + "/download/mathlk.apk", download.getDataString());
	}

	@Test
	public void noUpdateDialogWhenTheVersionIsCurrentOrUnanswered() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		CheckVersionForServer check = new CheckVersionForServer();
		// checkVersion asks the service as its data was read, and both that answer and a null one
		// must leave no dialog.
		check.tipUpload(act, check.checkVersion(), "1");
		check.tipUpload(act, null, "1");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
