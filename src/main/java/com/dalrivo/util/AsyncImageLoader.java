/*
 * Loads Drawables from URLs on a thread pool and keeps them in a cache of soft references keyed by
 * URL. If the cache still holds the image, loadDrawable returns it at once. Otherwise it queues a
 * download, returns null and later hands the result to the ImageCallback through a Handler. That
 * Handler is bound to the Looper of the calling thread, so loadDrawable must be called on a thread
 * that has a Looper.
 */
package com.dalrivo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {
	private static final String TAG = "AsyncImageLoader";
	
	private Map<String, SoftReference<Drawable>> imageCache ;
	private BlockingQueue queue;
	private ThreadPoolExecutor executor;
	
	public AsyncImageLoader(){
		// Synchronized because pool threads write entries while the calling thread reads them.
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
		queue = new LinkedBlockingQueue();
		// A ThreadPoolExecutor adds threads beyond the core one only when its queue is full, and
		// this queue is unbounded, so downloads run one at a time in the order they were
		// submitted.
		executor = new ThreadPoolExecutor(1, 50, 180, TimeUnit.SECONDS, queue);
	}
	
	public Drawable loadDrawable(final Context context, final String imageUrl, final ImageCallback imageCallback) {  
        if (imageCache.containsKey(imageUrl)) {  
            SoftReference<Drawable> softReference = imageCache.get(imageUrl);  
            Drawable drawable = softReference.get();  
            // A soft reference cleared under memory pressure yields null here, and the image is
            // fetched again.
            if (drawable != null) {  
                return drawable;  
            }  
        }  
        final Handler handler = new Handler() {  
            public void handleMessage(Message message) {  
                // Runs on the thread that called loadDrawable; the drawable is null if the
                // download failed or the URL was empty.
                imageCallback.imageLoaded((Drawable) message.obj, imageUrl);  
            }  
        };  

        	executor.execute(new Runnable() {  
                public void run() {  
                    Drawable drawable = loadImgFromUrl(imageUrl); 
          
                    // A null result is cached as well; its null referent fails the check above, so
                    // the next call downloads again.
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));  
           
                    Message message = handler.obtainMessage(0, drawable);  
                    handler.sendMessage(message);  
                }  
            });  

        
        // Null tells the caller to wait for imageLoaded.
        return null;  
    }
	protected Drawable loadImgFromUrl(String imgUrl) {
		Drawable draw = null;
    	try {
    		// A null or empty URL skips the network and yields null.
    		if(imgUrl!=null && !imgUrl.equals("")){  
             URL url = new URL(imgUrl);  
             // try-with-resources closes the stream even if decoding throws; "img.png" is only the
             // source name.
             try (InputStream in = url.openStream()) {
                 draw = Drawable.createFromStream(in, "img.png");
             }
    		}
          } catch (Exception e) {  
              // The failure is printed and swallowed, so the caller sees only a null drawable.
              e.printStackTrace();  
           }
    	return draw;
	}

	
	
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
