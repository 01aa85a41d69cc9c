/*
 * Plays a video full screen from the url extra, which is either an http address or a local file
 * path, and shows a progress dialog until the player is prepared. The playback position is kept in
 * Share and in the static mPositionWhenPaused. onPause saves it and stops playback, and onResume
 * seeks back to it and resumes. The file at filePath is deleted when playback completes or fails,
 * when the activity stops, and when the back key is pressed. Each of those paths except onStop
 * also resets the saved position to 0.
 */
package com.dalrivo.mathlkmicroclass.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.android.util.app.BaseActivity;
import com.dalrivo.mathlkmicroclass.R;
import com.dalrivo.mathlkmicroclass.action.Share;
import com.dalrivo.mathlkmicroclass.action.UtilTools;
import com.dalrivo.util.EUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class Player extends BaseActivity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	ProgressDialog dialog = null;
	
	 VideoView  video= null;  
	private String filePath;  
	private UtilTools tools = new UtilTools();
	/**
	 * This field is static, so its value outlives one Player instance; -1 means no position is
	 * pending, and onStart restores only when it is above 0.
	 */
	private static int mPositionWhenPaused = -1;
	private boolean isFileExit=false;
	

	
	private void setAllNull(){
		dialog = null;
		video = null;
		filePath = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play);
		activities.add(this);
		

		// The saved position is reset to 0 first, so a new video starts from the beginning when
		// onResume seeks to the stored value.
		MediaController mc = new MediaController(this);
		//在sharedPreferencs中重置视频播放的位置
		Share.savePosition(this, 0);     
		
		video=(VideoView) findViewById(R.id.video);  
		video.setMediaController(mc);  
		video.setOnCompletionListener(this);  
		video.setOnErrorListener(this);  
		video.setOnPreparedListener(this);  
		
		try {
			 //显示进度条  
	        dialog = ProgressDialog.show(this, "请稍等", "正在加载视频数据");  
	        dialog.setCancelable(true); 
	        
	        // The url extra is required; a null value finishes the activity, and any exception
	        // here, such as missing extras, dismisses the dialog and finishes it too.
	        filePath =this.getIntent().getExtras().getString("url");
	        Log.i("jhh", filePath);
	        System.out.println("filePath================"+filePath);
	        
	        if(filePath==null){
        		finish();
        	}else{
        		// Any path containing "http" is streamed as a URI; anything else is treated as a
        		// local file path.
        		if(filePath.contains("http")){
        			video.setVideoURI(Uri.parse(filePath));
        			video.start();
        		}else{
		            File urlFile = new File(filePath);  
        		if(!urlFile.exists()){
        			isFileExit=true;
        		}
		        video.setVideoURI(Uri.parse(filePath));  
		        video.start();
        	}
        		}
			
		} catch (Exception e) {
			dialog.dismiss();
			EUtil.WriteLogL("Player.java    onStart...Exception   "
					+ e.toString());
			finish();
			e.printStackTrace();
		}

	}	
	

	@Override
	protected void onStart() {
		super.onStart();
		
		// When onPause or onStop recorded a position above 0, playback is restored through
		// onResume's seek instead of restarting from filePath.
		if(mPositionWhenPaused > 0){
			onResume();
		}
		else{
			 video.setVideoURI(Uri.parse(filePath));  
		     video.start();
		}
		Log.i("tagvv", "onStart.............."+mPositionWhenPaused);
        
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PlayerActivity");
		 MobclickAgent.onPause(this);
		video.pause();
		// The position is read before stopPlayback and saved to Share so that onResume can seek
		// back to it.
		mPositionWhenPaused = video.getCurrentPosition();
		
		//在sharedPreferencs中保存视频播放的位置
		Share.savePosition(this, mPositionWhenPaused);                                       
		
		int all = video.getDuration();
		video.stopPlayback();
		Log.i("tagvv", "onPause.............."+mPositionWhenPaused);
	}
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PlayerActivity");
		 MobclickAgent.onResume(this);
		try {
			// Reads the position saved by onPause, which is 0 right after onCreate; any value of 0
			// or more seeks and resumes, and the static field then goes back to -1.
			mPositionWhenPaused = Share.getPostion(this);
			if (mPositionWhenPaused >= 0) {
				video.seekTo(mPositionWhenPaused);
				video.resume();
				mPositionWhenPaused = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//判断本机中是否存在已保存的文件，如果不存在，直接返回false，否则返回true；
	public static boolean SelffileIsExists(String url) {
	    // Reports only whether a file exists at the given path.
	    File f = new File(url);
	    return f.exists();
	}
	 @Override  
	 public void onCompletion(MediaPlayer mp) {  
		 // Completion deletes the file and resets the saved position so a later start begins at 0;
		 // the toast is shown after finish is requested.
		 if (filePath != null) {
				// 如果播放完成，删除文件
				File file = new File(filePath);
				if (file != null){
					//更新缓存标记
					Share.savePosition(this, 0);
					//删除文件
					if(file.exists()){
						file.delete();
					}
				}
				finish();
				tools.toastShow(Player.this, "视频播放完成");
			}  
	 }  
	 @Override  
	 public boolean onError(MediaPlayer mp, int what, int extra) {  
		try{
			// With no path, the method returns false without deleting anything or closing the
			// dialog or the activity.
			if (filePath == null) {
				return false;
			}
			// 如果不能播放，删除文件
			File file = new File(filePath);
			if (file != null){
				//更新缓存标记
				Share.savePosition(this, 0);
				//删除文件
				if(file.exists()){
					file.delete();
				}
			}
			System.out.println("Player.java    onStart...Exception   ");
		}catch(Exception e){
			e.printStackTrace();
			EUtil.WriteLogL("Player.java    onStart...Exception   "+e.toString());
		}
		// Whatever happened in the cleanup, the user is told, the progress dialog is dismissed and
		// the activity finishes.
		tools.toastShow(Player.this, "视频文件已被删除,无法播放!");
		dialog.dismiss();
		finish();
		return false;  
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Dismissing here keeps the loading message up only until the video is ready to play.
		dialog.dismiss();
	} 
	@Override
	protected void onStop() {
		super.onStop();
		
			Log.i("tagvv", "onStop.............."+mPositionWhenPaused);
			video.pause();
			mPositionWhenPaused = video.getCurrentPosition();
			
			int all = video.getDuration();
			video.stopPlayback();
		 
		 try {
			EUtil.WriteLogL("Player.onStop()"+filePath);
			if(filePath!=null){
			 // Stopping deletes the file as well, but unlike the other paths it leaves the
			 // position saved in Share unchanged.
			 File file = new File(filePath);
			 if(file!=null){
		 if(file.exists()){
			 file.delete();
		 }
			}
			}
	        }
	    
	    catch (Exception e) {
		     EUtil.WriteLogL("onStop   Exception e"+e.toString());
		     e.printStackTrace();

	    }
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
	     if(keyCode == KeyEvent.KEYCODE_BACK){
	    	 try{
	    	 // The back key deletes the file and resets the saved position before the default
	    	 // handling; with no path it returns false and skips super.onKeyDown.
	    	 if(filePath==null){
	    		 return false;
	    	 }
	    		// 如果按完返回键，删除文件
	    			File file = new File(filePath);
	    			if (file != null){
	    				//更新缓存标记
	    				Share.savePosition(this, 0);
	    				//删除文件
	    				if(file.exists()){
	    					file.delete();
	    				}
	    			}
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
			}  
	  return super.onKeyDown(keyCode, event);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("tagvv", "onDestroy.............."+mPositionWhenPaused);
		try{
			setAllNull();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Receiver that shows a toast when there is no active, available network connection.
	 */
	private class NetState extends BroadcastReceiver {   
		  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	      //获得网络连接服务  
	      ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);  
	      NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();  
	      if(null != netinfo && netinfo.isAvailable()){
	      }
	     else  
	      {  
	    	  tools.toastShow(Player.this, "无网络连接状态");
	      }  
	    }   
	      
	}  
	
}
