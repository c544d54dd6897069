package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Drives the app under Robolectric as a user would: the start screen, a picked photo, the next screens. */
public final class TestApp {

	/** Starts MainActivity, taps the hair or the eye button and picks the photo, saved as a PNG file. */
	public static MainActivity pick(boolean hair, Bitmap photo) throws IOException {
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return pick(hair, Uri.fromFile(file));
	}

	public static MainActivity pick(boolean hair, Uri uri) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, hair ? "Hair Color" : "Eye Color");
		ShadowActivity shadow = shadowOf(main);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		return main;
	}

	/** The last activity that {@code from} started, created, started and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return next(from, type, activity -> { });
	}

	/** The same, given to beforeCreate once constructed. */
	public static <T extends Activity> T next(Activity from, Class<T> type, Consumer<T> beforeCreate) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		beforeCreate.accept(controller.get());
		return controller.setup().get();
	}

	/** A list that sets offUi[0] when something is added to it off the main thread. */
	public static <E> ArrayList<E> uiList(boolean[] offUi) {
		return new ArrayList<E>() {
			@Override
			public boolean addAll(Collection<? extends E> items) {
				offUi[0] |= Looper.myLooper() != Looper.getMainLooper();
				return super.addAll(items);
			}
		};
	}

	/** Taps the view of the activity that shows this text. */
	public static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !text.contentEquals(((android.widget.TextView) v).getText())); // not the title's "Hair & Eye Color Changer"
		assertEquals("views showing " + text, 1, found.size());
		found.get(0).performClick();
		idle();
	}

	/** Taps the activity's view of this id. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The picture that Save wrote into "Hair & Eye Color", the folder's only file, which is then deleted. */
	public static Bitmap savedPicture() throws IOException {
		File[] files = new File(Environment.getExternalStorageDirectory(), "Hair & Eye Color").listFiles();
		assertEquals(1, files.length);
		byte[] png = Files.readAllBytes(files[0].toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertTrue(files[0].delete());
		return saved;
	}

	/** One touch event on the view at (x, y), then the main looper runs. */
	public static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** Taps the middle of the list's item at this position as a finger would. */
	public static void tap(HorizontalView list, int position) {
		View item = list.getChildAt(position);
		float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX(), y = item.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock going with real time, until the condition holds; fails after 30 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
