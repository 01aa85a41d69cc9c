/*
 * Shows an order summary from the intent extras and creates a bill on the server in one of two
 * modes. The first buys a course package with the in-app bean balance; the second is a recharge
 * paid by a chosen external method. A button press starts a build task; runTask stores the server
 * reply in responseMap under its task id, and notifyTaskFinish reads it back. A successful build
 * yields billId, which the follow-up finish task sends, and a "success" reply to that task records
 * the payment and moves on to the course list.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.BillAction;
import com.dalrivo.mathlkmicroclass.action.Memory;
import com.dalrivo.mathlkmicroclass.entry.Paytype;
import com.dalrivo.util.CheckError;
import com.jalvinor.yunsdk.YunTrack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成订单：课程包用学点购买，学点充值选择支付宝、微信或银行卡
 */
public class CreateBillActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Task ids double as responseMap keys, so each run replaces the previous reply for that task.
	 */
	private static final int TASK_BUILD_COURSE_BILL = 1;
	private static final int TASK_FINISH_BILL = 2;
	private static final int TASK_BUILD_RECHARGE_BILL = 3;

	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private BillAction billAction = BillAction.getInstance();
	/**
	 * billId is set only from a build reply and must exist before TASK_FINISH_BILL runs.
	 */
	private String prodID, price, count, name, billId;
	private int payType = Paytype.bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createbill);
		activities.add(this);
		Bundle extras = getIntent().getExtras();
		prodID = extras.getString("prodID");
		price = extras.getString("price");
		count = extras.getString("count");
		// A missing name falls back to a label plus the product id; prodID 12 gives "课程包 12".
		name = extras.getString("name") == null ? "课程包 " + prodID : extras.getString("name");
		boolean isChongzhi = "1".equals(extras.getString("ischongzhi"));
		((TextView) findViewById(R.id.createbill_coursename)).setText(getString(R.string.createbill_name) + name);
		((TextView) findViewById(R.id.createbill_totalPrice)).setText(getString(R.string.createbill_totalPrice_start)
				+ price + getString(R.string.createbill_totalPrice_end));
		((TextView) findViewById(R.id.createbill_count)).setText(getString(R.string.createbill_lc_start) + count
				+ getString(R.string.createbill_lc_end));
		// 课程包只用学点支付；充值时选择支付宝、微信或银行卡
		for (int id : new int[] { R.id.createbill_btn_alipay, R.id.pay_zhifubao, R.id.pay_weixin, R.id.pay_union }) {
			findViewById(id).setOnClickListener(this);
			// Exactly one group is shown. With isChongzhi false, the test is true only for
			// createbill_btn_alipay, which buys with beans. With isChongzhi true, only the three
			// recharge buttons are visible.
			findViewById(id).setVisibility((id == R.id.createbill_btn_alipay) != isChongzhi ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createbill_btn_alipay:
			payType = Paytype.bean;
			// The bean button returns early. The three recharge buttons set payType and fall
			// through to the recharge task; any other view id would also fall through, keeping the
			// previous payType.
			prepareTask(TASK_BUILD_COURSE_BILL, R.string.loadding);
			return;
		case R.id.pay_zhifubao:
			payType = Paytype.alipay;
			break;
		case R.id.pay_weixin:
			payType = Paytype.weixin;
			break;
		case R.id.pay_union:
			payType = Paytype.unionpay;
			break;
		}
		prepareTask(TASK_BUILD_RECHARGE_BILL, R.string.loadding);
	}

	@Override
	protected int runTask(int taskId) {
		String promoCode = getString(R.string.promoCode);
		switch (taskId) {
		case TASK_BUILD_COURSE_BILL:
			// Course bills always send the bean pay type, whatever payType holds.
			responseMap.put(taskId, billAction.IBuildBillForServer(String.valueOf(Paytype.bean), prodID, price,
					Memory.studentID, Memory.ctrlCode, promoCode));
			break;
		case TASK_BUILD_RECHARGE_BILL:
			responseMap.put(taskId, billAction.iBuildBillForXuedian(String.valueOf(payType), price,
					Memory.studentID, Memory.ctrlCode, promoCode));
			break;
		case TASK_FINISH_BILL:
			responseMap.put(taskId, billAction.IFinishBillForServer(billId, Memory.studentID, "", Memory.ctrlCode));
			break;
		}
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		String response = responseMap.get(taskId);
		try {
			if (taskId == TASK_FINISH_BILL && "success".equals(response)) {
				YunTrack.setPaySuccess(this, billId);
				Toast.makeText(this, getString(R.string.alipay_pay_success), Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, CourseListActivity.class));
				finish();
			} else if (CheckError.check(response, this) && taskId != TASK_FINISH_BILL) {
				billId = new JSONObject(response).getString("billId");
				double fee = Double.parseDouble(price);
				YunTrack.setPayClick(this, Memory.studentID, billId, fee, fee, 0, String.valueOf(payType),
						payType == Paytype.bean ? "学点" : "CNY", fee, name, Integer.parseInt(count));
				prepareTask(TASK_FINISH_BILL, R.string.loadding);
			}
		} catch (Exception e) {
			// A reply without billId, or a missing or non-numeric price or count, lands here and
			// shows the failure toast.
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.alipay_pay_faild), Toast.LENGTH_SHORT).show();
		}
	}
}
