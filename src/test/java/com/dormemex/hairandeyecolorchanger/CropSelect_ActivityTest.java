/*
 * Tests the screen that splits the eye crop into one square per eye. The first test drives
 * CropImageView directly: it sets the shared Edge coordinates as the crop window, then checks the
 * squares and centres that getRectBitmap fills in. The second test checks the back button and
 * whether the hidden tutorial stays hidden in new activities. The third goes from the start screen
 * through both crop screens and checks the points and pictures that CropSelect_Activity leaves in
 * its static fields for the eye editor.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropSelect_ActivityTest {

	@Test
	public void rectBitmapCutsASquareAroundEachEye() {
		// Each pixel tells its place: red x, green y.
		Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 120; y++) {
				// Each pixel's colour holds its own coordinates, so a read pixel shows where in
				// the photo it came from. Both 200 and 120 fit in a channel's 0..255.
				photo.setPixel(x, y, Color.rgb(x, y, 0));
			}
		}
		CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 120));
		view.setImageBitmap(photo);
		// The view is measured and laid out at the photo's own 200x120 size. The pixel checks
		// below show that view coordinates then map to photo pixels one to one.
		view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 120);
		// The window 120x80 at (40, 20): squares 60 wide, from y 30.
		Edge.LEFT.setCoordinate(40);
		Edge.TOP.setCoordinate(20);
		Edge.RIGHT.setCoordinate(160);
		Edge.BOTTOM.setCoordinate(100);
		PointF left = new PointF(), right = new PointF();
		// Each eye gets a square half the window wide, 120/2 = 60, centred vertically: its top is
		// 20 + (80 - 60)/2 = 30. The centres are returned relative to the window: (60/2, 80/2) =
		// (30, 40) and (60 + 30, 40) = (90, 40).
		Bitmap[] eyes = view.getRectBitmap(left, right);
		assertEquals(new PointF(30, 40), left);
		assertEquals(new PointF(90, 40), right);
		assertEquals(3, eyes.length);
		// This call leaves the third slot null.
		assertNull(eyes[2]);
		assertEquals(60, eyes[0].getWidth());
		assertEquals(60, eyes[1].getHeight());
		// In the left square, pixel (0,0) is photo pixel (40, 30) and pixel (59,59) is (99, 89).
		// The right square starts 60 further right, at x 100.
		assertEquals(Color.rgb(40, 30, 0), eyes[0].getPixel(0, 0));
		assertEquals(Color.rgb(99, 89, 0), eyes[0].getPixel(59, 59));
		assertEquals(Color.rgb(100, 30, 0), eyes[1].getPixel(0, 0));
		assertEquals(Color.rgb(159, 89, 0), eyes[1].getPixel(59, 59));
	}

	@Test
	public void backClosesTheTutorialFirstThenTheScreen() {
		// This activity is built directly rather than through the crop screen, so it is given a
		// picture here first.
		MainActivity.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		CropSelect_Activity select = Robolectric.buildActivity(CropSelect_Activity.class).setup().get();
		View tutorial = select.findViewById(R.id.help_show_main);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		// The first back press only hides the tutorial, and the activity stays open.
		select.onBackPressed();
		assertEquals(View.GONE, tutorial.getVisibility());
		assertFalse(select.isFinishing());
		select.onBackPressed();
		assertTrue(select.isFinishing());
		// Once hidden with its button, it stays hidden.
		select = Robolectric.buildActivity(CropSelect_Activity.class).setup().get();
		select.findViewById(R.id.hide_tut_btn).performClick();
		select = Robolectric.buildActivity(CropSelect_Activity.class).setup().get();
		assertEquals(View.GONE, select.findViewById(R.id.help_show_main).getVisibility());
	}

	@Test
	public void eyeCropFromTheStartOpensTheEyeEditor() throws Exception {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		CropActivity crop = TestApp.next(TestApp.pick(false, photo), CropActivity.class);
		TestApp.click(crop, R.id.next_main);
		CropSelect_Activity select = TestApp.next(crop, CropSelect_Activity.class);
		TestApp.click(select, R.id.button);
		assertEquals(EyeSelect_Activity.class.getName(),
				shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		// The crop rectangle is in photo pixels. p2 is its corner. p and p1 are the eye centres,
		// relative to that corner, at a quarter and three quarters of its width and half its
		// height.
		RectF rect = select.cropImageView.getActualCropRect();
		assertEquals(new PointF(rect.left, rect.top), CropSelect_Activity.p2);
		assertEquals(new PointF(rect.width() / 4, rect.height() / 2), CropSelect_Activity.p);
		assertEquals(new PointF(rect.width() * 3 / 4, rect.height() / 2), CropSelect_Activity.p1);
		// Unlike a direct getRectBitmap call, this path also fills the third picture, about as
		// wide as the whole crop.
		assertEquals((int) (rect.width() / 2), CropSelect_Activity.bitmap[0].getWidth());
		assertEquals((int) (rect.width() / 2), CropSelect_Activity.bitmap[1].getHeight());
		assertEquals((int) rect.width(), CropSelect_Activity.bitmap[2].getWidth(), 1);
	}
}
