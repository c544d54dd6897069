/*
 * Runs the app's launcher screen headlessly and saves a picture of it. main starts StandInServer
 * and hands the output directory to the test through the start.dir property. It then runs Screen
 * with JUnit, prints any failure traces and exits with 0 only when the test passed. The test
 * resolves the launcher activity from the package manager and drives it through setup. After
 * draining the main looper, it draws the decor view into a PNG.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the stand-in server, then the manifest's launcher activity under Robolectric
 * (with the manifest's application, AppStarting); writes a PNG of its screen into the build dir
 * given as argument and prints the PNG's path.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		standin.StandInServer.start();
		// args[0] is required. A system property carries it into Screen, because JUnit constructs
		// that class itself.
		System.setProperty("start.dir", args[0]);
		Result result = JUnitCore.runClasses(Screen.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {

		@Test
		public void launch() throws Exception {
			// Every media source reports a 500 ms duration and no preparation delay, so a player
			// the screen starts can prepare under Robolectric.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
			// Runs posted tasks so the screen is captured in its settled state.
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			// createBitmap needs a non-zero width and height, so this relies on setup having laid
			// out the decor view.
			Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(screen));
			File png = new File(System.getProperty("start.dir"), "start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(png.getAbsolutePath());
		}
	}
}
