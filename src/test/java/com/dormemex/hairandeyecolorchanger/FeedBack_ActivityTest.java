/*
 * Sends feedback from the start screen, through the form, to the server that StandInServer.start()
 * opens, reading its store file before and after. An email without an @ is refused before anything
 * is sent. A valid form ends up as one record at the end of the store file.
 */
package com.dormemex.hairandeyecolorchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBack_ActivityTest {

	@Test
	public void feedbackFromTheStartReachesTheServer() throws Exception {
		File store = StandInServer.start().feedbackStore();
		// The store's length before the test; a refused form must leave it unchanged.
		long stored = store.length();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, "Feedback");
		FeedBack_Activity form = TestApp.next(main, FeedBack_Activity.class);
		EditText email = form.findViewById(R.id.email_etext);
		EditText comment = form.findViewById(R.id.feedback);

		email.setText("ann.example.com");
		comment.setText("The violet lenses look real!");
		TestApp.click(form, R.id.submit_feed);
		// The address has no @, so the field shows this error, nothing is stored and the form
		// stays open.
		assertEquals("InValid Email", email.getError());
		assertEquals(stored, store.length());
		assertFalse(form.isFinishing());

		// A good form reaches the server, which takes feedback over HTTPS alone.
		email.setText("ann@example.com");
		// Robolectric keeps the activity's focus apart from the views': the field typed in has it.
		shadowOf(form).setCurrentFocus(email);
		// Only performClick is called here. The form closes after the send, and waitUntil runs the
		// main looper until that happens.
		form.findViewById(R.id.submit_feed).performClick();
		TestApp.waitUntil(form::isFinishing);
		assertEquals("Thanks for your feedback.!!", ShadowToast.getTextOfLatestToast());
		String text = new String(Files.readAllBytes(store.toPath()), "UTF-8");
		// The record ends with a blank line, and its Name and Country fields each hold a single
		// space.
		assertTrue(text, text.endsWith("Name= \nEmail=ann@example.com\nComment=The violet lenses look real!\n"
				+ "AppName=Hair & Eye Color Changer\nPackageName=com.dormemex.hairandeyecolorchanger\nCountry= \n\n"));
		// The refused address never reached the store.
		assertFalse(text.contains("ann.example.com"));
	}
}
