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
	private ProgressDialog progressDialog = null;
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	protected AlertDialog exitDialog = null;
	private ExecutorService service = null;
	
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				notifyTaskFinish(msg.what);
			}
		};
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			service = Executors.newCachedThreadPool();
		};
		protected final synchronized void prepareTask(int taskId, int messageTextId) {
			if (messageTextId > 0) {
				progressDialog = new ProgressDialog(this);
				progressDialog = ProgressDialog.show(this, null,
				getResources().getString(messageTextId));
				progressDialog.setCancelable(true);
			}
			startRunnable start = new startRunnable(taskId);
			start.start();
		}

		protected final void prepareTask(int taskId) {
			prepareTask(taskId, 0);
		}

		protected int runTask(int taskId) {
			return 0;
		}

		class startRunnable implements Runnable {
			int MyTaskID;

			public startRunnable(int taskID) {
				this.MyTaskID = taskID;
			}

			public void start() {
				service.submit(this);
			}

			public void run() {
				System.out.println("baseActivity调用 RUN 任务ID为==="+MyTaskID);
				int rst = runTask(MyTaskID);
				handler.sendEmptyMessage(rst);
			}
		}

		protected void notifyTaskFinish(int taskId) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		protected final void dialog(String title, String msg,
				String cancleStr, String OkStr,
				DialogInterface.OnClickListener cancleListener,
				DialogInterface.OnClickListener okListener) {
			exitDialog = new AlertDialog.Builder(BaseActivity.this).setTitle(title)
					.setMessage(msg).setPositiveButton(OkStr, okListener)
					.setNegativeButton(cancleStr, cancleListener).show();
		}

		protected boolean checkNetwork(
				final Context context,
				final int netFailId, final int netBadId, final int netCancelId,
				final int netEnsureId) {
			boolean isConn = false;
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cwjManager.getActiveNetworkInfo() != null)
				isConn = cwjManager.getActiveNetworkInfo().isAvailable();

			if (!isConn) {
				dialog(context.getResources().getString(netFailId),
						context.getString(netBadId), context.getString(netCancelId),
						context.getString(netEnsureId),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								for (int i = 0, j = BaseActivity.activities.size(); i < j; i++) {
									activities.get(i).finish();
								}
							}
						});
			}
			return isConn;
		}
		
		protected void finishActivity() {
			service.shutdownNow();
			for (int i = 0, j = activities.size(); i < j; i++) {
				activities.get(i).finish();
			}
		}
}
