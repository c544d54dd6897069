package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valbefen.new_filters.Magic_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HairEditorTest {

	/** Draws the view as the screen would, once it is laid out. */
	static void frame(View view) {
		TestApp.waitUntil(() -> view.getWidth() > 0 && !view.isLayoutRequested());
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps item pos of a list once it shows at least count items. */
	static void tapItem(HairColorChangerActivity hair, int list, int count, int pos) {
		HorizontalView view = (HorizontalView) hair.findViewById(list);
		TestApp.waitUntil(() -> view.getChildCount() >= count && !view.isLayoutRequested());
		TestApp.tap(view, pos);
	}

	/** Waits for the recolouring that was just asked for: its progress dialog closes. */
	static void waitRecoloured() {
		Dialog progress = ShadowDialog.getLatestDialog();
		TestApp.waitUntil(() -> !progress.isShowing());
	}

	/** Saves, checks the dialog offers share and exit, and returns the file's picture (then deleted). */
	static Bitmap save(HairColorChangerActivity hair) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		frame(hair.paintView);
		TestApp.click(hair, R.id.save_linear);
		TestApp.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("Picture Is Saved!", ShadowToast.getTextOfLatestToast());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit));
		return TestApp.savedPicture();
	}

	static int redness(int color) {
		return Color.red(color) - (Color.green(color) + Color.blue(color)) / 2;
	}

	@Test
	public void paintedHairTakesTheRedSwatchAndBlendAndEffectChangeTheSavedPicture() throws Exception {
		StandInServer.start();
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				photo.setPixel(x, y, Color.rgb(60 + x / 3, 90, 60 + y / 3));
			}
		}
		CropActivity crop = TestApp.next(TestApp.pick(true, photo), CropActivity.class);
		TestApp.click(crop, R.id.next_main);
		// The categories and swatches reach their lists on the main thread alone.
		boolean[] offUi = { false };
		HairColorChangerActivity hair = TestApp.next(crop, HairColorChangerActivity.class, activity -> {
			activity.main_feed = TestApp.uiList(offUi);
			activity._feed = TestApp.uiList(offUi);
		});
		Bitmap cropped = MainActivity.bitmap;
		TestApp.click(hair, R.id.cross);
		PaintView paint = hair.paintView;
		// The first recolouring, made on opening, shows no progress.
		TestApp.waitUntil(() -> ((BitmapDrawable) hair.imageview.getDrawable()).getBitmap() != cropped);

		// A stroke with the largest brush: down on the red handle, across, up. The brush sits
		// pixels/2 left of and pixels above the finger (pixels = 90 dp).
		TestApp.click(hair, R.id.brush_size_5);
		frame(paint);
		float pixels = 90 * hair.getResources().getDisplayMetrics().density;
		float x = paint.xt, y = paint.yt;
		TestApp.touch(paint, MotionEvent.ACTION_DOWN, x, y);
		frame(paint);
		TestApp.touch(paint, MotionEvent.ACTION_MOVE, x + 60, y);
		frame(paint);
		TestApp.touch(paint, MotionEvent.ACTION_UP, x + 60, y);
		frame(paint);
		// The stroke's ends in the photo's pixels.
		Matrix toPhoto = new Matrix();
		paint.getImageMatrix().invert(toPhoto);
		float[] ends = { x - pixels / 2, y - pixels, x + 60 - pixels / 2, y - pixels };
		toPhoto.mapPoints(ends);
		int midX = (int) ((ends[0] + ends[2]) / 2), midY = (int) ends[1];

		// A colour category (Red, third of the local ones) then its fourth swatch, 255,0,0.
		TestApp.waitUntil(() -> hair.main_feed.size() > 20);
		TestApp.click(hair, R.id.Color_linear);
		tapItem(hair, R.id.hairselectlist, 20, 2);
		tapItem(hair, R.id.hairselectlist_select, 5, 3);
		waitRecoloured();
		assertFalse(offUi[0]);

		// Back to the categories, back to the tools, then Next.
		TestApp.click(hair, R.id.back_linear);
		TestApp.click(hair, R.id.back_linear);
		TestApp.click(hair, R.id.next_linear);
		Bitmap saved = save(hair);
		assertEquals(cropped.getWidth(), saved.getWidth());
		assertEquals(cropped.getHeight(), saved.getHeight());
		assertTrue(redness(saved.getPixel(midX, midY)) > redness(cropped.getPixel(midX, midY)) + 50);
		// Away from the stroke (its width 40 and its shadow) the picture is the photo.
		for (int py = 0; py < saved.getHeight(); py++) {
			for (int px = 0; px < saved.getWidth(); px++) {
				float dx = px < ends[0] ? ends[0] - px : px > ends[2] ? px - ends[2] : 0;
				if (dx * dx + (py - midY) * (py - midY) > 60 * 60) {
					assertEquals(cropped.getPixel(px, py), saved.getPixel(px, py));
				}
			}
		}

		// Screen blends the swatch over the hair in another way; an effect filters the rest.
		TestApp.click(hair, R.id.blend_linear);
		TestApp.click(hair, R.id.screen);
		waitRecoloured();
		TestApp.click(hair, R.id.back_linear);
		TestApp.click(hair, R.id.effectlinear);
		tapItem(hair, R.id.effeclist, 19, 0);
		// The effect starts the magic screen when done.
		ComponentName magic = new ComponentName(hair, Magic_Activity.class);
		TestApp.waitUntil(() -> shadowOf(hair).peekNextStartedActivity() != null
				&& magic.equals(shadowOf(hair).peekNextStartedActivity().getComponent()));
		HorizontalView effects = (HorizontalView) hair.findViewById(R.id.effeclist);
		frame(effects);
		assertEquals(19, effects.getChildCount());
		for (int i = 0; i < 19; i++) {
			assertEquals(i == 0 ? View.VISIBLE : View.GONE,
					effects.getChildAt(i).findViewById(R.id.select_mark).getVisibility());
		}
		Bitmap sepia = EffectsTo.getSepiaBmp(HairColorChangerActivity.smallBitmap.copy(Bitmap.Config.ARGB_8888, true));
		ImageView last = (ImageView) effects.getChildAt(18).findViewById(R.id.cover);
		assertTrue(sepia.sameAs(((BitmapDrawable) last.getDrawable()).getBitmap()));
		TestApp.click(hair, R.id.back_linear);
		Bitmap filtered = save(hair);
		assertNotEquals(saved.getPixel(midX, midY), filtered.getPixel(midX, midY));
		int far = saved.getHeight() - 10;
		assertNotEquals(cropped.getPixel(midX, far), filtered.getPixel(midX, far));
	}
}
