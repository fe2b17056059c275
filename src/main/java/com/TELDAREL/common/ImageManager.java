/*
 * Caches bitmaps by URL for the life of this object. DisplayImage shows a cached bitmap at once;
 * otherwise an AsyncTask loads it through ImageLoader off the main thread and, back on the main
 * thread, caches it and sets it only if the view still wants that URL.
 */
package com.TELDAREL.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Loads images from their URLs in the background and keeps them in memory. Callers tag the
 * ImageView with the URL first; a recycled view whose tag changed meanwhile is left alone.
 */
public class ImageManager {

	/**
	 * Holds every bitmap loaded so far, keyed by URL, until clearCache empties it.
	 */
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageManager(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return ImageLoader.loadBitmap(activity, url);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A failed load is not cached, so the next call for that URL tries again.
				if (result == null) {
					return;
				}
				cache.put(url, result);
				if (url.equals(imageView.getTag())) {
					imageView.setImageBitmap(result);
				}
			}
		}.execute();
	}

	public void clearCache() {
		cache.clear();
	}
}
