/*
 * Declares static native routines for whole-bitmap filters, color application and raw pixel-array
 * blending, all implemented in the native library that the static initializer loads.
 */
package com.dormemex.hairandeyecolorchanger;

import android.graphics.Bitmap;

public class EffectsTo {

    static {
        // This runs once, when the class is first initialized; if "mylib" cannot be found, loading
        // fails with UnsatisfiedLinkError and none of these methods can be called.
        System.loadLibrary("mylib");
    }

    public native static Bitmap getBlockFilterBmp(Bitmap bmp);
    public native static Bitmap getTintBmp(Bitmap bmp, float rTint);


    //Blend Filters
    public native static Bitmap getFirstBlendedBmp(Bitmap bmp);
    public native static Bitmap getSecBlendedBmp(Bitmap bmp);
    public native static Bitmap getThirdBlendedBmp(Bitmap bmp);
    public native static Bitmap getFourthBlendedBmp(Bitmap bmp);
    public native static Bitmap getFifthBlendedBmp(Bitmap bmp);
    public native static Bitmap getSixthBlendedBmp(Bitmap bmp);

    public native static Bitmap getSepiaBmp(Bitmap bmp);
    public native static Bitmap getInvertBmp(Bitmap bmp);
    public native static Bitmap getApplySaturatedBmp(Bitmap bmp);

    public static native int[] applySaturation(int[] pixels);
    public static native Bitmap applyColor(int color, int selectedColer, int type, Bitmap luts);
    public static native Bitmap getGammaFilter(Bitmap bmp);
    public static native Bitmap getBooostBmp(Bitmap bmp, float redFactor, float greenFactor, float blueFactor);

    public static native int[] applySoftLight(int[] base, int[] blend, int w,int h,int c);
}
