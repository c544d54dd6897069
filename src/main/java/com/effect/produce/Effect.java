package com.effect.produce;

/**
 * Blend modes of a colour layer over a base picture, channel by channel on ARGB pixels of the same
 * length. Each returns a new array; alpha comes from the base.
 */
public class Effect {
	private static final int ADD = 0, REFLECT = 1, SCREEN = 2, VIVID_LIGHT = 3, HARD_LIGHT = 4;

	public static int[] applyAdd(int[] colors, int[] base) {
		return blend(colors, base, ADD);
	}

	public static int[] applyReflect(int[] colors, int[] base) {
		return blend(colors, base, REFLECT);
	}

	public static int[] applyScreen(int[] colors, int[] base) {
		return blend(colors, base, SCREEN);
	}

	public static int[] applyVividLight(int[] colors, int[] base) {
		return blend(colors, base, VIVID_LIGHT);
	}

	public static int[] applyHardLight(int[] colors, int[] base) {
		return blend(colors, base, HARD_LIGHT);
	}

	/** Linear dodge is the same sum as add. */
	public static int[] applyLinearDodge(int[] colors, int[] base) {
		return blend(colors, base, ADD);
	}

	private static int[] blend(int[] colors, int[] base, int mode) {
		int[] out = new int[base.length];
		for (int i = 0; i < base.length; i++) {
			int o = base[i] & 0xff000000;
			for (int s = 0; s <= 16; s += 8) {
				o |= channel(base[i] >> s & 0xff, colors[i] >> s & 0xff, mode) << s;
			}
			out[i] = o;
		}
		return out;
	}

	// a is the base's channel, b the colour's, both 0 to 255
	private static int channel(int a, int b, int mode) {
		switch (mode) {
		case ADD:
			return Math.min(255, a + b);
		case REFLECT:
			return b == 255 ? 255 : Math.min(255, a * a / (255 - b));
		case SCREEN:
			return 255 - (255 - a) * (255 - b) / 255;
		case VIVID_LIGHT:
			// colour burn by 2b below the middle, colour dodge by 2b - 256 above
			if (b < 128) {
				return b == 0 ? 0 : Math.max(0, 255 - (255 - a) * 255 / (2 * b));
			}
			return Math.min(255, a * 255 / (511 - 2 * b));
		default:
			return b < 128 ? 2 * a * b / 255 : 255 - 2 * (255 - a) * (255 - b) / 255;
		}
	}
}
