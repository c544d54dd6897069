package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dormemex.hairandeyecolorchanger.model.Sticker_Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;


@RunWith(RobolectricTestRunner.class)
public class EyeEditorTest {
	private static final int GREY = 0xFF808080;
	/** The colour of the placeholder lens eye1. */
	private static final int LENS = 0xFF1E88E5;

	/** Set when the lens categories are added to the list off the main thread. */
	private final boolean[] offUi = { false };

	/** Opens the eye editor from the start on a grey photo, through both crop screens. */
	EyeSelect_Activity open() throws Exception {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(GREY);
		CropActivity crop = TestApp.next(TestApp.pick(false, photo), CropActivity.class);
		TestApp.click(crop, R.id.next_main);
		CropSelect_Activity select = TestApp.next(crop, CropSelect_Activity.class);
		TestApp.click(select, R.id.button);
		return TestApp.next(select, EyeSelect_Activity.class, eye -> eye.main_feed = TestApp.uiList(offUi));
	}

	/** The colours of the picture at the two eye centres, the crop's corner at (dx, dy). */
	static int[] eyes(Bitmap picture, float dx, float dy) {
		PointF p = CropSelect_Activity.p, p1 = CropSelect_Activity.p1;
		return new int[] { picture.getPixel((int) (dx + p.x), (int) (dy + p.y)),
				picture.getPixel((int) (dx + p1.x), (int) (dy + p1.y)) };
	}

	static Bitmap shown(EyeSelect_Activity eye) {
		return ((FastBitmapDrawable) eye.showImageview.getDrawable()).getBitmap();
	}

	@Test
	public void doneThenSaveWritesThePhotoWithLensesAndCompareShowsTheEyesBare() throws Exception {
		EyeSelect_Activity eye = open();
		Bitmap photo = MainActivity.bitmap;
		TestApp.click(eye, R.id.done);
		assertEquals(LENS, eyes(shown(eye), 0, 0)[0]);
		assertEquals(LENS, eyes(shown(eye), 0, 0)[1]);

		TestApp.click(eye, R.id.save);
		TestApp.waitUntil(() -> "Picture Is Saved!".equals(ShadowToast.getTextOfLatestToast()));
		Bitmap saved = TestApp.savedPicture();
		assertEquals(photo.getWidth(), saved.getWidth());
		assertEquals(photo.getHeight(), saved.getHeight());
		PointF corner = CropSelect_Activity.p2;
		assertEquals(LENS, eyes(saved, corner.x, corner.y)[0]);
		assertEquals(LENS, eyes(saved, corner.x, corner.y)[1]);
		assertEquals(GREY, saved.getPixel(0, 0));

		// Compare hides the lenses, a second tap brings them back.
		TestApp.click(eye, R.id.compare_eye);
		assertEquals(GREY, eyes(shown(eye), 0, 0)[0]);
		assertEquals(GREY, eyes(eye.EyeView.Original_bmp1, corner.x, corner.y)[1]);
		TestApp.click(eye, R.id.compare_eye);
		assertEquals(LENS, eyes(shown(eye), 0, 0)[1]);
	}

	@Test
	public void aLensAndItsSizeGoOnTheChosenEyeOnly() throws Exception {
		EyeSelect_Activity eye = open();
		TestApp.click(eye, R.id.done);
		TestApp.click(eye, R.id.mode);
		TestApp.click(eye, R.id.left_eye);
		eye.onBackPressed();
		TestApp.click(eye, R.id.color);
		// A drag scrolls the categories and picks none; a tap opens the category.
		TestApp.waitUntil(() -> eye.eyeselectlist.getChildCount() > 0);
		assertFalse(offUi[0]);
		assertEquals(eye.main_feed.size(), eye.eyeselectlist.getChildCount());
		TestApp.touch(eye.eyeselectlist, MotionEvent.ACTION_DOWN, 300, 5);
		TestApp.touch(eye.eyeselectlist, MotionEvent.ACTION_MOVE, 100, 5);
		TestApp.touch(eye.eyeselectlist, MotionEvent.ACTION_UP, 100, 5);
		assertTrue(eye.eyeselectlist.getScrollX() > 0);
		assertEquals(0, eye.fliper_catEye.getDisplayedChild());
		TestApp.tap(eye.eyeselectlist, 1);
		TestApp.waitUntil(() -> eye.eyeselectlist_sub.getChildCount() > 0);
		TestApp.tap(eye.eyeselectlist_sub, 2);
		int lens = BitmapFactory.decodeResource(eye.getResources(),
				((Sticker_Photo) eye.eyeselectlist_sub.getAdapter().getItem(2)).ImageId).getPixel(32, 32);
		assertEquals(lens, eyes(shown(eye), 0, 0)[0]);
		assertEquals(LENS, eyes(shown(eye), 0, 0)[1]);

		// The largest size step grows the left lens alone: a point just beyond the first radius.
		eye.onBackPressed();
		eye.onBackPressed();
		TestApp.click(eye, R.id.adjust);
		TestApp.click(eye, R.id.intensity);
		SeekBar size = (SeekBar) eye.findViewById(R.id.seek_intencity);
		size.setProgress(20);
		eye.onStopTrackingTouch(size);
		int beyond = CropSelect_Activity.bitmap[0].getWidth() / 8 + 5;
		assertEquals(lens, eyes(shown(eye), beyond, 0)[0]);
		assertEquals(GREY, eyes(shown(eye), beyond, 0)[1]);
	}
}
