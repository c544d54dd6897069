package com.dormemex.hairandeyecolorchanger.util;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Helps decode pictures at a reduced size.
 */
public class ImageLoadingUtils {

	public ImageLoadingUtils(Context context) {
	}

	/**
	 * The largest power of two by which the picture's bounds in options can be divided while
	 * staying at least reqWidth by reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
