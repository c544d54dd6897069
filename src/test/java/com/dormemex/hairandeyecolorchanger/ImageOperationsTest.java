/*
 * Checks the app's pixel operations on tiny one-row pictures of known colours: ColorFilter's
 * adjustments, ChangeRGBEffect, and the blend functions of Effect and Effects_2. The tests check
 * that neutral settings leave the pixels as they are and that other settings give exact pixels.
 * They also check that alpha survives and that the inputs are left unchanged.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.effect.produce.Effect;
import com.example.drawcanvas.EffectRGB.ChangeRGBEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.UnaryOperator;

import Effects.Effects_2;

@RunWith(RobolectricTestRunner.class)
public class ImageOperationsTest {
	private static final int RED = 0xffff0000, MID = 0xff408060, WHITE = 0xffffffff;

	private static Bitmap picture(int... p) {
		// A bitmap made from an int array is immutable, so it is copied into a mutable ARGB_8888
		// bitmap, the same kind the changed results must be.
		return Bitmap.createBitmap(p, p.length, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
	}

	@Test
	public void colorFilterNeutralValuesKeepThePictureOthersChangeAKnownPixel() {
		Bitmap in = picture(RED, MID, RED);
		Bitmap[] neutral = { ColorFilter.gethueBitmap(in, 0), ColorFilter.SET_BRIGHTNESS(in, 128),
				ColorFilter.SET_CONTRAST(in, 64), ColorFilter.setSaturation(in, 50), ColorFilter.sharpen(in, 0),
				ColorFilter.GetBlurredBitmap(in, 0) };
		Bitmap[] changed = { ColorFilter.gethueBitmap(in, 120), ColorFilter.SET_BRIGHTNESS(in, 178),
				ColorFilter.SET_CONTRAST(in, 0), ColorFilter.setSaturation(in, 0), ColorFilter.sharpen(in, 10),
				ColorFilter.GetBlurredBitmap(in, 1) };
		// One expected pixel per operation, in the order of changed. For example, hue 120 turns
		// red 0xffff0000 into green 0xff00ff00.
		int[] expected = { 0xff00ff00, 0xff72b292, 0xff808080, 0xff696969, 0xff00ffff, 0xffbf2b20 };
		for (int k = 0; k < expected.length; k++) {
			// A neutral value must give a new bitmap, not the input itself, with the same pixels.
			assertTrue("operation " + k, neutral[k] != in && neutral[k].sameAs(in));
			assertTrue(changed[k].isMutable() && changed[k].getConfig() == Bitmap.Config.ARGB_8888);
			// red into green for the hue, the middle pixel for the others
			assertEquals("operation " + k, expected[k], changed[k].getPixel(k == 0 ? 0 : 1, 0));
		}
		// None of the twelve calls changed the input.
		assertTrue(in.sameAs(picture(RED, MID, RED)));

		// the hue preview turns red into green too, and 0 leaves it
		Bitmap shown = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(ColorFilter.adjustHue(120));
		new Canvas(shown).drawBitmap(picture(RED), 0, 0, paint);
		paint.setColorFilter(ColorFilter.adjustHue(0));
		new Canvas(shown).drawBitmap(picture(MID), 1, 0, paint);
		// The second pixel, drawn with hue 0, is MID unchanged.
		assertTrue(shown.sameAs(picture(0xff00ff00, MID)));
	}

	/**
	 * Each call reads the picture passed first and ignores the colours of the picture passed
	 * second. At 127 this gives back the first picture's MID rather than the second's RED.
	 */
	@Test
	public void changeRGBEffectOnAllChannelsStaysInRangeAndRecomputesAtTheMiddle() {
		// 255 takes black to white, no channel past 255.
		assertEquals(WHITE, ChangeRGBEffect.onTouchCanvas(255, picture(0xff000000), picture(MID), 4).getPixel(0, 0));
		// 127 gives the source's colours, not the current picture's.
		assertEquals(MID, ChangeRGBEffect.onTouchCanvas(127, picture(MID), picture(RED), 4).getPixel(0, 0));
	}

	@Test
	public void colorFilterKeepsAlpha() {
		Bitmap in = picture(0x80408060);
		for (UnaryOperator<Bitmap> op : java.util.Arrays.<UnaryOperator<Bitmap>>asList(
				b -> ColorFilter.gethueBitmap(b, 90), b -> ColorFilter.SET_BRIGHTNESS(b, 255),
				b -> ColorFilter.SET_CONTRAST(b, 127), b -> ColorFilter.setSaturation(b, 100),
				b -> ColorFilter.sharpen(b, 30), b -> ColorFilter.GetBlurredBitmap(b, 15))) {
			// >>> 24 takes the alpha byte unsigned. Alpha 0x80 must remain after every operation,
			// even brightness 255 and blur 15.
			assertEquals(0x80, op.apply(in).getPixel(0, 0) >>> 24);
		}
	}

	@Test
	public void blendModesGiveKnownPixels() {
		int[] colour = { 0xffc86432, 0xffc86432 }, base = { MID, 0x80408060 };
		int[] grey = { 0x80404040 };
		// Add clamps each channel: 0xc8 + 0x40 = 0x108 becomes 0xff, 0x64 + 0x80 = 0xe4 and 0x32 +
		// 0x60 = 0x92. The second pixel keeps the base's alpha, 0x80.
		assertArrayEquals(new int[] { 0xffffe492, 0x80ffe492 }, Effect.applyAdd(colour, base));
		assertArrayEquals(new int[] { 0xffffe492, 0x80ffe492 }, Effect.applyLinearDodge(colour, base));
		assertEquals(0xff4a692c, Effect.applyReflect(colour, base)[0]);
		assertEquals(0xffd6b280, Effect.applyScreen(colour, base)[0]);
		assertEquals(0xff935e00, Effect.applyVividLight(colour, base)[0]);
		assertEquals(0xffad6425, Effect.applyHardLight(colour, base)[0]);
		// Screen with white gives white, again with the base's alpha.
		assertArrayEquals(new int[] { WHITE, 0x80ffffff }, Effect.applyScreen(new int[] { WHITE, WHITE }, base));

		// Effects_2 takes the colour as separate r, g, b values. For red, 200 times grey 0x40 =
		// 64, divided by 255, is about 50 = 0x32. Black gives black and keeps alpha 0x80.
		assertEquals(0x8032190d, Effects_2.applyMultiply(200, 100, 50, grey)[0]);
		assertEquals(0x80000000, Effects_2.applyMultiply(0, 0, 0, grey)[0]);
		assertEquals(0x80643219, Effects_2.applyOverlay(200, 100, 50, grey)[0]);
		assertEquals(0x80643623, Effects_2.applySoftLight(200, 100, 50, grey)[0]);
		assertEquals(0x80812b00, Effects_2.applyColorBlend(200, 100, 50, grey)[0]);

		// The blend functions return new arrays and leave both inputs as they were.
		assertArrayEquals(new int[] { MID, 0x80408060 }, base);
		assertArrayEquals(new int[] { 0x80404040 }, grey);
	}
}
