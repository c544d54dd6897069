/*
 * Checks what the start screen does with the picked file. A picture opens the crop screen, with
 * the hair or eye choice in the boolean extra "hair" and the decoded photo in MainActivity.bitmap.
 * A file that is not a picture opens nothing and shows a toast.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoOpensCropForItsPath() throws Exception {
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Intent crop = shadowOf(TestApp.pick(true, photo)).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertTrue(crop.getBooleanExtra("hair", false));
		// The photo goes on at its full 300x200 size.
		assertEquals(300, MainActivity.bitmap.getWidth());
		assertEquals(200, MainActivity.bitmap.getHeight());
		// The eye button sends hair as false. The default of true would show if the extra were
		// missing.
		assertFalse(shadowOf(TestApp.pick(false, photo)).getNextStartedActivity().getBooleanExtra("hair", true));
	}

	@Test
	public void fileThatIsNoPictureOpensNothing() throws Exception {
		File file = File.createTempFile("notes", ".jpg");
		file.deleteOnExit();
		// The file has a .jpg name but holds text, so only decoding it can tell that it is no
		// picture.
		Files.writeString(file.toPath(), "not a picture");
		MainActivity main = TestApp.pick(true, Uri.fromFile(file));
		// The last screen asked for is still the gallery.
		assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
	}
}
