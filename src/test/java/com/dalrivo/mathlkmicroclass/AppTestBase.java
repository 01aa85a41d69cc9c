package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.activity.LoginActivity;
import com.dalrivo.mathlkmicroclass.adapter.DBAdapter;
import com.dalrivo.mathlkmicroclass.adapter.DBHelper;
import com.dalrivo.util.StringUtil;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInService;

/** Starts the stand-in service once, points the app at it and gives each test a fresh state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final StandInService service;
	static {
		try {
			service = StandInService.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("mathlk.serverUrl", service.url() + "/services/");
		System.setProperty("jzyun.baseUrl", service.url() + "/");
	}

	protected Application app;

	@Before
	public void freshState() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DBHelper.DB_PATH = DBAdapter.DB_PATH = Environment.getExternalStorageDirectory() + "/jhmathlk/";
		DBHelper.getInstance(app).close();
		com.jalvinor.utils.DBHelper.getInstance(app).close();
		service.reset();
		Memory.clearMemory();
		BaseActivity.activities.clear();
	}

	/** What the launch screen and the home screen do to the bundled database. */
	protected void installDatabase() throws Exception {
		DBHelper helper = DBHelper.getInstance(app);
		helper.createDataBase();
		helper.close();
		StringUtil.addDatabaseColumn(app, "dict_word", "sType");
	}

	/** Logs in through the login screen, as a user would. */
	protected LoginActivity logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(mobile);
		((EditText) login.findViewById(R.id.login_userpwd)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		return login;
	}

	/** Whether the analytics stand-in has received a post to the path whose data holds the text. */
	protected static boolean posted(String path, String text) {
		synchronized (service.analytics) {
			for (String post : service.analytics) {
				if (post.startsWith(path + " ") && post.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The message of the latest alert dialog, or null when none was shown. */
	protected static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Runs the main looper until the background work the condition waits on has come back. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected static void clickItem(ListView list, int position) {
		shadowOf(list).populateItems();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	protected static String startedClass(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
	}
}
