/*
 * Static helpers send HTTP GET, SOAP and image requests and turn failures into plain return values
 * instead of thrown checked exceptions. getDataByGet returns a body or an error string, getData2IO
 * returns the raw response stream or null, absRequestWs posts a SOAP 1.1 call through ksoap2 and
 * returns the response text or null, and getBitmap decodes an image from a URL or returns null.
 * The two static fields are read and written only by connOutOfTime and its timer task.
 */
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 关于网络的请求
 */

public class NetTool {

	
    /**
     * Set by the timer task in connOutOfTime to a stream over "out of time" if it is still null
     * once 15 seconds have passed.
     */
    private static InputStream responseGet = null; 
    /**
     * Replaced by a fresh Timer on every connOutOfTime call, and earlier timers are not cancelled
     * here.
     */
    private static Timer timer = null; 

	/**
     * 以get形式向服务器发送请求
     */
    public static String getDataByGet(String getUrl) {
		// Every path ends with a String: the body on status 200, a fixed failure text on any other
		// status, or a prefixed exception message, so callers can tell errors apart only by
		// content.
		String responseGet = "";
		HttpGet httpRequest = new HttpGet(getUrl);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				responseGet = EntityUtils.toString(httpResponse.getEntity());
			} else {
				responseGet = "服务器连接失";
			}
		} catch (ClientProtocolException e) {
			responseGet = "协议异常:" + e.getMessage();
		} catch (IOException e) {
			responseGet = "文件异常:" + e.getMessage();
		}
		return responseGet;
	}
    public static InputStream getData2IO(String getUrl) {
		InputStream responseGet = null;
		HttpGet httpRequest = new HttpGet(getUrl);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The stream goes back to the caller unread and unclosed, so the caller must read
				// and close it; the 15-second timer is started only on this path.
				responseGet = httpResponse.getEntity().getContent();
				connOutOfTime();
			} else {
				responseGet = null;
			}
		} catch (ClientProtocolException e) {
			Log.i("msg", "协议异常:" + e.getMessage());
		} catch (IOException e) {
			Log.i("msg", "文件异常:" + e.getMessage());
		}
		return responseGet;
	}
    
    /**
     * @param method
     * @param params
     *            实参params,其中参数名name为字符串,参数值value可以为任意类型
     * @param netUrl
     * @param methodUrl
     * @return 返回响应字符串
     */
    public static synchronized String absRequestWs(String method,
                                              ArrayList<BasicNameValuePair> params, String netUrl, String methodUrl) {

        // Stays null when anything in the try block throws, including a SOAP fault or a timeout,
        // so null is the caller's failure signal.
        String response = null;
        String namespace = "http://service.padv2.ws.example";
        SoapObject soapObject = new SoapObject(namespace, method);
        // Properties are added in list order, and this loop runs before the try, so a null params
        // list throws NullPointerException rather than returning null.
        for (int i = 0; i < params.size(); i++) {
            soapObject.addProperty(params.get(i).getName(), params.get(i)
                    .getValue());
        }
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            // The second argument is the ksoap2 timeout in milliseconds, so 30000 is 30 seconds.
            HttpTransportSE httpTransportSE = new HttpTransportSE(netUrl, 30000);
            httpTransportSE.debug=true;
            httpTransportSE.call(methodUrl, envelope);
            response = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.i("error", "error:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 十五秒超时
     */
    private static void connOutOfTime() {

        TimerTask timeTask = new TimerTask() {

            public void run() {
                // The delay is 1000 * 15 = 15000 ms, and a field that is already set is left
                // alone.
                if (responseGet == null) {
                    responseGet = new ByteArrayInputStream("out of time".getBytes());
                }
            }
        };
        timer = new Timer();
        timer.schedule(timeTask, 1000 * 15);
    }
    /**
	 * 加载图片
	 */
	public static Bitmap getBitmap(String imgPath) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(imgPath);
			try {
				HttpURLConnection conn = (HttpURLConnection) fileUrl
						.openConnection();
				conn.connect();
				// 由Inputstream中讀入图像，通过 BitmapFactory.decodeStream转换成Bitmap
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, so a null result covers bad
				// image data as well as the logged I/O and URL errors.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				Log.i("msg", "文件异常:" + e.getMessage());
			}
		} catch (MalformedURLException e) {

			Log.i("msg", "异常url:" + e.getMessage());
		}
		return bitmap;
	}
}
