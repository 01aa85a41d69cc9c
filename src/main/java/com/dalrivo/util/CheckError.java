/*
 * Checks a server reply and either shows an alert dialog on the given Activity and returns false,
 * or returns true so the caller can go on.
 */
package com.dalrivo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CheckError {
	private static String TAG = "CheckError.java";
	
	/**
	 * 检查服务器返回的错误信息，第一个参数是服务器返回的文本，第二个参数是调用他的Activity对象，这里需要放进去
	 * 没有错误时返回true
	 */
	public static boolean check(String res, Activity act){
		boolean flag=false;
		// A reply containing notLink anywhere shows the no-network dialog.
		if(res!=null&&res.contains("notLink")){
			new AlertDialog.Builder(act)
			.setTitle("网络")
			.setMessage("尚未连接任何网络，请连接您的无线网络")
			.setPositiveButton("确认",null)
			.setNegativeButton(null,new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						//取消按钮事件
					}
			})
			.show();			
		}else if(res!=null&&!"".equals(ErrorMessage.errorMessage(res))){
			// Reached when ErrorMessage maps the reply to non-empty text; the exact reply NoBuy
			// returns false with no dialog.
			if("NoBuy".equals(res)){
			}else{
				new AlertDialog.Builder(act)
				.setTitle("提示")
				.setMessage(ErrorMessage.errorMessage(res))
				.setPositiveButton("确定",null)
				.setNegativeButton(null,null)
				.show();
			}
		}else{
			// A null reply, or one that maps to empty text, counts as success.
			flag=true;
		}
		return flag;
	}
	
}
