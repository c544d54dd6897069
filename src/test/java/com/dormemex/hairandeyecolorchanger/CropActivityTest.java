/*
 * Drives the crop screen from a picked photo. Each test makes a blank photo of a given size, picks
 * it for hair or eyes, taps a ratio preset, then Next. cropAndGoOn keeps the cropper's own cut
 * from before Next, so a test can compare it with MainActivity.bitmap, the picture passed on, and
 * see whether that picture was shrunk. The last test checks the preset buttons' highlight and the
 * ratio of the crop window held in the shared Edge coordinates.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	/**
	 * Makes a blank ARGB_8888 photo of this size and picks it from the start screen, for hair
	 * (true) or eyes (false). Returns the crop screen that the pick started.
	 */
	private static CropActivity crop(boolean hair, int width, int height) throws Exception {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return TestApp.next(TestApp.pick(hair, photo), CropActivity.class);
	}

	/** Crops with the preset, goes on and returns the crop as the cropper cut it. */
	private static Bitmap cropAndGoOn(CropActivity crop, int preset, Class<?> next) {
		TestApp.click(crop, preset);
		// Taken before Next, so the test keeps the full-size cut to compare with the picture that
		// Next passes on.
		Bitmap cropped = crop.cropView.getCroppedImage();
		TestApp.click(crop, R.id.next_main);
		assertEquals(next.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
		return cropped;
	}

	@Test
	public void squareCropOfLargePhotoGoesToHairShrunk() throws Exception {
		Bitmap cropped = cropAndGoOn(crop(true, 1600, 2400), R.id.btnCropSquare, HairColorChangerActivity.class);
		// The square preset on a 1600x2400 photo spans the whole width, 1600, within 8 pixels.
		assertEquals(1600, cropped.getWidth(), 8);
		assertEquals(cropped.getWidth(), cropped.getHeight(), 8);
		// Fitted into 612x612, it decodes at sample size 2.
		assertEquals(cropped.getWidth() / 2, MainActivity.bitmap.getWidth(), 1);
		assertEquals(cropped.getHeight() / 2, MainActivity.bitmap.getHeight(), 1);
	}

	@Test
	public void eyeCropBetween3to4And1to1IsFittedToTheWidth() throws Exception {
		// 1300x1560 fits as 612x734, which sample size 2 still covers; fitted to the height
		// (680x816) it would not be shrunk at all.
		Bitmap cropped = cropAndGoOn(crop(false, 1300, 1560), R.id.btnCrop5_6, CropSelect_Activity.class);
		assertEquals(1300, cropped.getWidth(), 8);
		assertEquals(cropped.getWidth() / 2, MainActivity.bitmap.getWidth(), 1);
	}

	@Test
	public void photoSmallerThanTheBoxOrInOneSideGoesOnUnchanged() throws Exception {
		// The first size is smaller than the box on both sides, the second only in height. Either
		// way the picture passed on has exactly the cropper's size.
		for (int[] size : new int[][] { { 500, 700 }, { 1000, 700 } }) {
			Bitmap cropped = cropAndGoOn(crop(true, size[0], size[1]), R.id.btnCropOriginal,
					HairColorChangerActivity.class);
			assertEquals(size[0], cropped.getWidth(), 8);
			assertEquals(cropped.getWidth(), MainActivity.bitmap.getWidth());
			assertEquals(cropped.getHeight(), MainActivity.bitmap.getHeight());
		}
	}

	@Test
	public void eachPresetHighlightsItselfAloneAndSetsTheRatio() throws Exception {
		CropActivity crop = crop(true, 1600, 2400);
		int[] ids = { R.id.btnCropOriginal, R.id.btnCropSquare, R.id.btnCropCustom, R.id.btnCrop4_5,
				R.id.btnCrop5_6, R.id.btnCrop16_9, R.id.btnCrop4_3 };
		// Matched to ids by index. Original keeps the 1600x2400 photo's 2/3. Custom is 0, has no
		// fixed ratio, and its ratio check is skipped.
		float[] ratios = { 2 / 3f, 1, 0, 4 / 5f, 5 / 6f, 16 / 9f, 4 / 3f };
		for (int i = 0; i < ids.length; i++) {
			TestApp.click(crop, ids[i]);
			for (int j = 0; j < ids.length; j++) {
				int color = ((ColorDrawable) crop.findViewById(ids[j]).getBackground()).getColor();
				// Only the tapped preset gets the dark green background; every other preset is
				// transparent.
				assertEquals(i == j ? Color.parseColor("#004D40") : Color.TRANSPARENT, color);
			}
			if (ratios[i] > 0) {
				// Edge holds the crop window's shared coordinates, and its width over height must
				// equal the preset's ratio within 0.02.
				assertEquals(ratios[i], Edge.getWidth() / Edge.getHeight(), 0.02);
			}
		}
	}
}
