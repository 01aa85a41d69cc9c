/*
 * Calls the app's helpers directly, outside any screen flow: CheckError and ErrorMessage with a
 * bare Activity to host their dialogs, UserRegAction built with a null argument, StringUtil's
 * static rules and the CourseAction singleton. Each test feeds edge inputs and pins the exact
 * return value or dialog text, so a change in any rule shows up here.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalrivo.mathlkmicroclass.action.CourseAction;
import com.dalrivo.mathlkmicroclass.action.UserRegAction;
import com.dalrivo.util.CheckError;
import com.dalrivo.util.ErrorMessage;
import com.dalrivo.util.StringUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the screens rest on: error codes, registration checks, text rules and JSON parsers. */
public class RulesTest extends AppTestBase {

	@Test
	public void serverCodesShowTheirMessageNoBuyStaysQuietAndAnythingElsePasses() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// A known code makes check return false and shows its message in a dialog.
		assertFalse(CheckError.check("BeanAccountNotEnough", act));
		assertEquals("精币不足!", latestDialogMessage());
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// NoBuy also returns false, but the latest dialog stays the same object, so nothing is
		// shown, although ErrorMessage still maps the code to a text.
		assertFalse(CheckError.check("NoBuy", act));
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("未购买", ErrorMessage.errorMessage("NoBuy"));
		assertFalse(CheckError.check("notLink", act));
		assertEquals("尚未连接任何网络，请连接您的无线网络", latestDialogMessage());
		// Text that is not an error code, such as a JSON bill reply, passes as true, and so does
		// null.
		assertTrue(CheckError.check("{\"billId\":\"B1\"}", act));
		assertTrue(CheckError.check(null, act));
		// Codes match case exactly: lower-case timeout gets an empty message, while TimeOut has
		// one.
		assertEquals("", ErrorMessage.errorMessage("timeout"));
		assertEquals("已经过期", ErrorMessage.errorMessage("TimeOut"));
	}

	@Test
	public void registrationChecksTheNumberThenTheCodeThenThePasswordThenItsRepeat() {
		// checkLogin returns the key of the first rule that fails, so each case breaks only the
		// next rule in order. Ten digits fail the mobile check. A blank code fails before the
		// one-character password is looked at. A five-character password fails where six passes,
		// and a repeat that differs fails last. Only when all pass does it return goReg.
		UserRegAction reg = new UserRegAction(null);
		assertEquals("error_mobile", reg.checkLogin("1380000000", "", "", "x"));
		assertEquals("error_checkCode", reg.checkLogin("13800000001", " ", "1", "x"));
		assertEquals("error_password", reg.checkLogin("13800000001", "1234", "12345", "12345"));
		assertEquals("error_password_repeat", reg.checkLogin("13800000001", "1234", "123456", "1234567"));
		assertEquals("goReg", reg.checkLogin("13800000001", "1234", "123456", "123456"));
	}

	@Test
	public void mobileDateAndSplitRules() {
		assertTrue(StringUtil.isMobilePhone("13800000001"));
		// A leading 2 and a twelfth digit each fail the check, and null gives false rather than
		// throwing.
		assertFalse(StringUtil.isMobilePhone("23800000001"));
		assertFalse(StringUtil.isMobilePhone("138000000012"));
		assertFalse(StringUtil.isMobilePhone(null));
		assertEquals("2026-12-17", StringUtil.formatDate(StringUtil.parseDate("yyyy-MM-dd", "2026-12-17")));
		assertNull(StringUtil.parseDate("yyyy-MM-dd", "soon"));
		assertEquals(5, StringUtil.split("f_id=1,url=http://127.0.0.1:80/v.mp4,jiang=0,fee=30,count=3", ",").size());
		// Splitting on "=" keeps the colons and slashes of the address as one value.
		assertEquals(Arrays.asList("url", "http://127.0.0.1:80/v.mp4"), StringUtil.split("url=http://127.0.0.1:80/v.mp4", "="));
		// The empty part after the trailing "=" is kept. String.split would drop it and return one
		// element.
		assertEquals(Arrays.asList("jiang", ""), StringUtil.split("jiang=", "="));
		// isEmpty also counts the text -999 as empty.
		assertTrue(StringUtil.isEmpty("-999"));
	}

	@Test
	public void courseParsersKeepWhatParsedBeforeABrokenEntryAndRefuseErrorCodes() {
		CourseAction action = CourseAction.getInstance();
		String course = "{\"courseID\":\"1\",\"courseName\":\"a\",\"teacherName\":\"t\",\"lectureCount\":%s,"
				+ "\"subject\":\"数学\",\"grade\":\"高一\",\"beginDate\":\"2026-01-01\",\"endTime\":\"2026-12-31\"}";
		String two = "{\"courseList\":[" + String.format(course, "3") + "," + String.format(course, "4") + "]}";
		assertEquals(2, action.getStudyCourseListJSONData(two).size());
		String broken = "{\"courseList\":[" + String.format(course, "3") + "," + String.format(course, "\"x\"") + "]}";
		// A lectureCount of "x" breaks only the second entry. The parser keeps the entry it parsed
		// before that and returns a list of one rather than null.
		assertEquals(1, action.getStudyCourseListJSONData(broken).size());
		// An error code, empty text, truncated JSON and null each give null rather than an empty
		// list.
		assertNull(action.getStudyCourseListJSONData("NoBuy"));
		assertNull(action.getStudyCourseListJSONData(""));
		assertNull(action.IGetCourseInfoJSONData("{"));
		assertNull(action.getCourseData(null));
		assertEquals("http://v", action.getCourseVideoUrlJson("{\"videoUrl\":\"http://v\"}"));
		// A reply without videoUrl gives an empty string.
		assertEquals("", action.getCourseVideoUrlJson("{}"));
		assertEquals("http://v", action.getTwoCodeVideoUrl("{\"returnStat\":\"true\",\"videoUrl\":\"http://v\"}"));
		// getTwoCodeVideoUrl returns the address only when returnStat is the text true, and an
		// empty string otherwise, even when videoUrl is present.
		assertEquals("", action.getTwoCodeVideoUrl("{\"returnStat\":\"false\",\"videoUrl\":\"http://v\"}"));
	}
}
