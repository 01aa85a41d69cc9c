/*
 * Runs background work for subclassing activities and manages shared dialogs and activity
 * shutdown. prepareTask can show a progress dialog, then submits a startRunnable to the cached
 * thread pool that onCreate creates. On a pool thread, run calls the overridable runTask and sends
 * its return value through handler to handleMessage, which passes it to notifyTaskFinish, where
 * the dialog is dismissed. checkNetwork and finishActivity both finish every activity in the
 * static activities list.
 */
package com.android.util.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends Activity {

	// 活动的列表
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	// 等待任务进度框
	private ProgressDialog progressDialog = null;

	protected AlertDialog exitDialog = null;

	// 线程池
	private ExecutorService service = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 创建一个线程池service。  
		service = Executors.newCachedThreadPool();

	}

	/**
	 * 
	 * @param thread_id
	 *            任务ID
	 * @param progressMSGid
	 *            等待的信息的ID
	 */
	protected final synchronized void prepareTask(final int thread_id,
			final int progressMSGid) {
		// A progress dialog appears only for a positive message id, so the one-argument overload,
		// which passes 0, runs the task with no dialog.
		if (progressMSGid > 0) {
			progressDialog = new ProgressDialog(this);
			progressDialog = ProgressDialog.show(this, null, getResources()
					.getString(progressMSGid));
			progressDialog.setCancelable(true);// 可否用后退键取消
		}

		new startRunnable(thread_id).start();
	}

	protected final void prepareTask(final int thread_id) {
		prepareTask(thread_id, 0);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * handleMessage runs there rather than on a pool thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what holds runTask's return value, not the task id passed in.
			notifyTaskFinish(msg.what);
		}
	};

	/**
	 * This default returns 0, so notifyTaskFinish receives 0 unless a subclass overrides it.
	 */
	protected int runTask(int taskID) {
		return 0;
	}

	protected void notifyTaskFinish(int taskID) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected final void dialog(String title, String message,String cancleMsg,String okMsg,
			DialogInterface.OnClickListener oclCancle,
			DialogInterface.OnClickListener oclOk) {
		exitDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(
				message).setPositiveButton(okMsg,
				oclOk).setNegativeButton(cancleMsg, oclCancle).show();
	}

	protected boolean checkNetwork(Context mContext, int errorMSG, int msg,
			int netCancel, int netEnsure) {
		ConnectivityManager cwjManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean flag = false;
		// getActiveNetworkInfo returns null when no network is active, and flag then stays false.
		if (cwjManager.getActiveNetworkInfo() != null) {
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		if (!flag) {
			//网络设置提示框
			dialog(mContext.getResources().getString(errorMSG), mContext.getString(msg),mContext.getString(netCancel),mContext.getString(netEnsure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The list size is read once, before the loop starts.
							for (int i = 0, j = activities.size(); i < j; i++) {
								activities.get(i).finish();
							}
						}
					});
		}
		return flag;
	}

	// 关闭线程池并结束所有活动
	protected void finishActivity() {
		// shutdownNow interrupts running tasks and drops queued ones.
		service.shutdownNow();
		for (int i = 0, j = activities.size(); i < j; i++) {
			activities.get(i).finish();
		}
	}

	class startRunnable implements Runnable {
		int MyTaskID;

		public startRunnable(int taskID) {
			MyTaskID = taskID;
		}

		// 提交到线程池执行
		public void start() {
			service.submit(this);
		}

		@Override
		public void run() {
			System.out.println("baseActivity调用 RUN 任务ID为===" + MyTaskID);
			// The message is built from runTask's result, so a runTask that returns 5 leads to
			// notifyTaskFinish(5).
			handler.sendEmptyMessage(runTask(MyTaskID));
		}
	}

}
