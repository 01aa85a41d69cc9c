/*
 * Covers course packages: the detail screen's lecture list, video playback, buying with points,
 * the bill screen, the my-courses list and recharging. Before each test the bundled database is
 * installed. Helpers log in as the account in the service's data files, open a detail screen and
 * wait for its lectures, click a lecture's button by index, and build a bill intent from prodID,
 * price and count extras. Most flows start background requests and then wait on the main looper
 * until views, toasts, dialogs or analytics posts show the result.
 */
package com.dalrivo.mathlkmicroclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalrivo.mathlkmicroclass.action.BillAction;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.activity.CourseInfoActivity;
import com.dalrivo.mathlkmicroclass.activity.CourseListActivity;
import com.dalrivo.mathlkmicroclass.activity.CreateBillActivity;
import com.dalrivo.mathlkmicroclass.activity.Player;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CourseTest extends AppTestBase {

	@Before
	public void bundledDatabase() throws Exception {
		installDatabase();
	}

	private void logInAsTheDataFilesAccount() {
		logIn("13800000001", "123456");
		// The login answer arrives asynchronously, so later steps that buy or list courses wait
		// until Memory reports it.
		waitFor(() -> Memory.isLogin);
	}

	private CourseInfoActivity detail(Intent intent) {
		CourseInfoActivity detail = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
		LinearLayout lectures = (LinearLayout) detail.findViewById(R.id.courseinfo_course_ap_id);
		// Lecture rows are added only after the service replies, so a non-empty container marks
		// the detail as loaded.
		waitFor(() -> lectures.getChildCount() > 0);
		return detail;
	}

	private static void clickLecture(CourseInfoActivity detail, int index) {
		LinearLayout lectures = (LinearLayout) detail.findViewById(R.id.courseinfo_course_ap_id);
		// Each row's button decides what happens by itself: play, ask for a login, go to billing
		// or say the package is bought.
		lectures.getChildAt(index).findViewById(R.id.courseinfo_lecturelist_buy_button).performClick();
	}

	private static Intent bill(String prodID, String price, String count) {
		return new Intent().putExtra("prodID", prodID).putExtra("price", price).putExtra("count", count);
	}

	@Test
	public void theDetailListsThePackagesLecturesTheFirstPlaysAndLaterOnesNeedALogin() {
		CourseInfoActivity detail = detail(new Intent().putExtra("courseId", "1").putExtra("lDictID", "1"));
		LinearLayout lectures = (LinearLayout) detail.findViewById(R.id.courseinfo_course_ap_id);
		// This package has three lectures. The first plays without a login, while the second is
		// expected to lead to the login screen.
		assertEquals(3, lectures.getChildCount());
		assertEquals("集合与函数精讲", ((TextView) detail.findViewById(R.id.topTitle)).getText());
		assertEquals("￥30学点", ((TextView) detail.findViewById(R.id.course_info_price_days)).getText());
		assertEquals("第二讲 函数的定义域",
				((TextView) lectures.getChildAt(1).findViewById(R.id.courseinfo_lecturelist_name)).getText());
		clickLecture(detail, 0);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(".activity.Player", play.getComponent().getShortClassName());
		// The video URL is expected to point at the service's own base URL.
		assertEquals(service.url() + "/videos/1-1.mp4", play.getStringExtra("url"));
		clickLecture(detail, 1);
		assertEquals(".activity.LoginActivity", startedClass(detail));
	}

	@Test
	public void thePlayerHandsTheLectureUrlToTheVideoView() {
		String url = service.url() + "/videos/1-1.mp4";
		Player player = Robolectric.buildActivity(Player.class, new Intent().putExtra("url", url)).setup().get();
		// The player must pass the url extra to its VideoView unchanged.
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video)).getVideoURIString());
	}

	@Test
	public void buyingAPackageWithPointsReportsThePaymentAndTheDetailThenSaysItIsBought() {
		logInAsTheDataFilesAccount();
		CourseInfoActivity detail = detail(new Intent().putExtra("courseId", "1").putExtra("lDictID", "1"));
		// Once logged in, the second lecture leads to billing instead of login and carries the
		// package price of 30.
		clickLecture(detail, 1);
		Intent toBill = shadowOf(detail).getNextStartedActivity();
		assertEquals(".activity.CreateBillActivity", toBill.getComponent().getShortClassName());
		assertEquals("30", toBill.getStringExtra("price"));

		CreateBillActivity bill = Robolectric.buildActivity(CreateBillActivity.class, toBill).setup().get();
		assertEquals("价格：30学点", ((TextView) bill.findViewById(R.id.createbill_totalPrice)).getText());
		// Paying with points is expected to finish the bill screen, show the success toast and
		// open the my-courses screen.
		bill.findViewById(R.id.createbill_btn_alipay).performClick();
		waitFor(() -> bill.isFinishing());
		assertEquals(bill.getString(R.string.alipay_pay_success), ShadowToast.getTextOfLatestToast());
		assertEquals(".activity.CourseListActivity", startedClass(bill));
		// Both the payment-success report, with a bill ID, and the payment report must reach the
		// service.
		waitFor(() -> posted("/appPay/recordPaySuccess", "\"billId\"") && posted("/appPay/recordPay", "\"iapAmount\":3"));

		// The same detail screen, now that the package is bought, answers the third lecture with a
		// toast instead of starting a screen.
		clickLecture(detail, 2);
		assertEquals("您已购买该课程！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tooFewPointsForAPackageSaysSo() {
		logInAsTheDataFilesAccount();
		// An 80-point bill for product 2 is refused for lack of points, shown in the service's
		// dialog.
		CreateBillActivity bill = Robolectric.buildActivity(CreateBillActivity.class, bill("2", "80", "2")).setup().get();
		bill.findViewById(R.id.createbill_btn_alipay).performClick();
		waitFor(() -> "精币不足!".equals(latestDialogMessage()));
	}

	@Test
	public void myCoursesShowTheBalanceAndBoughtPackagesWithEveryLecturePlayable() throws Exception {
		logInAsTheDataFilesAccount();
		// Builds and then finishes a 30-point bill for package 1 through BillAction, so the list
		// screen has one bought package to show.
		String billId = new JSONObject(BillAction.getInstance().IBuildBillForServer("1", "1", "30", Memory.studentID,
				Memory.ctrlCode, "")).getString("billId");
		assertEquals("success", BillAction.getInstance().IFinishBillForServer(billId, Memory.studentID, "", Memory.ctrlCode));

		ActivityController<CourseListActivity> opening = Robolectric.buildActivity(CourseListActivity.class);
		synchronized (service) { // the screen opens before the service answers
			opening.setup();
		}
		CourseListActivity mine = opening.get();
		TextView points = (TextView) mine.findViewById(R.id.dianshu);
		// After the purchase the balance text is expected to read 20 points.
		waitFor(() -> "学点：20".contentEquals(points.getText()));
		assertEquals("李明 同学", ((TextView) mine.findViewById(R.id.studentname)).getText());
		ListView packages = (ListView) mine.findViewById(R.id.CourseList);
		waitFor(() -> packages.getAdapter() != null);
		assertEquals(1, packages.getAdapter().getCount());
		clickItem(packages, 0);
		// The row is read after clickItem, because clickItem is what fills the list's child views.
		assertEquals("集合与函数精讲", ((TextView) packages.getChildAt(0).findViewById(R.id.course_name)).getText());
		Intent open = shadowOf(mine).getNextStartedActivity();
		// A bought package opens with isbuy set to 1. The second lecture then gives a video URL
		// instead of a login or a bill.
		assertEquals("1", open.getStringExtra("isbuy"));

		CourseInfoActivity detail = detail(open);
		clickLecture(detail, 1);
		assertEquals(service.url() + "/videos/1-2.mp4", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void aRechargeFromMyCoursesIsAnsweredUnpaid() {
		logInAsTheDataFilesAccount();
		CourseListActivity mine = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		// The recharge button opens the bill screen in recharge mode, which the ischongzhi extra
		// marks.
		mine.findViewById(R.id.chongzhi).performClick();
		Intent toBill = shadowOf(mine).getNextStartedActivity();
		assertEquals("1", toBill.getStringExtra("ischongzhi"));
		CreateBillActivity bill = Robolectric.buildActivity(CreateBillActivity.class, toBill).setup().get();
		bill.findViewById(R.id.pay_zhifubao).performClick();
		// This payment button is answered with an unpaid dialog, and the payment report carries
		// payment type 3.
		waitFor(() -> "未付款".equals(latestDialogMessage()));
		waitFor(() -> posted("/appPay/recordPay", "\"paymentType\":\"3\""));
	}
}
