/*
 * Drives the login and registration screens against the local test service, then checks Memory,
 * toasts, dialogs and the analytics posts the service received. Each test types into the real
 * views and clicks the real buttons. It then uses waitFor to spin the main looper until background
 * calls have come back. The server side lives in service.data and service.codes, so a test can
 * change an account or read a sent code. The last test covers first activation: the first home
 * screen stores a record through the DBHelper singleton, and the second launch takes a different
 * analytics path.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.activity.CourseActivity;
import com.dalrivo.mathlkmicroclass.activity.LoginActivity;
import com.dalrivo.mathlkmicroclass.activity.RegistActivity;
import com.jalvinor.utils.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	@Test
	public void loginOpensHomeReportsItAndPrefillsTheFormNextTime() throws Exception {
		// The bundled database must be in place because a successful login opens the home screen,
		// which reads it.
		installDatabase();
		LoginActivity login = logIn("13800000001", "123456");
		// The screen finishes only after the server's answer is handled on the main thread, so the
		// checks below wait for that first.
		waitFor(() -> login.isFinishing());
		assertEquals(".activity.CourseActivity", startedClass(login));
		assertTrue(Memory.isLogin);
		assertEquals("1001", Memory.studentID);
		assertEquals("已登录", ShadowToast.getTextOfLatestToast());
		// The login report is sent in the background, so the test polls for it, and it must carry
		// the account ID the service returned.
		waitFor(() -> posted("/appLogin/recordLogin", "\"accountID\":\"1001\""));

		// A fresh login screen is expected to refill both fields with what the successful login
		// saved.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.login_userpwd)).getText().toString());

		// Without the channel entry in the manifest the login is not reported.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("JZYUN_CHANNEL");
		again.findViewById(R.id.login_submit).performClick();
		waitFor(() -> again.isFinishing());
		// The skipped report shows up only in the log, so every message under the tracking tag is
		// searched for the channel error.
		assertTrue(ShadowLog.getLogsForTag("jzYunTrack").stream().anyMatch(log -> log.msg.contains("channelId is incorrect")));
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownAccountsWrongPasswordsAndHalfAnswers() throws Exception {
		// An empty password is refused on the device, since the toast is checked at once without
		// waiting for the service.
		LoginActivity empty = logIn("13800000001", "");
		assertEquals(empty.getString(R.string.login_user_checknull), ShadowToast.getTextOfLatestToast());

		// An unknown number and a wrong password each get their own server message in an alert
		// dialog.
		logIn("13999999999", "123456");
		waitFor(() -> "用户名或密码错误".equals(latestDialogMessage()));
		LoginActivity wrong = logIn("13800000001", "654321");
		waitFor(() -> "密码错误".equals(latestDialogMessage()));
		// A refused login must neither set the login flag nor close the screen.
		assertFalse(Memory.isLogin);
		assertFalse(wrong.isFinishing());

		// Removing realName makes the service's answer incomplete. The app is then expected to
		// show an empty toast, stay logged out and keep the screen open.
		service.data.getJSONArray("accounts").getJSONObject(0).remove("realName");
		LoginActivity halfAnswered = logIn("13800000001", "123456");
		waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(Memory.isLogin);
		assertFalse(halfAnswered.isFinishing());
	}

	@Test
	public void registrationWithTheSentCodeCreatesTheAccountThatThenLogsIn() throws Exception {
		installDatabase();
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.register_mobile)).setText("13900000002");
		// Asking for a code makes the service record one for the number, and the test types that
		// exact code back.
		reg.findViewById(R.id.getcheckcode).performClick();
		waitFor(() -> service.codes.containsKey("13900000002"));
		((EditText) reg.findViewById(R.id.register_checkcode)).setText(service.codes.get("13900000002"));
		((EditText) reg.findViewById(R.id.register_password)).setText("abcdef");
		((EditText) reg.findViewById(R.id.register_checkpassword)).setText("abcdef");
		reg.findViewById(R.id.register_submit).performClick();
		// Successful registration is expected to log in at once, report the new account ID and
		// then open the login screen.
		waitFor(() -> Memory.isLogin);
		waitFor(() -> posted("/appReg/recordReg", "\"accountID\":\"" + Memory.studentID + "\""));
		assertEquals(".activity.LoginActivity", startedClass(reg));

		// Clearing Memory drops the login state, so the second login shows the account really
		// exists on the service.
		Memory.clearMemory();
		LoginActivity login = logIn("13900000002", "abcdef");
		waitFor(() -> login.isFinishing());
		assertEquals("13900000002", Memory.mobile);
	}

	@Test
	public void registrationRefusesBadNumbersTakenNumbersWrongCodesAndMismatchedPasswords() {
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		EditText mobile = (EditText) reg.findViewById(R.id.register_mobile);
		// A 7-digit number is refused at once, with no service call, since the toast is checked
		// without waiting.
		mobile.setText("1380000");
		reg.findViewById(R.id.getcheckcode).performClick();
		assertEquals(reg.getString(R.string.regist_error_mobile), ShadowToast.getTextOfLatestToast());

		mobile.setText("13800000001");
		reg.findViewById(R.id.getcheckcode).performClick();
		// A number the service already holds is refused by the server in a dialog.
		waitFor(() -> "手机号码已经存在".equals(latestDialogMessage()));

		((EditText) reg.findViewById(R.id.register_checkcode)).setText("000000");
		((EditText) reg.findViewById(R.id.register_password)).setText("abcdef");
		((EditText) reg.findViewById(R.id.register_checkpassword)).setText("abcdeg");
		// Mismatched passwords are caught on the device before the code is ever sent.
		reg.findViewById(R.id.register_submit).performClick();
		assertEquals(reg.getString(R.string.regist_error_password_repeat), ShadowToast.getTextOfLatestToast());

		// With a new number and matching passwords the request reaches the service, which rejects
		// the made-up code as a parameter error.
		mobile.setText("13900000003");
		((EditText) reg.findViewById(R.id.register_checkpassword)).setText("abcdef");
		reg.findViewById(R.id.register_submit).performClick();
		waitFor(() -> "参数错误".equals(latestDialogMessage()));
		assertFalse(Memory.isLogin);
	}

	@Test
	public void theFirstActivationStoresItsRecordAndLaterOnesTakeTheRepeatPath() throws Exception {
		installDatabase();
		// The first home screen sends the first-activation report and stores a record whose
		// prodID, 7, the later launch reuses.
		Robolectric.buildActivity(CourseActivity.class).setup();
		waitFor(() -> posted("/appFirst/recordFirstAcAndroid", "\"appkey\":\"mathlkmicroclass\""));
		waitFor(() -> DBHelper.getInstance(app).getRecord() != null);
		assertEquals("7", DBHelper.getInstance(app).getRecord().prodID);
		// The second launch finds the stored record and reports through the repeat-activation path
		// with the same prodID.
		Robolectric.buildActivity(CourseActivity.class).setup();
		waitFor(() -> posted("/appBaseActivc/recordActivc", "\"prodID\":\"7\""));
	}
}
