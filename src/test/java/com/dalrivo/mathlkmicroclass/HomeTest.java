/*
 * Checks the home screen's chapter list, its login gate, the back-key exit dialog and the footer's
 * my-courses button. Before each test the bundled database is installed, the home screen is built,
 * and the test waits for the chapter list's adapter, which is set after background loading. Login
 * is faked by setting Memory.isLogin directly, so both sides of the gate can be tested without the
 * service.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.activity.CourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {
	private CourseActivity home;
	private ListView chapters;

	@Before
	public void openHome() throws Exception {
		installDatabase();
		home = Robolectric.buildActivity(CourseActivity.class).setup().get();
		chapters = (ListView) home.findViewById(R.id.lvCourse);
		waitFor(() -> chapters.getAdapter() != null);
	}

	@Test
	public void listsTheChaptersWithTheirPointCountsAndOpensOne() {
		// There are four chapters. The first row shows its name and point count, and clicking it
		// passes that chapter's ID and name on.
		assertEquals(4, chapters.getAdapter().getCount());
		clickItem(chapters, 0);
		assertEquals("集合与函数", ((TextView) chapters.getChildAt(0).findViewById(R.id.tvBook)).getText());
		assertEquals("(3 个知识点)", ((TextView) chapters.getChildAt(0).findViewById(R.id.tvProgress)).getText());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("lDictID"));
		assertEquals("集合与函数", next.getStringExtra("dictName"));
	}

	@Test
	public void chaptersFromTheThirdAskForALoginUntilLoggedIn() {
		// The first two chapters open freely. From position 2 on, a login dialog appears instead
		// of a new screen, and its button opens the login screen.
		clickItem(chapters, 1);
		assertEquals(".activity.LectureActivity", startedClass(home));
		clickItem(chapters, 2);
		assertNull(startedClass(home));
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.login_show_title), ((TextView) login.findViewById(R.id.text)).getText());
		login.findViewById(R.id.show_login_btn_submit).performClick();
		assertEquals(".activity.LoginActivity", startedClass(home));
		Memory.isLogin = true;
		// Setting the flag in Memory is enough for the gate to let the fourth chapter through.
		clickItem(chapters, 3);
		assertEquals(".activity.LectureActivity", startedClass(home));
	}

	@Test
	public void backKeyAsksFirstCancelStaysAndOkClosesEveryScreen() {
		// onKeyDown is called directly to simulate the back key, which is expected to show the
		// exit dialog rather than leave.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("同学,不多学一会了?",
				((TextView) exit.findViewById(R.id.shrew_exitedialog_dialoginfo)).getText());
		// Cancel only hides the dialog and the screen keeps running.
		exit.findViewById(R.id.btn_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
		Memory.isLogin = true;
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// OK is expected to finish the screen and also clear the login flag that was set just
		// before.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(home.isFinishing());
		assertFalse(Memory.isLogin);
	}

	@Test
	public void footerMyCoursesNeedsALogin() {
		// Without a login the footer button shows a prompt and starts nothing, and after the flag
		// is set it opens my courses.
		home.findViewById(R.id.bth_04).performClick();
		assertNull(startedClass(home));
		assertEquals("请登录后查看!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());
		Memory.isLogin = true;
		home.findViewById(R.id.bth_04).performClick();
		assertEquals(".activity.CourseListActivity", startedClass(home));
	}
}
