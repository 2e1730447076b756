/*
 * Process-wide map from String key to Bitmap, created on the first get or put; both methods lock
 * the class, so calls from different threads run one at a time.
 */
package com.brinoria.bharathfacebook;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class ImageCache {

	private static HashMap<String, Bitmap> cache = null;

	public static synchronized Bitmap get(String key) {
		if (cache == null) {
			cache = new HashMap<String, Bitmap>();
		}

		// An unknown key returns null.
		return cache.get(key);
	}

	public static synchronized void put(String key, Bitmap image) {
		if (cache == null) {
			cache = new HashMap<String, Bitmap>();
		}

		cache.put(key, image);
	}
}
