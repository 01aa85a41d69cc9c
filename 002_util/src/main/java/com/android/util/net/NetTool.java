package com.android.util.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetTool {
	
	private static Timer timer = null;
	/**
	 * 方法用来执行get请求，并返回数据结果
	 * @param url:请求路径
	 * @return  String:返回字符串类型的数据
	 * */
	public static String getDataByGet(String url){
		String responseGet= null; //响应结果
		int statusCode=0;         //状态代码
		//创建请求路径：get方式
		HttpGet getRequest = new HttpGet(url);
		try {
	
				//创建请求对象
				HttpClient httpClient = new DefaultHttpClient();
				//请求服务器，并返回响应对象
				HttpResponse httpResponse = httpClient.execute(getRequest);
				//获取状态代码
				statusCode = httpResponse.getStatusLine().getStatusCode();
				if(statusCode == 200){
					//请求成功后，获取数据
				    responseGet = EntityUtils.toString(httpResponse.getEntity());
				}else{
					// Failures return a message text rather than null, so callers get it as if it
					// were response data.
					responseGet="服务器连接失";
				}
				
			} catch (ClientProtocolException e) {
				responseGet ="协议异常:"+e.getMessage();
			} catch (IOException e) {
				responseGet ="文件异常:"+e.getMessage();
			}finally{
				getRequest = null;
			}
		return responseGet;
	}
	/**
	 * The timer task started by connOutOfTime reads and writes only this static field; the local
	 * of the same name in getData2IO shadows it.
	 */
	private static InputStream responseGet = null; //超时标记
	public static InputStream getData2IO(String url){
		InputStream responseGet = null; //响应结果
		int statusCode;         //状态代码
		//创建请求路径：get方式
		HttpGet getRequest = new HttpGet(url);
		try {
	
				//创建请求对象
				HttpClient httpClient = new DefaultHttpClient();
				//请求服务器，并返回响应对象
				HttpResponse httpResponse = httpClient.execute(getRequest);
				//获取状态代码
				statusCode = httpResponse.getStatusLine().getStatusCode();
				if(statusCode == 200){
					//请求成功后，获取数据
				    responseGet = httpResponse.getEntity().getContent();
					// The timer starts only after a 200 response has been received.
					connOutOfTime();
				}else{
					// A non-200 status returns null, as do both logged exceptions.
					responseGet=null;
				}
				
			} catch (ClientProtocolException e) {
				Log.i("msg" ,"协议异常:"+e.getMessage());
			} catch (IOException e) {
				Log.i("msg" ,"文件异常:"+e.getMessage());
			}finally{
				getRequest = null;
			}
		return responseGet;
	}
	
	
	
	/**
	 * Synchronized on the class, so only one SOAP call runs at a time across all threads. Returns
	 * null on any exception.
	 */
	public synchronized static String absRequestWs(String method,ArrayList<BasicNameValuePair> postParams,String url, String methodUrl)
	{

		//	    创建SoapObject 对象	  
		String resultString =null;
		String NAMESPACE = "http://service.padv2.ws.example";  
		
		SoapObject request = new SoapObject(NAMESPACE, method);  
		// postParams must not be null; each pair becomes a request property in list order.
		for (int i = 0; i < postParams.size(); i++) {

			request.addProperty(postParams.get(i).getName(),postParams.get(i).getValue());
		}
		try  
		{  
//			创建SoapSerializationEnvelope 对象  
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
			envelope.bodyOut = request;                         
			envelope.dotNet = true;                            
			envelope.setOutputSoapObject(request);    
			
//			创建HttpTransportSE 对象，传递WebService 服务器地址                                
			HttpTransportSE httpTransportSE = new HttpTransportSE(url,30*1000);
			httpTransportSE.debug = true;  
//			调用WebService  
			httpTransportSE.call(methodUrl, envelope);  
//			使用getResponse 方法获取WebService 方法的返回结果  
			resultString = envelope.getResponse().toString();
			
		} catch (Exception e)
		{  
			Log.i("error", "error:"+e.getLocalizedMessage());
			e.printStackTrace();  
		}  
		
		return resultString;  
	}  
	
	private static void connOutOfTime(){
		//联网超时异常
		TimerTask timerTask = new TimerTask() {
			public void run() {
				if(responseGet != null){
					return;
				}
				// This is set only while the field is still null, so an earlier stream stored here
				// is never replaced.
				responseGet = new ByteArrayInputStream("out of time".getBytes());;
			}
		};
		timer = new Timer();
		// The task runs once, 15000 ms (15 s) after scheduling; each call replaces the static
		// timer reference with a new Timer.
		timer.schedule(timerTask, 15000);
	}
	
	/**
	 * Returns null for a malformed URL or an IO error.
	 */
	public static Bitmap getBitmap(String imgPath){
		URL url;
		Bitmap bitmap = null;
		InputStream in;
		try {
			url = new URL(imgPath);
			try {
				HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
				connection.connect();
				in = connection.getInputStream();
			    bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.i("msg" ,"文件异常:"+e.getMessage());
				return null;
			}
		} catch (MalformedURLException e) {
			Log.i("msg" ,"异常url:"+e.getMessage());
			return null;
		}
		
		return bitmap;
	}
}
