package com.dormemex.hairandeyecolorchanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Picture adjustments of the hair and eye screens. Each returns a new mutable ARGB_8888 bitmap,
 * leaves its input alone and keeps every pixel's alpha.
 */
public class ColorFilter {

	/** Turns each pixel's hue in HSV by degrees (at least -360): 120 turns red into green. */
	public static Bitmap gethueBitmap(Bitmap bitmap, int degrees) {
		int[] p = pixels(bitmap);
		float[] hsv = new float[3];
		for (int i = 0; i < p.length; i++) {
			Color.colorToHSV(p[i], hsv);
			hsv[0] = (hsv[0] + degrees + 360) % 360;
			p[i] = Color.HSVToColor(Color.alpha(p[i]), hsv);
		}
		return bitmap(p, bitmap);
	}

	/** The same turn as a colour matrix, for a view's preview: a rotation about the grey axis. */
	public static android.graphics.ColorFilter adjustHue(float degrees) {
		double a = Math.toRadians(degrees);
		float c = (float) Math.cos(a), s = (float) (Math.sin(a) / Math.sqrt(3)), d = (1 - c) / 3;
		float p = c + d, q = d - s, r = d + s;
		return new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				p, q, r, 0, 0,
				r, p, q, 0, 0,
				q, r, p, 0, 0,
				0, 0, 0, 1, 0 }));
	}

	/** Adds value - 128 to each channel: 128 leaves the picture. */
	public static Bitmap SET_BRIGHTNESS(Bitmap bitmap, int value) {
		return linear(bitmap, 1, value - 128, 0);
	}

	/** Spreads the channels about 128 by value / 64: 64 leaves the picture, 0 makes it flat grey. */
	public static Bitmap SET_CONTRAST(Bitmap bitmap, int value) {
		float f = value / 64f;
		return linear(bitmap, f, 128 * (1 - f), 0);
	}

	/** Spreads the channels about the luminance by value / 50: 50 leaves the picture, 0 greys it. */
	public static Bitmap setSaturation(Bitmap bitmap, int value) {
		float f = value / 50f;
		return linear(bitmap, f, 0, 1 - f);
	}

	/** Adds amount / 10 of each channel's difference from its four neighbours: 0 leaves the picture. */
	public static Bitmap sharpen(Bitmap bitmap, int amount) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] p = pixels(bitmap), out = new int[p.length];
		float k = amount / 10f;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x, c = p[i], o = c & 0xff000000;
				int l = p[i - (x > 0 ? 1 : 0)], r = p[i + (x < w - 1 ? 1 : 0)];
				int u = p[i - (y > 0 ? w : 0)], d = p[i + (y < h - 1 ? w : 0)];
				for (int s = 0; s <= 16; s += 8) {
					int sum = (l >> s & 0xff) + (r >> s & 0xff) + (u >> s & 0xff) + (d >> s & 0xff);
					o |= clamp((c >> s & 0xff) * (1 + 4 * k) - k * sum) << s;
				}
				out[i] = o;
			}
		}
		return bitmap(out, bitmap);
	}

	/** Box blur over radius pixels each way, along the rows and then the columns: 0 leaves the picture. */
	public static Bitmap GetBlurredBitmap(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		return bitmap(blurRows(blurRows(pixels(bitmap), w, h, radius), h, w, radius), bitmap);
	}

	// blurs each row of a w x h picture and returns it turned to h x w
	private static int[] blurRows(int[] p, int w, int h, int radius) {
		int[] out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int o = p[y * w + x] & 0xff000000;
				for (int s = 0; s <= 16; s += 8) {
					int sum = 0;
					for (int i = -radius; i <= radius; i++) {
						sum += p[y * w + Math.min(Math.max(x + i, 0), w - 1)] >> s & 0xff;
					}
					o |= (sum + radius) / (2 * radius + 1) << s;
				}
				out[x * h + y] = o;
			}
		}
		return out;
	}

	// each channel c becomes c * scale + add + grey * the pixel's luminance
	private static Bitmap linear(Bitmap bitmap, float scale, float add, float grey) {
		int[] p = pixels(bitmap);
		for (int i = 0; i < p.length; i++) {
			int c = p[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			float base = add + grey * (0.299f * r + 0.587f * g + 0.114f * b);
			p[i] = Color.argb(Color.alpha(c), clamp(r * scale + base), clamp(g * scale + base),
					clamp(b * scale + base));
		}
		return bitmap(p, bitmap);
	}

	private static int clamp(float v) {
		return Math.min(255, Math.max(0, Math.round(v)));
	}

	private static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	private static Bitmap bitmap(int[] p, Bitmap like) {
		Bitmap out = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, like.getWidth(), 0, 0, like.getWidth(), like.getHeight());
		return out;
	}
}
