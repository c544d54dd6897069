/*
 * Supplies lists of Sticker_Photo items for hair and eye images, either by fetching XML over HTTP
 * or by building them from bundled drawable and color tables. The network methods share one shape.
 * A fresh DefaultHttpClient issues a GET, and a ServerResponse keeps the body only on status 200.
 * The client is then shut down, and XMLPARSE_NEW turns the body into a DOM whose elements are
 * copied into Sticker_Photo objects. getPhotosFromLocal needs no network and picks a drawable
 * array, plus a matching color array for hair, by position. Failures are printed and produce an
 * empty list or a blank item rather than a thrown exception.
 */
package com.dormemex.hairandeyecolorchanger.parser;

import android.util.Log;

import com.dormemex.hairandeyecolorchanger.R;
import com.dormemex.hairandeyecolorchanger.model.Sticker_Photo;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The lookup tables are static so that the static getPhotosFromLocal can read them without an
 * instance. getPhotos and getPhotos_catMain are instance methods but read no instance state.
 */
public class Sticker_Parser {

	/**
	 * Hair overview drawables in display order. A position here is the currentPage value that
	 * getPhotosFromLocal maps to a detail set: position 0 (mc_5) leads to hairImageId5 and
	 * position 9 (blonde_1) leads to hairImageId0. Reordering this array therefore requires
	 * reordering the currentPage branches to match.
	 */
	static int hairImageIdMain[] = { R.drawable.mc_5, R.drawable.mc_22,
		R.drawable.mc_1, R.drawable.mc_24, R.drawable.mc_17,
		R.drawable.mc_7, R.drawable.mc_8, R.drawable.mc_26,
		R.drawable.mc_9, R.drawable.blonde_1, R.drawable.mc_6_1,
		R.drawable.mc_2, R.drawable.mc_21, R.drawable.mc_10,
		R.drawable.black_1, R.drawable.mc_3, R.drawable.mc_16,
		R.drawable.mc_20, R.drawable.mc_15, R.drawable.mc_19 };

	/**
	 * Ids paired by index with eyeImageIdMain and stored as strings through setId in the main1
	 * listing. The loop runs to eyeImageIdMain.length, so this array must be at least that long;
	 * both hold ten entries.
	 */
	static int cat_id[] = { 1, 21, 7, 18, 19, 15, 2, 5, 9, 10 };

	/**
	 * Entry i is the first drawable of eyeImageId(i+1): a0 opens eyeImageId1 and b1 opens
	 * eyeImageId2. An overview selection at index i therefore corresponds to currentPage i + 1 in
	 * the eye branch.
	 */
	static int eyeImageIdMain[] = { R.drawable.a0, R.drawable.b1,
		R.drawable.c0, R.drawable.d1, R.drawable.e1, R.drawable.f1,
		R.drawable.g1, R.drawable.h1, R.drawable.i1, R.drawable.j1
	};

	/**
	 * Each eye detail set holds five drawables and carries no colors. getPhotosFromLocal returns
	 * one whole set when currentPage is 1 through 10 and catagory_id is zero or less.
	 */
	static int eyeImageId1[] = { R.drawable.a0, R.drawable.a1, R.drawable.a2,
		R.drawable.a3, R.drawable.a4
	};
	static int eyeImageId2[] = { R.drawable.b1, R.drawable.b2, R.drawable.b3,
		R.drawable.b4, R.drawable.b5
	};
	static int eyeImageId3[] = { R.drawable.c0, R.drawable.c1, R.drawable.c2,
		R.drawable.c3, R.drawable.c4
	};
	static int eyeImageId4[] = { R.drawable.d1, R.drawable.d2, R.drawable.d3,
		R.drawable.d4, R.drawable.d5
	};
	static int eyeImageId5[] = { R.drawable.e1, R.drawable.e2, R.drawable.e3,
		R.drawable.e4, R.drawable.e5
	};
	static int eyeImageId6[] = { R.drawable.f1, R.drawable.f2, R.drawable.f3,
		R.drawable.f4, R.drawable.f5
	};
	static int eyeImageId7[] = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
		R.drawable.g4, R.drawable.g5
	};
	static int eyeImageId8[] = { R.drawable.h1, R.drawable.h2, R.drawable.h3,
		R.drawable.h4, R.drawable.h5
	};
	static int eyeImageId9[] = { R.drawable.i1, R.drawable.i2, R.drawable.i3,
		R.drawable.i4, R.drawable.i5
	};
	static int eyeImageId10[] = { R.drawable.j1, R.drawable.j2, R.drawable.j3,
		R.drawable.j4, R.drawable.j5
	};

	/**
	 * Each hair detail set is walked to its own length and indexed in parallel with one
	 * mhashcolorsIds array, so that color array must be at least as long. The numeric suffix names
	 * the set, not the page that selects it: this blonde set is chosen by currentPage 9.
	 */
	static int hairImageId0[] = { R.drawable.blonde_1, R.drawable.blonde_2,
		R.drawable.blonde_3, R.drawable.blonde_4, R.drawable.blonde_5,
	};
	static int hairImageId1[] = { R.drawable.mc_1_1, R.drawable.mc_1_2,
		R.drawable.mc_1_3, R.drawable.mc_1_4, R.drawable.mc_1_5,
	};
	static int hairImageId2[] = { R.drawable.mc_2_1, R.drawable.mc_2_2,
		R.drawable.mc_2_3, R.drawable.mc_2_4, R.drawable.mc_2_5,
	};
	static int hairImageId3[] = { R.drawable.mc_3_1, R.drawable.mc_3_2,
		R.drawable.mc_3_3, R.drawable.mc_3_4, R.drawable.mc_3_5,
	};
	static int hairImageId5[] = { R.drawable.mc_5_1, R.drawable.mc_5_2,
		R.drawable.mc_5_3, R.drawable.mc_5_4, R.drawable.mc_5_5,
	};
	static int hairImageId6[] = { R.drawable.mc_6_1, R.drawable.mc_6_2,
		R.drawable.mc_6_3, R.drawable.mc_6_4, R.drawable.mc_6_5,
	};
	static int hairImageId7[] = { R.drawable.mc_7_1, R.drawable.mc_7_2,
		R.drawable.mc_7_3, R.drawable.mc_7_4, R.drawable.mc_7_5,
	};
	static int hairImageId8[] = { R.drawable.mc_8_1, R.drawable.mc_8_2,
		R.drawable.mc_8_3, R.drawable.mc_8_4, R.drawable.mc_8_5,
	};
	static int hairImageId9[] = { R.drawable.mc_9_1, R.drawable.mc_9_2,
		R.drawable.mc_9_3, R.drawable.mc_9_4, R.drawable.mc_9_5,
	};
	static int hairImageId10[] = { R.drawable.mc_10_1, R.drawable.mc_10_2,
		R.drawable.mc_10_3, R.drawable.mc_10_4, R.drawable.mc_10_5,
	};
	static int hairImageId11[] = { R.drawable.black_1, R.drawable.black_2,
		R.drawable.black_3, R.drawable.black_4, R.drawable.black_5,
	};
	static int hairImageId15[] = { R.drawable.mc_15_1, R.drawable.mc_15_2,
		R.drawable.mc_15_3, R.drawable.mc_15_4, R.drawable.mc_15_5,
	};
	static int hairImageId16[] = { R.drawable.mc_16_1, R.drawable.mc_16_2,
		R.drawable.mc_16_3, R.drawable.mc_16_4, R.drawable.mc_16_5,
	};
	static int hairImageId17[] = { R.drawable.mc_17_1, R.drawable.mc_17_2,
		R.drawable.mc_17_3, R.drawable.mc_17_4, R.drawable.mc_17_5,
	};
	static int hairImageId19[] = { R.drawable.mc_19_1, R.drawable.mc_19_2,
		R.drawable.mc_19_3, R.drawable.mc_19_4, R.drawable.mc_19_5,
	};
	/**
	 * The only hair set with six entries. mhashcolorsIds20 also has six, which keeps the parallel
	 * index in range.
	 */
	static int hairImageId20[] = { R.drawable.mc_20_1, R.drawable.mc_20_2,
		R.drawable.mc_20_3, R.drawable.mc_20_4, R.drawable.mc_20_5,
		R.drawable.mc_20_6,

	};	
	static int hairImageId21[] = { R.drawable.mc_21_1, R.drawable.mc_21_2,
		R.drawable.mc_21_3, R.drawable.mc_21_4, R.drawable.mc_21_5,
	};	
	static int hairImageId22[] = { R.drawable.mc_22_1, R.drawable.mc_22_2,
		R.drawable.mc_22_3, R.drawable.mc_22_4, R.drawable.mc_22_5,
	};
	static int hairImageId24[] = { R.drawable.mc_24_1, R.drawable.mc_24_2,
		R.drawable.mc_24_3, R.drawable.mc_24_4, R.drawable.mc_24_5,
	};
	static int hairImageId26[] = { R.drawable.mc_26_1, R.drawable.mc_26_2,
		R.drawable.mc_26_3, R.drawable.mc_26_4, R.drawable.mc_26_5,
	};

	/**
	 * Each entry is a comma-separated red, green, blue triple in the 0 to 255 range. It is stored
	 * in Sticker_Photo._color beside the drawable at the same index, so hairImageId0[1] gets
	 * 255,205,145.
	 */
	public static String[] mhashcolorsIds0 = { "253,170,59",
		"255,205,145", "255,216,60", "255,176,91", "254,207,160" };

	public static String[] mhashcolorsIds1 = { "102,0,0", "153,0,0",
		"204,0,0", "255,0,0", "255,51,51" };

	public static String[] mhashcolorsIds2 = { "0,102,0", "0,153,0",
		"0,204,0", "0,255,0", "51,255,51" };

	public static String[] mhashcolorsIds3 = { "0,0,102", "0,0,153",
		"0,0,204", "0,0,255", "51,51,255" };

	public static String[] mhashcolorsIds4 = { "102,102,0", "153,153,0",
		"204,204,0", "255,255,0", "255,255,51" };

	public static String[] mhashcolorsIds5 = { "102,51,0", "153,76,0",
		"204,102,0", "255,128,0", "255,153,51" };

	public static String[] mhashcolorsIds6 = { "0,102,102", "0,153,153",
		"0,204,204", "0,255,255", "51,255,255" };

	public static String[] mhashcolorsIds7 = { "102,0,102", "153,0,153",
		"204,0,204", "255,0,255", "255,51,255" };

	public static String[] mhashcolorsIds8 = { "102,0,51", "153,0,76",
		"204,0,102", "255,0,127", "255,51,153" };

	public static String[] mhashcolorsIds9 = { "51,0,102", "76,0,153",
		"102,0,204", "127,0,255", "153,51,255" };

	public static String[] mhashcolorsIds10 = { "146,39,143", "163,63,161",
		"165,78,163", "175,97,173", "185,121,184" };

	/**
	 * Paired with hairImageId11, the black set that currentPage 14 selects. The first three
	 * triples are near black and the last two are light gray and white.
	 */
	public static String[] mhashcolorsIds11 = { "6,6,7", "10,10,10",
		"11,11,11", "204,204,204", "255,255,255" };

	public static String[] mhashcolorsIds12 = { "0,102,51", "0,153,76",
		"0,204,102", "0,255,128", "51,255,153" };

	public static String[] mhashcolorsIds13 = { "0,51,102", "0,76,153",
		"0,102,204", "0,128,255", "51,153,255" };


	public static String[] mhashcolorsIds15 = { "0,128,128", "18,144,144",
		"45,159,159", "81,179,179", "110,194,194" };

	public static String[] mhashcolorsIds16 = { "0,129,46", "22,154,69",
		"48,176,93", "82,188,119", "116,199,145" };

	public static String[] mhashcolorsIds17 = { "119,59,0", "150,79,8",
		"173,101,30", "184,119,56", "193,139,86" };

	public static String[] mhashcolorsIds18 = { "62,88,0", "91,124,12",
		"124,162,32", "150,187,60", "168,202,86" };

	public static String[] mhashcolorsIds19 = { "0,106,47", "12,142,70",
		"29,178,96", "54,199,119", "77,218,140" };

	/**
	 * Six triples, one for each of the six drawables in hairImageId20.
	 */
	public static String[] mhashcolorsIds20 = { "136,0,93", "165,14,117",
		"190,36,141", "204,64,160", "210,91,172", "216,118,184" };

	public static String[] mhashcolorsIds21 = { "0,69,109", "8,96,147",
		"26,120,173", "53,145,198", "83,165,213" };

	public static String[] mhashcolorsIds22 = { "116,0,33", "148,13,51",
		"183,32,75", "201,60,100", "212,98,130" };

	public static String[] mhashcolorsIds23 = { "111,107,0", "146,141,9",
		"176,177,23", "192,187,47", "210,205,69" };

	public static String[] mhashcolorsIds24 = { "45,0,107", "62,6,138",
		"89,24,177", "114,48,204", "131,77,204" };

	public static String[] mhashcolorsIds25 = { "86,0,105", "114,6,137",
		"153,22,181", "181,44,210", "196,73,222" };

	public static String[] mhashcolorsIds26 = { "0,97,37", "8,137,57",
		"25,177,82", "44,209,106", "81,209,129" };

	public static String[] mhashcolorsIds27 = { "113,0,69", "136,13,88",
		"164,39,116", "174,65,132", "188,100,154" };

	public static String[] mhashcolorsIds28 = { "78,0,124", "99,16,146",
		"114,33,161", "136,59,180", "148,83,185" };

	public static String[] mhashcolorsIds29 = { "63,74,0", "95,109,10",
		"123,140,23", "134,149,46", "151,164,74" };

	public static String[] mhashcolorsIds30 = { "30,0,86", "51,14,118",
		"73,34,143", "101,63,171", "116,86,171" };

	public static String[] mhashcolorsIds31 = { "40,73,0", "69,116,13",
		"94,141,39", "115,157,66", "136,170,95" };

	public static String[] mhashcolorsIds32 = { "0,0,0", "32,32,32",
		"99,99,99", "124,124,124", "171,171,171" };

	/**
	 * Fetches one category's items from the server: currentPage 0 requests the eye endpoint and
	 * any other value requests the hair endpoint, with tag as the cid value. Returns an empty
	 * list, never null, when the request throws, the status is not 200, or parsing fails before
	 * any element is read.
	 */
	public ArrayList<Sticker_Photo> getPhotos(String tag, int currentPage) {

		ArrayList<Sticker_Photo> photos = new ArrayList<Sticker_Photo>();
		ServerResponse sr;
		sr = new ServerResponse();

		// A new client is created on every call and shut down after the request, so no connection
		// is reused across calls.
		HttpClient client = new DefaultHttpClient();
		Log.i("currentPage", currentPage + "");

		// tag is concatenated without URL encoding, so it must already be a valid query value,
		// such as a plain numeric id.
		String api = "http://service.example/HairAndEye/api/xml_hairimagebycategoryid.aspx?cid="
		+ tag;
		if (currentPage == 0)
			api = "http://service.example/HairAndEye/api/xml_eyeimagebycategoryid.aspx?cid=" + tag;

		HttpGet httpGet = new HttpGet(api);

		try {
			HttpResponse response = client.execute(httpGet);
			// These resets run only after execute returns. If execute throws, sr keeps whatever
			// state its constructor gave it, and the parse step depends on that state.
			sr.setSuccess(false);
			sr.setErrorMessage(null);
			sr.setResponseString(null);

			Log.d("serverapi", "" + response.getStatusLine().getStatusCode());
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				// The entity is read to a string before the status check, so a non-200 body can
				// still be kept as the error message.
				String finalResult = EntityUtils.toString(responseEntity);

				Log.d("serverapi", "Response: " + finalResult);
				// Only a 200 response stores the body as the response string, which is the sole
				// gate for parsing below. A body returned with status 500 goes to errorMessage,
				// and the method returns an empty list.
				if (response.getStatusLine().getStatusCode() == 200) {
					sr.setSuccess(true);
					sr.setResponseString(finalResult);
				} else {
					sr.setErrorMessage(finalResult);
				}

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		// The body is already held in memory as a string, so shutting down the connections here
		// does not affect the parse that follows.
		client.getConnectionManager().shutdown();
		try {
			if ((sr != null) && (sr.getResponseString() != null)) {
				Sticker_Photo sticker_Photo;

				XMLPARSE_NEW parser = new XMLPARSE_NEW();
				Document doc = parser.getDomElement(sr.getResponseString());

				// Each Images element becomes one Sticker_Photo, and the elements are handled in
				// document order.
				NodeList nl = doc.getElementsByTagName("Images");
				for (int j = 0; j < nl.getLength(); j++) {
					Element e = (Element) nl.item(j);

					sticker_Photo = new Sticker_Photo();
					// A Message child containing Error ends the loop, and the object just created
					// is dropped. Items added earlier are still returned: if the third element
					// reports an error, two items come back.
					if (parser.getValue(e, "Message").contains("Error"))
						break;
					sticker_Photo.setImageId((parser.getValue(e, "ImageId")));
					sticker_Photo.setImageName((parser.getValue(e, "Image")));
					// Eye items (page 0) keep a thumbnail value. Hair items instead put the RGB
					// child's text straight into the public _color field.
					if (currentPage == 0) {
						sticker_Photo.setImageThumbnail((parser.getValue(e, "Thumbnail")));
					} else {
						sticker_Photo._color = (parser.getValue(e, "RGB"));
					}
					photos.add(sticker_Photo);
				}
			}
		} catch (Exception e) {
			// Any exception while parsing is printed, and the items added before it stay in the
			// returned list.
			e.printStackTrace();
		}

		return photos;
	}
	/**
	 * Fetches the category list rather than one category's images: currentPage 0 selects the eye
	 * category endpoint and anything else the hair one. Request handling, the 200-only gate and
	 * the empty-list result on failure follow the same steps as getPhotos.
	 */
	public ArrayList<Sticker_Photo> getPhotos_catMain(String tag, int currentPage) {

		ArrayList<Sticker_Photo> photos = new ArrayList<Sticker_Photo>();
		ServerResponse sr;
		sr = new ServerResponse();

		HttpClient client = new DefaultHttpClient();
		Log.i("currentPage", currentPage + "");

		String api = "http://service.example/HairAndEye/api/xml_gethaircategory.aspx";
		if (currentPage == 0)
			api = "http://service.example/HairAndEye/api/xml_geteyecategory.aspx";

		HttpGet httpGet = new HttpGet(api);

		try {
			HttpResponse response = client.execute(httpGet);
			sr.setSuccess(false);
			sr.setErrorMessage(null);
			sr.setResponseString(null);

			Log.d("serverapi", "" + response.getStatusLine().getStatusCode());
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				String finalResult = EntityUtils.toString(responseEntity);

				Log.d("serverapi", "Response: " + finalResult);
				if (response.getStatusLine().getStatusCode() == 200) {
					sr.setSuccess(true);
					sr.setResponseString(finalResult);
				} else {
					sr.setErrorMessage(finalResult);
				}

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		client.getConnectionManager().shutdown();
		try {
			if ((sr != null) && (sr.getResponseString() != null)) {
				Sticker_Photo sticker_Photo;

				XMLPARSE_NEW parser = new XMLPARSE_NEW();
				Document doc = parser.getDomElement(sr.getResponseString());

				// Each Category element yields one item. CategoryId goes to setId and CategoryName
				// goes to setImageId, so callers read the category name through the image-id
				// field.
				NodeList nl = doc.getElementsByTagName("Category");
				for (int j = 0; j < nl.getLength(); j++) {
					Element e = (Element) nl.item(j);

					sticker_Photo = new Sticker_Photo();
					if (parser.getValue(e, "Message").contains("Error"))
						break;
					sticker_Photo.setId((parser.getValue(e, "CategoryId")));
					sticker_Photo.setImageId((parser.getValue(e, "CategoryName")));
				
					sticker_Photo.setImageName((parser.getValue(e, "Image")));
					// For eye categories the same Image value is stored as both image name and
					// thumbnail. Hair categories read an RGB child into _color instead.
					if (currentPage == 0) {
						sticker_Photo.setImageThumbnail((parser.getValue(e, "Image")));
					} else {
						sticker_Photo._color = (parser.getValue(e, "RGB"));
					}
					photos.add(sticker_Photo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return photos;
	}
	
	/**
	 * Builds items from the bundled tables without network access. A positive catagory_id selects
	 * the hair branch; zero or a negative value selects the eye branch. Within each branch a main
	 * tag lists the overview images, and otherwise currentPage picks one detail set. A currentPage
	 * that matches no branch returns an empty list.
	 */
	public static ArrayList<Sticker_Photo> getPhotosFromLocal(String tag, int currentPage, int catagory_id) {

		ArrayList<Sticker_Photo> photos = new ArrayList<Sticker_Photo>();
		Sticker_Photo sticker_Photo;
		try {
			Log.i("tag", tag);

			// A null tag makes the tag checks throw before anything is added, and the catch below
			// then returns the empty list.
			if (catagory_id > 0) {
				// main returns all twenty hair overview drawables, without colors or ids. The
				// early return stops the separate currentPage chain below from appending a detail
				// set to them.
				if (tag.equals("main")) {
					for (int i = 0; i < hairImageIdMain.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageIdMain[i]);
						photos.add(sticker_Photo);
					}
					return photos;
				}
				// currentPage is a position in hairImageIdMain, not a set number. Page 9 shows
				// blonde_1 in the overview and selects hairImageId0 here; page 14 shows black_1
				// and selects hairImageId11.
				if (currentPage == 9) {
					for (int i = 0; i < hairImageId0.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId0[i]);
						// Color i is read for drawable i, so a shorter color array would throw
						// partway through. The catch would then return only the items built so
						// far.
						sticker_Photo._color = (mhashcolorsIds0[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 2) {
					for (int i = 0; i < hairImageId1.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId1[i]);
						sticker_Photo._color = (mhashcolorsIds1[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 11) {
					for (int i = 0; i < hairImageId2.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId2[i]);
						sticker_Photo._color = (mhashcolorsIds2[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 14) {
					for (int i = 0; i < hairImageId11.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId11[i]);
						sticker_Photo._color = (mhashcolorsIds11[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 15) {
					for (int i = 0; i < hairImageId3.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId3[i]);
						sticker_Photo._color = (mhashcolorsIds3[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 0) {
					for (int i = 0; i < hairImageId5.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId5[i]);
						sticker_Photo._color = (mhashcolorsIds5[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 10) {
					for (int i = 0; i < hairImageId6.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId6[i]);
						sticker_Photo._color = (mhashcolorsIds6[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 5) {
					for (int i = 0; i < hairImageId7.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId7[i]);
						sticker_Photo._color = (mhashcolorsIds7[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 6) {
					for (int i = 0; i < hairImageId8.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId8[i]);
						sticker_Photo._color = (mhashcolorsIds8[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 8) {
					for (int i = 0; i < hairImageId9.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId9[i]);
						sticker_Photo._color = (mhashcolorsIds9[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 13) {
					for (int i = 0; i < hairImageId10.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId10[i]);
						sticker_Photo._color = (mhashcolorsIds10[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 18) {
					for (int i = 0; i < hairImageId15.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId15[i]);
						sticker_Photo._color = (mhashcolorsIds15[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 16) {
					for (int i = 0; i < hairImageId16.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId16[i]);
						sticker_Photo._color = (mhashcolorsIds16[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 4) {
					for (int i = 0; i < hairImageId17.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId17[i]);
						sticker_Photo._color = (mhashcolorsIds17[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 19) {
					for (int i = 0; i < hairImageId19.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId19[i]);
						sticker_Photo._color = (mhashcolorsIds19[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 17) {
					// Page 17 yields six items, because hairImageId20 has six entries.
					for (int i = 0; i < hairImageId20.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId20[i]);
						sticker_Photo._color = (mhashcolorsIds20[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 12) {
					for (int i = 0; i < hairImageId21.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId21[i]);
						sticker_Photo._color = (mhashcolorsIds21[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 1) {
					for (int i = 0; i < hairImageId22.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId22[i]);
						sticker_Photo._color = (mhashcolorsIds22[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 3) {
					for (int i = 0; i < hairImageId24.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId24[i]);
						sticker_Photo._color = (mhashcolorsIds24[i]);
						photos.add(sticker_Photo);
					}
				}  else if (currentPage == 7) {
					for (int i = 0; i < hairImageId26.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (hairImageId26[i]);
						sticker_Photo._color = (mhashcolorsIds26[i]);
						photos.add(sticker_Photo);
					}
				}
			} else {
				// main1 lists the ten eye overview images with cat_id values as string ids. No
				// early return is needed here because the else-if chain already keeps a detail set
				// from being added.
				if (tag.equals("main1")) {
					for (int i = 0; i < eyeImageIdMain.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageIdMain[i]);
						sticker_Photo.setId(cat_id[i] + "");
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 1) {
					for (int i = 0; i < eyeImageId1.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId1[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 2) {
					for (int i = 0; i < eyeImageId2.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId2[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 3) {
					for (int i = 0; i < eyeImageId3.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId3[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 4) {
					for (int i = 0; i < eyeImageId4.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId4[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 5) {
					for (int i = 0; i < eyeImageId5.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId5[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 6) {
					for (int i = 0; i < eyeImageId6.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId6[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 7) {
					for (int i = 0; i < eyeImageId7.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId7[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 8) {
					for (int i = 0; i < eyeImageId8.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId8[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 9) {
					for (int i = 0; i < eyeImageId9.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId9[i]);
						photos.add(sticker_Photo);
					}
				} else if (currentPage == 10) {
					for (int i = 0; i < eyeImageId10.length; i++) {
						sticker_Photo = new Sticker_Photo();
						sticker_Photo.ImageId = (eyeImageId10[i]);
						photos.add(sticker_Photo);
					}
				}

			}
		} catch (Exception e) {
			// Any exception is printed, and the list built so far is returned; that list is
			// usually empty.
			e.printStackTrace();
		}

		return photos;
	}
	
	/**
	 * Requests ad data for packageName and returns a single Sticker_Photo, never null. When the
	 * request or parse fails, the result is the untouched new instance.
	 */
	public static Sticker_Photo getAds(String packageName) {

		Sticker_Photo sticker_Photo = new Sticker_Photo();
		ServerResponse sr;
		sr = new ServerResponse();

		HttpClient client = new DefaultHttpClient();

		// packageName is appended to the query string without encoding.
		String api = "http://service.example/adpanel/api/xml_getdata.aspx?PackageName="
				+ packageName;

		HttpGet httpGet = new HttpGet(api);

		try {
			HttpResponse response = client.execute(httpGet);
			sr.setSuccess(false);
			sr.setErrorMessage(null);
			sr.setResponseString(null);

			Log.d("serverapi", "" + response.getStatusLine().getStatusCode());
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				String finalResult = EntityUtils.toString(responseEntity);

				Log.d("serverapi", "Response: " + finalResult);
				if (response.getStatusLine().getStatusCode() == 200) {
					sr.setSuccess(true);
					sr.setResponseString(finalResult);
				} else {
					sr.setErrorMessage(finalResult);
				}

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		client.getConnectionManager().shutdown();
		try {
			if ((sr != null) && (sr.getResponseString() != null)) {

				XMLPARSE_NEW parser = new XMLPARSE_NEW();
				Document doc = parser.getDomElement(sr.getResponseString());

				// Every CategoryImage element writes into the same object, so with several
				// elements the last one processed wins. An Error message stops the loop and keeps
				// the values already set.
				NodeList nl = doc.getElementsByTagName("CategoryImage");
				for (int j = 0; j < nl.getLength(); j++) {
					Element e = (Element) nl.item(j);

					if (parser.getValue(e, "Message").contains("Error"))
						break;
					// The Link value is stored through setImageId, and the Image value becomes the
					// image name.
					sticker_Photo.setImageId((parser.getValue(e, "Link")));
					sticker_Photo.setImageName((parser.getValue(e, "Image")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sticker_Photo;
	}
	
}
