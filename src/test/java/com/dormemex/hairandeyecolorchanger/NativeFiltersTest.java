/*
 * Checks native and Java filters on known pixels. RGBColorChangeR.setChangeInRGB must match three
 * chained ChangeRGBEffect calls exactly. EffectsTo's saturation, sepia and saturated bitmaps must
 * give fixed pixels. New_Filters.getOldFilter must give a distinct result for each filter number
 * from 0 to 16.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.example.colorrgb_ndk.RGBColorChangeR;
import com.example.drawcanvas.EffectRGB.ChangeRGBEffect;
import com.valbefen.new_filters.New_Filters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NativeFiltersTest {
	private static final int[] PIXELS = { 0xffc86432, 0xff1e3c5a };

	private static Bitmap picture(int[] p) {
		return Bitmap.createBitmap(p, p.length, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
	}

	private static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth()];
		b.getPixels(p, 0, p.length, 0, 0, p.length, 1);
		return p;
	}

	@Test
	public void rgbChangeAgreesWithChangeRGBEffectChannelByChannel() {
		int[] all = new int[256];
		for (int i = 0; i < 256; i++) {
			// Pixel i has red i, green 255 - i and blue i*7 mod 256. Since 7 is odd, every channel
			// takes every value from 0 to 255 once.
			all[i] = 0xff000000 | i << 16 | (255 - i) << 8 | (i * 7 & 255);
		}
		Bitmap source = picture(all);
		for (int[] v : new int[][] { { 200, 60, 127 }, { 0, 254, 126 }, { 128, 1, 180 } }) {
			Bitmap java = source;
			for (int c = 0; c < 3; c++) {
				// Channels 1 to 3 are applied in turn. Each reads from source and is applied on
				// the result of the step before.
				java = ChangeRGBEffect.onTouchCanvas(v[c], source, java, c + 1);
			}
			Bitmap target = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
			assertSame(target, RGBColorChangeR.setChangeInRGB(source, target, v[0], v[1], v[2]));
			assertArrayEquals(pixels(java), pixels(target));
		}
		// Setting all three channels to 127 gives the source back, and the source itself stays
		// unchanged.
		assertArrayEquals(all, pixels(RGBColorChangeR.setChangeInRGB(source, picture(new int[256]), 127, 127, 127)));
		assertArrayEquals(all, pixels(source));
	}

	@Test
	public void saturationSepiaAndGreyOnKnownPixels() {
		int[] in = { 0x80c86432, 0xff1e3c5a };
		// The first grey is 0x7c = 124, which is 0.299·200 + 0.587·100 + 0.114·50 = 124.2 rounded
		// down. Its alpha 0x80 is kept, and the array in is not changed.
		assertArrayEquals(new int[] { 0x807c7c7c, 0xff363636 }, EffectsTo.applySaturation(in));
		assertArrayEquals(new int[] { 0x80c86432, 0xff1e3c5a }, in);
		assertEquals(0xffa49272, EffectsTo.getSepiaBmp(picture(PIXELS)).getPixel(0, 0));
		assertEquals(0xffee580d, EffectsTo.getApplySaturatedBmp(picture(PIXELS)).getPixel(0, 0));
	}

	@Test
	public void oldFiltersEachChangeThePictureDifferently() {
		Set<String> seen = new HashSet<String>();
		seen.add(Arrays.toString(PIXELS));
		for (int n = 0; n <= 16; n++) {
			// HashSet.add returns false on a repeat, so each filter's result must differ from the
			// input and from every earlier filter's result.
			assertTrue("filter " + n, seen.add(Arrays.toString(pixels(New_Filters.getOldFilter(picture(PIXELS), n)))));
		}
		// Numbers outside 0..16, such as -1 and 17, leave the pixels as they are.
		assertArrayEquals(PIXELS, pixels(New_Filters.getOldFilter(picture(PIXELS), -1)));
		assertArrayEquals(PIXELS, pixels(New_Filters.getOldFilter(picture(PIXELS), 17)));
	}
}
