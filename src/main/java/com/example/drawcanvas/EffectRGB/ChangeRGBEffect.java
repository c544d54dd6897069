package com.example.drawcanvas.EffectRGB;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Recolours a bitmap pixel by pixel, one or all colour channels, from last_value.
 */
public class ChangeRGBEffect {
	static float newValue;
	static public float RedXY[][] = new float[2][2];
	static public float GreenXY[][] = new float[2][2];
	static public float BlueXY[][] = new float[2][2];
	static public float RGBXY[][] = new float[2][2];
	public static int checkValue = 0;

	/**
	 * Channels come from mCurrentBitmap except those chosen by ect, which are recomputed from
	 * bmp2. Alpha always comes from bmp2. bmp2 must be at least mCurrentBitmap's size.
	 */
	public static Bitmap onTouchCanvas(int last_value, Bitmap bmp2,
			Bitmap mCurrentBitmap, int ect) {
		int check = 0;
		int width = mCurrentBitmap.getWidth();
		int height = mCurrentBitmap.getHeight();

		Bitmap bmOut = Bitmap.createBitmap(width, height,
				mCurrentBitmap.getConfig());
		int A, R, G, B, Ap, Rp, Gp, Bp;

		for (int i = 0; i < width; i++) { // tăng dần từng pixcel
			for (int j = 0; j < height; j++) {
				// get contan pixel ở từ 2 ảnh đầu vào
				final int p = bmp2.getPixel(i, j); // get pixcel cũ
				final int c = mCurrentBitmap.getPixel(i, j);// get pixcel mới

				// get màu của pixel
				A = Color.alpha(p);
				R = Color.red(p);
				G = Color.green(p);
				B = Color.blue(p);
				Rp = Color.red(c);
				Gp = Color.green(c);
				Bp = Color.blue(c);

				switch (ect) {
				case 1: // ect 1 để tăng chỉ red
					if (check == 0) {
						if (last_value > 127) {
							// Above 127, the excess is doubled. For example, 200 gives 146, which
							// pushes the channel toward white.
							int value = (last_value - 127) * 2;
							Rp = getValueUp(R, value);
						} else if (last_value < 127) {
							// Below 127, the value is doubled. For example, 60 gives 120, which
							// scales the channel to 120/256 of its value.
							int value = last_value * 2;
							Rp = getValueDown(R, value);
						} else if (last_value == 127) {
							Rp = getValueUp(R, 0);
						}
					}
					break;

				case 2: // ect 2 để tăng chỉ green
					if (check == 0) {
						if (last_value > 127) {
							int value = (last_value - 127) * 2;
							Gp = getValueUp(G, value);
						} else if (last_value < 127) {
							int value = last_value * 2;
							Gp = getValueDown(G, value);
						} else if (last_value == 127) {
							Gp = getValueUp(G, 0);
						}
					}
					break;

				case 3: // ect 3 để tăng chỉ blue
					if (check == 0) {
						if (last_value > 127) {
							int value = (last_value - 127) * 2;
							Bp = getValueUp(B, value);
						} else if (last_value < 127) {
							int value = last_value * 2;
							Bp = getValueDown(B, value);
						} else if (last_value == 127) {
							Bp = getValueUp(B, 0);
						}
					}
					break;
				case 4: // ect 4 để tăng đồng đều RGB
					if (check == 0) {
						if (last_value > 127) {
							int value = (last_value - 127) * 2;
							Rp = getValueUp(R, value);
							Gp = getValueUp(G, value);
							Bp = getValueUp(B, value);
						} else if (last_value < 127) {
							int value = last_value * 2;
							Rp = getValueDown(R, value);
							Gp = getValueDown(G, value);
							Bp = getValueDown(B, value);
						} else if (last_value == 127) {
							Rp = getValueUp(R, 0);
							Gp = getValueUp(G, 0);
							Bp = getValueUp(B, 0);
						}
					}
					break;
				}

				// set lại pixel[i][j]
				bmOut.setPixel(i, j, Color.argb(A, Rp, Gp, Bp));
			}

		}
		// The result is always a mutable ARGB_8888 copy, whatever the source config.
		bmp2 = bmOut.copy(Bitmap.Config.ARGB_8888, true);
		return bmp2;
	}

	static int getValueUp(int RGB, int a) {

		// This adds the fraction a/256 of the gap above the channel. For example, RGB 100 with a
		// 128 gives 100 + 78 = 178. a is at most 255 (last_value 255 gives 256), so the channel
		// stays below 256.
		newValue = (256 - RGB);
		newValue /= 256.0f;
		newValue *= Math.min(a, 255);
		RGB = RGB + (int) newValue;
		return RGB;
	}

	static int getValueDown(int RGB, int b) {
		// This scales the channel by b/256 and truncates. For example, 200 with b 120 gives 93.
		newValue = RGB;
		newValue /= 256.0f;
		newValue *= b;
		RGB=(int) newValue;
		return RGB;
	}

	static int getValueDownRed(int RGB, int c) {

		newValue = RGB;
		newValue /= 256.0f;
		newValue *= c;
		RGB = (int) newValue;
		return RGB;
	}

	static int getValueDownGreen(int RGB, int c) {

		newValue = RGB;
		newValue /= 256.0f;
		newValue *= c;
		// This is the same scaling, then a further 6/8 for green.
		newValue /= 8;
		newValue *= 6;
		RGB = (int) newValue;
		return RGB;
	}

	static int getValueDownBlue(int RGB, int c) {

		newValue = RGB;
		newValue /= 256.0f;
		newValue *= c;
		// This is the same scaling, then a further 5/8 for blue.
		newValue /= 8;
		newValue *= 5;
		RGB = (int) newValue;
		return RGB;
	}
}
