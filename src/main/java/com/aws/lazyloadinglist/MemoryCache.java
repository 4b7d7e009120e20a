package com.aws.lazyloadinglist;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmap cache keyed by image URL. Bitmaps are held softly, so the system can take them
 * back when memory runs low.
 */
public class MemoryCache {

	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * The cached bitmap, or null when it is not (or no longer) cached.
	 */
	public Bitmap get(String url) {
		SoftReference<Bitmap> reference = cache.get(url);
		return (reference != null) ? reference.get() : null;
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
}
