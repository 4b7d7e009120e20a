package com.aws.lazyloadinglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.aws.utility.ThreadPool;
import com.aws.utility.Utility;

import java.net.URL;

/**
 * Loads list images lazily. DisplayImage returns at once: a cached bitmap is shown straight away,
 * otherwise the view is cleared and the image is downloaded on the shared ThreadPool, cached, and
 * set on the UI thread. The view's tag holds the URL it was last bound to, so a download that
 * finishes after the row was recycled for another URL is not shown in it.
 */
public class ImageLoader {

	private MemoryCache memoryCache = new MemoryCache();
	private Handler handler;

	public ImageLoader(Context context) {
		// Results are posted to the main thread.
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Shows the image at url in imageView. Must be called on the UI thread.
	 * 
	 * @param url
	 *            image URL; null leaves the view empty
	 * @param imageView
	 *            the (possibly recycled) view to show it in
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = (url != null) ? memoryCache.get(url) : null;
		imageView.setImageBitmap(bitmap);
		if (bitmap != null || url == null) {
			return;
		}
		ThreadPool.getThreadPoolObject().runTask(new Runnable() {
			public void run() {
				final Bitmap loaded;
				try {
					loaded = Utility.getBitmapFromUrl(new URL(url));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// null when the download failed or the data is not an image
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}
}
