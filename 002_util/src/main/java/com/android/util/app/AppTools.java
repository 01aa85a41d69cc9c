package com.android.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppTools {
	
    public static boolean isWifi(Context context) {
    	ConnectivityManager cm = 
    			(ConnectivityManager)context .getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = cm.getActiveNetworkInfo();
    	if(info!=null&&info.getType()==ConnectivityManager.TYPE_WIFI){
    		Log.i("log", "isWifi = = ture");
    		return true;
    	}
    	Log.i("log", "isWifi = = false");
    	return false;
    }
	public static String  checkNet(Context context){
		ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info=cwjManager.getActiveNetworkInfo();
		Log.i("log",".......".concat(""+info));
		if(info==null){
			return "unknow";
		}else{
			if(info.getExtraInfo() != null && info.getExtraInfo().equals("cmwap")){
				return "cmwap";
			}else if(info.getExtraInfo() != null && info.getExtraInfo().equals("cmnet")){
				return "cmnet";
			}else{
				return "unknow";
			}
		}
	}
	public static void unInstallApk(Activity context,String packageName){
		Uri packageUri = Uri.fromParts("package", packageName, null);
   	 	Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
   	 	context.startActivityForResult(intent, -1);
	}
	
	public boolean checkSD(Activity context) {

		if (Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}
	
    public static HttpURLConnection getURLConnection(URL url) throws Exception {
        String host = Proxy.getDefaultHost();
        if (host != null) {
            java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                                new InetSocketAddress(Proxy.getDefaultHost(),
                                                      Proxy.getDefaultPort()));
            return (HttpURLConnection) url.openConnection(p);
        } else {
            return (HttpURLConnection) url.openConnection();
        }
    }
    

    public static HttpResponse getHttpResponse(Context mContext,String url,DefaultHttpClient httpclient,HttpPost post,HttpResponse response){
		try{
			if(AppTools.checkNet(mContext).equalsIgnoreCase("cmwap")){
				Log.i("log", "cmwap");
				// cmwap connections must go through the carrier's WAP gateway proxy
				HttpHost host=new HttpHost(url, -1, "http");
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				response = httpclient.execute(host,post);

			}else{
				response = httpclient.execute(post);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return response;
}
}
