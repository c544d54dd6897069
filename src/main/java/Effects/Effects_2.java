package Effects;

/**
 * Blend modes of one colour (r, g, b, each 0 to 255) over a picture's ARGB pixels. Each returns a
 * new array; alpha comes from the pixels.
 */
public class Effects_2 {
	private static final int SOFT_LIGHT = 0, OVERLAY = 1, MULTIPLY = 2;

	public static int[] applySoftLight(int r, int g, int b, int[] pixels) {
		return blend(r, g, b, pixels, SOFT_LIGHT);
	}

	public static int[] applyOverlay(int r, int g, int b, int[] pixels) {
		return blend(r, g, b, pixels, OVERLAY);
	}

	public static int[] applyMultiply(int r, int g, int b, int[] pixels) {
		return blend(r, g, b, pixels, MULTIPLY);
	}

	/** The colour's hue and saturation with each pixel's luminosity (W3C colour mode). */
	public static int[] applyColorBlend(int r, int g, int b, int[] pixels) {
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			float l = lum(p >> 16 & 0xff, p >> 8 & 0xff, p & 0xff), d = l - lum(r, g, b);
			float n = Math.min(r, Math.min(g, b)) + d, x = Math.max(r, Math.max(g, b)) + d, f = 1;
			// clips into 0 to 255 about the luminosity
			if (n < 0) {
				f = l / (l - n);
			}
			if (l + (x - l) * f > 255) {
				f = (255 - l) / (x - l);
			}
			out[i] = p & 0xff000000 | Math.round(l + (r + d - l) * f) << 16
					| Math.round(l + (g + d - l) * f) << 8 | Math.round(l + (b + d - l) * f);
		}
		return out;
	}

	private static float lum(int r, int g, int b) {
		return 0.3f * r + 0.59f * g + 0.11f * b;
	}

	private static int[] blend(int r, int g, int b, int[] pixels, int mode) {
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			out[i] = p & 0xff000000 | channel(p >> 16 & 0xff, r, mode) << 16
					| channel(p >> 8 & 0xff, g, mode) << 8 | channel(p & 0xff, b, mode);
		}
		return out;
	}

	// a is the pixel's channel, c the colour's
	private static int channel(int a, int c, int mode) {
		float x = a / 255f, y = c / 255f, o;
		switch (mode) {
		case SOFT_LIGHT:
			o = y < 0.5f ? 2 * x * y + x * x * (1 - 2 * y) : 2 * x * (1 - y) + (float) Math.sqrt(x) * (2 * y - 1);
			break;
		case OVERLAY:
			o = x < 0.5f ? 2 * x * y : 1 - 2 * (1 - x) * (1 - y);
			break;
		default:
			o = x * y;
		}
		return Math.round(o * 255);
	}
}
