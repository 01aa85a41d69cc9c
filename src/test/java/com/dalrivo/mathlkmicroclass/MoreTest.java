/*
 * Walks the More screen's entries in turn, with the database installed. Recommend must fire a
 * chooser that wraps a send intent. Advise and about must show dialogs with their set texts, and
 * blog must open the school's web address. The left button must return to CourseActivity and
 * finish the screen.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.activity.MoreMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MoreTest extends AppTestBase {

	@Test
	public void recommendAdviseAboutBlogAndBack() throws Exception {
		installDatabase();
		MoreMainActivity more = Robolectric.buildActivity(MoreMainActivity.class).setup().get();
		more.findViewById(R.id.tvRecommend).performClick();
		Intent share = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// A chooser carries the real share intent in EXTRA_INTENT, so the send action is checked
		// on that inner intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		more.findViewById(R.id.tvAdvise).performClick();
		assertEquals("如有任何建议和问题，请拨打:400-000-0000",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		more.findViewById(R.id.tvAbout).performClick();
		assertEquals(more.getString(R.string.aboutjhInfo),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());

		more.findViewById(R.id.tvBlog).performClick();
		assertEquals("http://www.school.example", shadowOf(more).getNextStartedActivity().getDataString());

		more.findViewById(R.id.leftButton).performClick();
		assertEquals(".activity.CourseActivity", startedClass(more));
		assertTrue(more.isFinishing());
	}
}
