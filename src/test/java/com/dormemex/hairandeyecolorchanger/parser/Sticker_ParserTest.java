/*
 * Tests Sticker_Parser on two sources: catalogue lists and ads fetched over HTTP once
 * StandInServer.start() is serving, and lists built from bundled drawables by getPhotosFromLocal,
 * which needs no server. describe flattens each remote item into one pipe-joined string, so one
 * assertEquals checks category id, image id, image name, thumbnail and colour together.
 */
package com.dormemex.hairandeyecolorchanger.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormemex.hairandeyecolorchanger.R;
import com.dormemex.hairandeyecolorchanger.model.Sticker_Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Sticker_ParserTest {
	private static final String IMAGES = "http://service.example/HairAndEye/images/";

	@Test
	public void remoteCategoriesItemsAndAdsComeFromTheServer() throws IOException {
		// This must run before any remote call; start() builds the servers at most once per JVM
		// and otherwise returns the one already running.
		StandInServer.start();
		Sticker_Parser parser = new Sticker_Parser();
		ArrayList<Sticker_Photo> hair = parser.getPhotos_catMain("", 1);
		assertEquals(3, hair.size());
		// With 1 the main list gives hair_ images, a label in the image-id field, no thumbnail and
		// three comma-separated numbers as colour.
		assertEquals("41|Rose Gold|" + IMAGES + "hair_411.png|null|183,110,121", describe(hair.get(0)));
		ArrayList<Sticker_Photo> eye = parser.getPhotos_catMain("", 0);
		assertEquals(3, eye.size());
		// With 0 the items use the _thumb file as both image name and thumbnail and carry no
		// colour.
		assertEquals("24|Amber|" + IMAGES + "eye_241_thumb.png|" + IMAGES + "eye_241_thumb.png|null", describe(eye.get(1)));

		// getPhotos lists one category's items: their category id is null and the image-id field
		// holds the item number, such as 423 at index 2 of category 42.
		ArrayList<Sticker_Photo> swatches = parser.getPhotos("42", 1);
		assertEquals(3, swatches.size());
		assertEquals("null|423|" + IMAGES + "hair_423.png|null|150,190,230", describe(swatches.get(2)));
		ArrayList<Sticker_Photo> lenses = parser.getPhotos("25", 0);
		assertEquals(2, lenses.size());
		assertEquals("null|251|" + IMAGES + "eye_251.png|" + IMAGES + "eye_251_thumb.png|null", describe(lenses.get(0)));
		// The server answers an unknown category with a Message holding Error.
		assertTrue(parser.getPhotos("99", 1).isEmpty());
		assertTrue(parser.getPhotos("1", 0).isEmpty());

		Sticker_Photo ad = Sticker_Parser.getAds("com.dormemex.hairandeyecolorchanger");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", ad.getImageId());
		assertEquals("http://service.example/adpanel/images/ad_banner.png", ad.getImageName());
	}

	@Test
	public void localListsFollowTagAndCategory() {
		ArrayList<Sticker_Photo> main = Sticker_Parser.getPhotosFromLocal("main", 1, 1);
		assertEquals(20, main.size());
		assertEquals(R.drawable.mc_5, main.get(0).ImageId);
		assertEquals(R.drawable.mc_19, main.get(19).ImageId);

		// Hair category 2 is the red one.
		ArrayList<Sticker_Photo> red = Sticker_Parser.getPhotosFromLocal("", 2, 1);
		// Local swatch drawables don't follow the category number: category 2 gives mc_1_1 to
		// mc_1_5, and 17 below gives mc_20_*.
		assertEquals(5, red.size());
		assertEquals(R.drawable.mc_1_1, red.get(0).ImageId);
		assertEquals("102,0,0", red.get(0)._color);
		assertEquals(R.drawable.mc_1_5, red.get(4).ImageId);
		assertEquals("255,51,51", red.get(4)._color);
		// Category 17 has six swatches, each with its colour.
		ArrayList<Sticker_Photo> six = Sticker_Parser.getPhotosFromLocal("", 17, 1);
		assertEquals(6, six.size());
		assertEquals(R.drawable.mc_20_6, six.get(5).ImageId);
		assertEquals("216,118,184", six.get(5)._color);

		ArrayList<Sticker_Photo> eyes = Sticker_Parser.getPhotosFromLocal("main1", 0, 0);
		StringBuilder ids = new StringBuilder();
		for (Sticker_Photo eye : eyes) {
			ids.append(eye.getCategoryId()).append(' ');
		}
		// Eye categories come in the list's fixed order, not sorted by id; the trailing space
		// comes from the loop.
		assertEquals("1 21 7 18 19 15 2 5 9 10 ", ids.toString());
		assertEquals(R.drawable.a0, eyes.get(0).ImageId);
		assertEquals(R.drawable.j1, eyes.get(9).ImageId);
	}

	private static String describe(Sticker_Photo p) {
		// String concatenation writes a null field as "null", and the expected strings rely on
		// that.
		return p.getCategoryId() + "|" + p.getImageId() + "|" + p.getImageName() + "|" + p.getImageThumbnail() + "|" + p._color;
	}
}
