/*
 * Runs Magic_Activity under Robolectric and checks that, once the looper is idle, all seven effect
 * views are GONE and the activity is finishing.
 */
package com.valbefen.new_filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dormemex.hairandeyecolorchanger.R;
import com.dormemex.hairandeyecolorchanger.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Magic_ActivityTest {

	@Test
	public void sparklesGoAndTheScreenClosesAfterBothAnimations() {
		// Every media source gets a 250 ms duration and no preparation delay, so the sound has a
		// known length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		// Robolectric's frames run the animations to their ends as the looper idles.
		Magic_Activity magic = Robolectric.buildActivity(Magic_Activity.class).setup().get();
		TestApp.idle();
		for (int id : new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.View01, R.id.View02,
				R.id.View03 }) {
			assertEquals(View.GONE, magic.findViewById(id).getVisibility());
		}
		assertTrue(magic.isFinishing());
	}
}
