/*
 * Downloads an image from a URL and decodes it into a Bitmap, blocking the calling thread while it
 * reads. A malformed URL or a failed read yields the app icon instead. Data that cannot be decoded
 * gives null from decodeStream.
 */
package com.TELDAREL.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.TELDAREL.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {

	public ImageLoader() {

	}

	/**
	 * Get Bitmap object from URL path.
	 * 
	 * @param imgUrl
	 *            - URL
	 * @return - bitmap
	 */
	public static Bitmap loadBitmap(Context context, String imgUrl) {
		Bitmap bmp = null;
		try {
			URL url = new URL(imgUrl);
			// The stream is closed only after a successful decode; if decoding throws, it is left
			// open.
			InputStream in = (InputStream) url.getContent();
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (MalformedURLException e) {

			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon);
		} catch (IOException e) {

			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon);
		}
		return bmp;
	}

}
