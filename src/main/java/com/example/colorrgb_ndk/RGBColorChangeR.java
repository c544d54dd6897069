/*
 * Declares native routines backed by the ColorRGB_NDK library, which is loaded when the class
 * initializes.
 */
package com.example.colorrgb_ndk;

import android.graphics.Bitmap;

public class RGBColorChangeR {

	static {
		System.loadLibrary("ColorRGB_NDK");
	}

	public static native Bitmap setChangeInRGB(Bitmap inputImage,
			Bitmap outputImage, int y, int ect, int check);

	public native int getNuber(int a);

}
