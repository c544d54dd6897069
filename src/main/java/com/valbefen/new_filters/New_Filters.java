/*
 * Declares filters implemented in the New_filters native library, which is loaded when the class
 * initializes.
 */
package com.valbefen.new_filters;

import android.graphics.Bitmap;

public class New_Filters {
	static {
		System.loadLibrary("New_filters");
	}

	public static native int[] getNewFilter(int[] filePixels, int w);

	//Hiệu ứng ghép overlay
	public static native int[] getNewFilterOverlay(int[] filePixelsL, int w,
			int h, int effect);

	public static native Bitmap getOldFilter(Bitmap bm2, int filter);

}
