/*
 * Lets the user place eye-lens images on a photo prepared by CropSelect_Activity, then tune them
 * and save the result. Mutable copies of the cropped bitmaps go into the static bitmap array, and
 * a copy of the full photo goes into the zoomable image view. customView EyeView receives every
 * change through setEye, along with the shared border width, colour, alpha and compare flag. A
 * background thread fills the category strip; tapping a category loads its items into a fresh
 * sub-list, and tapping an item decodes a bundled drawable or downloads the image with Task.
 * SaveImage writes EyeView's bitmap as a PNG to external storage.
 */
package com.dormemex.hairandeyecolorchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dormemex.hairandeyecolorchanger.adapters.HorizontalImageAdapterColors;
import com.dormemex.hairandeyecolorchanger.model.Sticker_Photo;
import com.dormemex.hairandeyecolorchanger.parser.Sticker_Parser;
import com.example.showgiftutorial.GifWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity itself listens to the shared seek bars and to the eye, adjust and tutorial buttons.
 * It tells them apart by view id in onStopTrackingTouch and onClick.
 */
public class EyeSelect_Activity extends Activity implements
		OnSeekBarChangeListener, OnClickListener {

	AdView adView;

	/**
	 * Slot 0 and slot 1 hold mutable ARGB_8888 copies of CropSelect_Activity.bitmap[0] and [1].
	 * The brightness and contrast bars replace them with filtered versions that are rebuilt from
	 * the CropSelect originals each time, so repeated adjustments do not stack.
	 */
	static Bitmap[] bitmap = new Bitmap[2];
	ViewFlipper fliper_catEye;
	RelativeLayout hue_rel, intencity_rel;

	ImageViewTouch showImageview;
	ViewFlipper vFlipper;
	private SeekBar seek_size1, seek_intencity, seek_hue, seek_contrast,
			seek_bright, seek_border;
	private SeekBar seekeyeTransp, seekeyeTransp_border;
	ImageView imageView_seek, imageView_seek_show, imageView1;
	LinearLayout left_eye, right_eye, both_eye, save, done, frame, mode,
			back_linear, help_linear, color_linear, adjus_linear;
	ImageView left_eye_v, right_eye_v, both_eye_v, compare_eye, mode_v,
			frame_v, color_v;
	RelativeLayout main_eye_reltive;

	HorizontalView eyeselectlist, eyeselectlist_sub, colorselectlist;
	/**
	 * Holds the category entries shown by ImageAdapter_main. It is appended to only on the UI
	 * thread, and its positions are the indexes passed to loadImages.
	 */
	ArrayList<Sticker_Photo> main_feed = new ArrayList<Sticker_Photo>();
	private ImageAdapter_main imgadptr_main;
	/**
	 * Replaced with a new adapter on every category tap, so each category's list starts empty.
	 */
	private ImageAdapter imgadptr;
	Sticker_Parser sParser;
	Thread thread;
	private boolean firsttime;
	InterstitialAd interstitialAd;
	Runnable runnable;

	/**
	 * Created when the activity object is built, so it posts to the UI thread. Both loader threads
	 * hand their results back through it.
	 */
	private Handler myHandler = new Handler();
	private HorizontalImageAdapterColors hColors;

	customView EyeView;
	/**
	 * Unfiltered copies of the current left and right eye images. They are taken on the first hue
	 * change and cleared when a new eye item is picked, so each hue shift starts from the base
	 * image rather than from the previous shift.
	 */
	private Bitmap bitmapEL, bitmapER;
	private SharedPreferences sharedPreferences;

	private GifWebView gifWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_eyeselect);

		// CropSelect_Activity.bitmap must hold non-null bitmaps at indexes 0, 1 and 2 before this
		// activity starts. All three are copied here, and a null entry fails with a
		// NullPointerException.
		bitmap[0] = CropSelect_Activity.bitmap[0].copy(
				Bitmap.Config.ARGB_8888, true);
		bitmap[1] = CropSelect_Activity.bitmap[1].copy(
				Bitmap.Config.ARGB_8888, true);
		EyeView = (customView) findViewById(R.id.EyeView);

		main_eye_reltive = (RelativeLayout) findViewById(R.id.main_eye_reltive);
		showImageview = (ImageViewTouch) findViewById(R.id.showImageview);
		showImageview.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		showImageview.setImageBitmap(CropSelect_Activity.bitmap[2].copy(
				Bitmap.Config.ARGB_8888, true));

		seek_intencity = (SeekBar) findViewById(R.id.seek_intencity);
		seek_hue = (SeekBar) findViewById(R.id.seek_hue);
		seek_size1 = (SeekBar) findViewById(R.id.seek_size1);
		hue_rel = (RelativeLayout) findViewById(R.id.hue_rel);
		intencity_rel = (RelativeLayout) findViewById(R.id.intencity_rel);
		seek_intencity.setOnSeekBarChangeListener(this);
		seek_hue.setOnSeekBarChangeListener(this);
		seek_size1.setOnSeekBarChangeListener(this);
		imageView_seek_show = (ImageView) findViewById(R.id.imageView_seek_show);
		imageView_seek = (ImageView) findViewById(R.id.imageView_seek);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// Background alpha is on a 0–255 scale, so 70 makes these buttons mostly see-through.
		imageView_seek_show.getBackground().setAlpha(70);
		imageView_seek.getBackground().setAlpha(70);
		imageView1.getBackground().setAlpha(70);
		adView = (AdView) findViewById(R.id.adView);

		AdRequest builder = new AdRequest.Builder().build();

		adView.loadAd(builder);

		// The interstitial is loaded here so it may be ready by the time the user confirms leaving
		// in onBackPressed.
		interstitialAd = new InterstitialAd(EyeSelect_Activity.this);

		// Defining the interstitialAd
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request for the interstitial ad
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Begin loading the interstitial ad
		interstitialAd.loadAd(adRequest1);

		// The cast requires the application class to be AppStarting. One screen-view hit is sent
		// each time the activity is created.
		Tracker t = ((AppStarting) getApplication())
				.getTracker(AppStarting.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Eye Lens Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// When a root is given, inflate attaches the tutorial layout to that container and returns
		// the container, so the lookups below search inside it.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.activity_play,
				(RelativeLayout) findViewById(R.id.main_relative_view_second));
		view.findViewById(R.id.cross).setOnClickListener(this);
		gifWebView = (GifWebView) view.findViewById(R.id.tutoriial_toShown);
		gifWebView.setGifAssetPath("file:///android_asset/responsive/eye-gif2.html");
		
		
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());
		// The flag is written false right away, so the tutorial opens by itself only on the first
		// launch; the help button can show it again later.
		firsttime = sharedPreferences.getBoolean("FirsTime2", true);
		if (firsttime) {
			gifWebView.setVisibility(View.VISIBLE);
			findViewById(R.id.cross).setVisibility(View.VISIBLE);
			sharedPreferences.edit().putBoolean("FirsTime2", false).commit();
		}
		both_eye = (LinearLayout) findViewById(R.id.both_eye);
		left_eye = (LinearLayout) findViewById(R.id.left_eye);
		right_eye = (LinearLayout) findViewById(R.id.right_eye);
		both_eye_v = (ImageView) findViewById(R.id.both_eye_v);
		left_eye_v = (ImageView) findViewById(R.id.left_eye_v);
		right_eye_v = (ImageView) findViewById(R.id.right_eye_v);
		compare_eye = (ImageView) findViewById(R.id.compare_eye);

		frame = (LinearLayout) findViewById(R.id.frame);
		mode = (LinearLayout) findViewById(R.id.mode);
		color_linear = (LinearLayout) findViewById(R.id.color);
		adjus_linear = (LinearLayout) findViewById(R.id.adjus_linear);
		frame_v = (ImageView) findViewById(R.id.frame_v);
		mode_v = (ImageView) findViewById(R.id.mode_v);
		color_v = (ImageView) findViewById(R.id.color_v);

		both_eye.setOnClickListener(this);
		left_eye.setOnClickListener(this);
		right_eye.setOnClickListener(this);
		compare_eye.setOnClickListener(this);
		vFlipper = (ViewFlipper) findViewById(R.id.vFliper);
		vFlipper.setInAnimation(this, R.anim.anim_panel_in_bottom);
		vFlipper.setOutAnimation(this, R.anim.anim_panel_out_bottom);

		fliper_catEye = (ViewFlipper) findViewById(R.id.fliper_catEye);
		fliper_catEye.setInAnimation(this, R.anim.anim_panel_in_bottom);
		fliper_catEye.setOutAnimation(this, R.anim.anim_panel_out_bottom);

		help_linear = (LinearLayout) findViewById(R.id.help_linear);
		help_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gifWebView.setGifAssetPath("file:///android_asset/responsive/eye-gif2.html");
				gifWebView.setVisibility(View.VISIBLE);
				findViewById(R.id.cross).setVisibility(View.VISIBLE);
				
				
			}
		});

		seekeyeTransp = (SeekBar) findViewById(R.id.seekeyeTransp);
		// Unlike the other bars, this one reacts while it is dragged. It passes its progress as
		// setEye's fourth argument, where other calls pass -1, and it passes the inverse of
		// isActivate.
		seekeyeTransp.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				EyeView.setEye(showImageview, null, null, progress,
						borderWidth, color, !isActivate, alpha);
			}
		});
		seekeyeTransp_border = (SeekBar) findViewById(R.id.seekeyeTransp_border);
		seekeyeTransp_border
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Stored so that every later setEye call reuses the value picked here.
						alpha = progress;
						EyeView.setEye(showImageview, null, null, -1,
								borderWidth, color, false, alpha);
					}
				});

		seek_contrast = (SeekBar) findViewById(R.id.seek_contrast);
		seek_contrast.setOnSeekBarChangeListener(this);
		seek_bright = (SeekBar) findViewById(R.id.seek_bright);
		seek_bright.setOnSeekBarChangeListener(this);

		seek_border = (SeekBar) findViewById(R.id.seek_border);
		seek_border.getBackground().setAlpha(150);
		seek_border.setOnSeekBarChangeListener(this);

		done = (LinearLayout) findViewById(R.id.done);

		// Leaves the selection stage. Both eyes start with the bundled eye1 drawable, and the
		// panels switch to editing mode with save visible. onBackPressed undoes this when done is
		// hidden and both flippers are on their first child.
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.seek_linear).setVisibility(View.GONE);
				vFlipper.setVisibility(View.VISIBLE);
				EyeView.setEye(showImageview, BitmapFactory.decodeResource(
						getResources(), R.drawable.eye1), // left eye
						BitmapFactory.decodeResource(getResources(),
								R.drawable.eye1), // right eye
						-1, borderWidth, color, false, alpha);
				showImageview.setVisibility(View.VISIBLE);
				main_eye_reltive.setVisibility(View.GONE);
				done.setVisibility(View.GONE);
				save.setVisibility(View.VISIBLE);
				help_linear.setVisibility(View.GONE);
				findViewById(R.id.line).setVisibility(View.VISIBLE);
				findViewById(R.id.imageView_seek).setVisibility(View.GONE);
				findViewById(R.id.imageView_seek_show).setVisibility(View.GONE);
				seek_border.setVisibility(View.GONE);
				findViewById(R.id.mode_linear).setVisibility(View.GONE);
				colorselectlist.setVisibility(View.GONE);

				EyeView.invalidate();
			}
		});

		// adjust linear
		findViewById(R.id.adjust).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changebackground(R.id.adjust);

				adjus_linear.setVisibility(View.VISIBLE);
				eyeselectlist.setVisibility(View.GONE);
				seek_border.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				findViewById(R.id.mode_linear).setVisibility(View.GONE);
				colorselectlist.setVisibility(View.GONE);

				imageView1.setVisibility(View.VISIBLE);
				vFlipper.showNext();
			}
		});
		// color linear
		findViewById(R.id.color).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				eyeselectlist.setVisibility(View.VISIBLE);
				adjus_linear.setVisibility(View.GONE);
				seek_border.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				findViewById(R.id.mode_linear).setVisibility(View.GONE);
				compare_eye.setVisibility(View.VISIBLE);
				colorselectlist.setVisibility(View.GONE);
				changebackground(R.id.color);

				imageView1.setVisibility(View.VISIBLE);
				vFlipper.showNext();
			}
		});
		findViewById(R.id.mode).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				changebackground(R.id.mode);
				seek_border.setVisibility(View.GONE);
				eyeselectlist.setVisibility(View.GONE);
				adjus_linear.setVisibility(View.GONE);
				compare_eye.setVisibility(View.VISIBLE);
				save.setVisibility(View.GONE);
				colorselectlist.setVisibility(View.GONE);

				findViewById(R.id.mode_linear).setVisibility(View.VISIBLE);
				eyeselectlist.setVisibility(View.VISIBLE);
				imageView1.setVisibility(View.VISIBLE);
				vFlipper.showNext();
			}
		});

		findViewById(R.id.frame).setOnClickListener(new OnClickListener() {
			// Belongs to this listener instance. Only the first tap sets the border width to 20;
			// later taps keep whatever seek_border last set.
			private boolean bfirst = true;

			@Override
			public void onClick(View v) {

				changebackground(R.id.frame);
				seek_border.setVisibility(View.VISIBLE);
				eyeselectlist.setVisibility(View.GONE);
				adjus_linear.setVisibility(View.GONE);
				compare_eye.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				findViewById(R.id.mode_linear).setVisibility(View.GONE);
				seekeyeTransp_border.setVisibility(View.VISIBLE);
				colorselectlist.setVisibility(View.VISIBLE);
				imageView1.setVisibility(View.VISIBLE);
				vFlipper.showNext();
				if (bfirst) {
					bfirst = false;
					borderWidth = 20;
					EyeView.setEye(showImageview, null, null, -1, borderWidth,
							color, false, alpha);
				}
				// Sets the bitmap the view already shows. The cast requires its current drawable
				// to be a FastBitmapDrawable.
				showImageview.setImageBitmap(((FastBitmapDrawable) showImageview.getDrawable())
						.getBitmap());
			}
		});
		save = (LinearLayout) findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The task's constructor shows a progress dialog, so SaveImage must be created on
				// the UI thread.
				new SaveImage(true).execute();
			}
		});
		back_linear = (LinearLayout) findViewById(R.id.back_linear);
		back_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		sParser = new Sticker_Parser();
		// Eye images list
		eyeselectlist = (HorizontalView) findViewById(R.id.eyeselectlist);
		eyeselectlist.setAdapter(imgadptr_main = new ImageAdapter_main());
		eyeselectlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// loadImages captures this new adapter, and the tapped position becomes the local
				// category index there. For example, position 2 loads local category 3.
				eyeselectlist_sub
						.setAdapter(imgadptr = new ImageAdapter());

				loadImages(main_feed.get(arg2).getCategoryId(), arg2);
				fliper_catEye.showNext();

			}
		});

		eyeselectlist_sub = (HorizontalView) findViewById(R.id.eyeselectlist_sub);
		eyeselectlist_sub.setAdapter(imgadptr = new ImageAdapter());
		eyeselectlist_sub.setOnItemClickListener(new OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// While compare mode is on (isActivate false), a tap only moves the selection
				// mark. A non-zero ImageId means a bundled drawable; zero means a remote image
				// whose link is stored as the image name.
				if (isActivate) {
					if (imgadptr._feed.get(arg2).ImageId != 0) {
						EyeView.setEye(showImageview,
								BitmapFactory.decodeResource(getResources(),
										imgadptr._feed.get(arg2).ImageId),
								BitmapFactory.decodeResource(getResources(),
										imgadptr._feed.get(arg2).ImageId), -1,
								borderWidth, color, false, alpha);
					} else {
						String link = imgadptr._feed.get(arg2).getImageName()
								.toString();
						changeDressViaLink(link);
					}
				}

				imgadptr.selected_mark_pos = arg2;
				imgadptr.notifyDataSetChanged();

				// Clears the cached base bitmaps for the eyes the tap affected, so the next hue
				// change copies the new image. When getEyes is -1, both caches are cleared.
				if (EyeView.getEyes() == 1 || EyeView.getEyes() == -1) {
					bitmapEL = null;

				}
				if (EyeView.getEyes() == 2 || EyeView.getEyes() == -1) {
					bitmapER = null;

				}
			}

			private void changeDressViaLink(final String link) {
				Task task = new Task(link);
				task.execute();
			}

		});

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Local entries are added before the parser's list, which keeps positions aligned
				// with the local category indexes used in loadImages. They are loaded off the UI
				// thread and handed to the list on it.
				final ArrayList<Sticker_Photo> items = new ArrayList<Sticker_Photo>();
				items.addAll(Sticker_Parser.getPhotosFromLocal("main1", 0, 0));
				items.addAll(sParser.getPhotos_catMain("", 0));
				myHandler.post(new Runnable() {

					@Override
					public void run() {
						main_feed.addAll(items);
						imgadptr_main.notifyDataSetChanged();
					}
				});
			}
		}).start();

		// horizontal color list

		colorselectlist = (HorizontalView) findViewById(R.id.colorselectlist);
		colorselectlist
				.setAdapter(hColors = new HorizontalImageAdapterColors(
						getApplicationContext()));
		colorselectlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The colour is looked up by position in the adapter's static colour array. It is
				// kept in the color field, which every later setEye call passes.
				color = HorizontalImageAdapterColors.mhashcolorsIds[arg2];

				EyeView.setEye(showImageview, null, null, -1, borderWidth,
						color, false, alpha);
			}

			

		});

		findViewById(R.id.imageView1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Resets all four toolbar buttons to a transparent background and their normal icon, then
	 * highlights only the id given; any other id leaves all four reset. For the colour button,
	 * eye_hover is the unselected icon and eye the selected one.
	 */
	private void changebackground(int id) {
		findViewById(R.id.adjust).setBackgroundColor(Color.TRANSPARENT);
		color_linear.setBackgroundColor(Color.TRANSPARENT);
		mode.setBackgroundColor(Color.TRANSPARENT);
		frame.setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.adjust_v).setBackgroundResource(
				R.drawable.adjustment);
		color_v.setBackgroundResource(R.drawable.eye_hover);
		mode_v.setBackgroundResource(R.drawable.mode);
		frame_v.setBackgroundResource(R.drawable.frames);
		switch (id) {
		case R.id.adjust:
			findViewById(R.id.adjust)
					.setBackgroundColor(Color.parseColor("#004D40"));
			findViewById(R.id.adjust_v).setBackgroundResource(
					R.drawable.adjustment_hover);
			break;
		case R.id.color:
			color_v.setBackgroundResource(R.drawable.eye);
			color_linear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.mode:
			mode_v.setBackgroundResource(R.drawable.mode_hover);
			mode.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.frame:
			frame_v.setBackgroundResource(R.drawable.frames_hovers);
			frame.setBackgroundColor(Color.parseColor("#004D40"));
			break;

		default:
			break;
		}
	}

	/**
	 * Same reset-then-highlight pattern for the left, right and both-eyes buttons.
	 */
	private void changebackgroundEye(int id) {
		left_eye.setBackgroundColor(Color.TRANSPARENT);
		right_eye.setBackgroundColor(Color.TRANSPARENT);
		both_eye.setBackgroundColor(Color.TRANSPARENT);
		left_eye_v.setBackgroundResource(R.drawable.left);
		right_eye_v.setBackgroundResource(R.drawable.right);
		both_eye_v.setBackgroundResource(R.drawable.both);
		switch (id) {
		case R.id.both_eye:
			both_eye_v.setBackgroundResource(R.drawable.both_hover);
			both_eye.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.left_eye:
			left_eye_v.setBackgroundResource(R.drawable.left_hover);
			left_eye.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.right_eye:
			right_eye_v.setBackgroundResource(R.drawable.right_hover);
			right_eye.setBackgroundColor(Color.parseColor("#004D40"));
			break;

		default:
			break;
		}
	}

	/**
	 * Here the _hover drawables are the unselected icons and the plain ones mark the active adjust
	 * button, the reverse of changebackgroundEye.
	 */
	private void changebackgroundAdjust(int id) {
		findViewById(R.id.intensity).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.opacity).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.hue).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.intensity_v).setBackgroundResource(
				R.drawable.eye_instance_hover);
		findViewById(R.id.opacity_v).setBackgroundResource(
				R.drawable.opacity_hover);
		findViewById(R.id.hue_v)
				.setBackgroundResource(R.drawable.hue2_hover);
		switch (id) {
		case R.id.intensity:
			findViewById(R.id.intensity_v).setBackgroundResource(
					R.drawable.eye_instance);
			findViewById(R.id.intensity).setBackgroundColor(
					Color.parseColor("#004D40"));
			break;
		case R.id.opacity:
			findViewById(R.id.opacity_v).setBackgroundResource(
					R.drawable.opacity1);
			findViewById(R.id.opacity).setBackgroundColor(
					Color.parseColor("#004D40"));
			break;
		case R.id.hue:
			findViewById(R.id.hue_v)
					.setBackgroundResource(R.drawable.hue2);
			findViewById(R.id.hue).setBackgroundColor(
					Color.parseColor("#004D40"));
			break;

		default:
			break;
		}
	}

	/**
	 * cat is the tapped position in main_feed, and cat_id is that entry's category id. Local items
	 * for category cat + 1 come first, then the parser's remote items. Results are appended to the
	 * captured adapter's list, which starts empty because the adapter is new for each tap.
	 */
	public void loadImages(final String cat_id, final int cat) {
		// The items go on the UI thread to the adapter of this tap, even after a later tap.
		final ImageAdapter adapter = imgadptr;
		final ArrayList<Sticker_Photo> items = new ArrayList<Sticker_Photo>();
		final Runnable updateRunnable = new Runnable() {

			@Override
			public void run() {
				adapter._feed.addAll(items);
				adapter.notifyDataSetChanged();
			}
		};

		// The runnable field keeps only the most recently started loader.
		new Thread(runnable = new Runnable() {

			@Override
			public void run() {
				// loading local images, then the category's remote images
				items
						.addAll(Sticker_Parser.getPhotosFromLocal("", cat + 1, 0));
				items.addAll(sParser.getPhotos(cat_id, 0));

				myHandler.post(updateRunnable);
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Back is handled in this order. First the category flipper returns to the category strip.
		// Next the panel flipper returns to the toolbar, hiding every panel widget. In the
		// selection stage (done visible), an exit confirmation is shown. Otherwise the editing
		// stage reverts to the selection stage.
		if (fliper_catEye.getDisplayedChild() > 0) {
			fliper_catEye.showPrevious();
		} else if (vFlipper.getDisplayedChild() > 0) {
			vFlipper.showPrevious();
			findViewById(R.id.mode_linear).setVisibility(View.GONE);
			seek_border.setVisibility(View.GONE);
			compare_eye.setVisibility(View.GONE);
			save.setVisibility(View.VISIBLE);

			hue_rel.setVisibility(View.GONE);
			intencity_rel.setVisibility(View.GONE);
			findViewById(R.id.seek_opacity_rel).setVisibility(View.GONE);
			findViewById(R.id.seek_opacity_rel).setVisibility(View.GONE);
			seekeyeTransp_border.setVisibility(View.GONE);
			findViewById(R.id.imageView1).setVisibility(View.GONE);
			showImageview.setVisibility(View.VISIBLE);
			findViewById(R.id.size_rel).setVisibility(View.GONE);
		} else {
			if (done.getVisibility() == View.VISIBLE) {
				
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
						this);
				alertDialogBuilder2.setTitle("Alert");

				alertDialogBuilder2
						.setMessage(getResources().getString(R.string.dialog_message))
						.setCancelable(false)

						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// The interstitial is shown only if it has finished
										// loading; the activity finishes either way.
										if (interstitialAd.isLoaded()) {
											interstitialAd.show();
										}

										// if this button is clicked, close
										// the activity
										EyeSelect_Activity.this.finish();
									}
								})

						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// if this button is clicked, just close
										// the dialog box and do nothing

									}
								});
				alertDialogBuilder2.show();
			} else {
				vFlipper.setVisibility(View.GONE);
				showImageview.setVisibility(View.GONE);
				findViewById(R.id.seek_opacity_rel).setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				main_eye_reltive.setVisibility(View.VISIBLE);
				done.setVisibility(View.VISIBLE);
				findViewById(R.id.line).setVisibility(View.VISIBLE);
				findViewById(R.id.imageView_seek).setVisibility(View.VISIBLE);
				findViewById(R.id.imageView_seek_show).setVisibility(View.GONE);
				hue_rel.setVisibility(View.GONE);
				findViewById(R.id.seek_linear).setVisibility(View.VISIBLE);
				help_linear.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Stays 0 until the frame panel is first opened, which sets it to 20, or until seek_border is
	 * released.
	 */
	private int borderWidth = 0;

	/**
	 * Downloads one remote eye image and applies it to both eyes. The dialog is created in a field
	 * initializer, so it appears as soon as the task is built, on the UI thread.
	 */
	class Task extends AsyncTask<Void, Void, Void> {
		Bitmap bitmap;
		String link;
		int width;
		int height;

		private ProgressDialog dialog = ProgressDialog.show(
				EyeSelect_Activity.this, "", "Downloading...", true);

		public Task(String link) {
			this.link = link;

			Log.i("link", link);
		}

		@Override

		protected void onPreExecute() {

			super.onPreExecute();

			dialog.setCancelable(false);

			dialog.show();

			// The screen size is read on the UI thread and handed to the background download.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.i("link", link);

			bitmap = getBitmapFromURL(link, width, height);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null bitmap means the download or decode failed. The current eyes stay as they are
			// and a toast is shown.
			if (bitmap != null) {
				EyeView.setEye(showImageview, bitmap, bitmap, -1, borderWidth,
						color, false, alpha);
			} else {
				Toast.makeText(EyeSelect_Activity.this, "Error in Network!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Decodes the whole response stream into a bitmap. It returns null on an IOException, and
	 * decodeStream also yields null for data it cannot decode. The finally block disconnects on
	 * every path.
	 */
	public Bitmap getBitmapFromURL(String imageUrl, int width, int height) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(imageUrl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmapInfo = BitmapFactory.decodeStream(input);
			return myBitmapInfo;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}

	}

	/**
	 * Toggled by the compare button. While it is false, the first sub-list ignores taps on eye
	 * items and the transparency bar passes true as setEye's flag.
	 */
	private boolean isActivate = true;
	/**
	 * Colour string picked from the colour list in the frame panel; it starts as black.
	 */
	private String color = "#000000";
	/**
	 * Passed to every setEye call; it starts at 255 and is changed by the border transparency bar.
	 */
	private int alpha = 255;

	/**
	 * Backs the sub-list for one category. selected_mark_pos of -1 means no item is marked; the
	 * item click listener sets it and refreshes the list.
	 */
	public class ImageAdapter extends BaseAdapter {

		ArrayList<Sticker_Photo> _feed = new ArrayList<Sticker_Photo>();
		private int mItemHeight = 0;
		private int mNumColumns = 0;
		private LayoutInflater mInflater;
		private Sticker_Photo photo;
		private int selected_mark_pos = -1;

		public ImageAdapter() {

			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return _feed.size();
		}

		public void setNumColumns(int numColumns) {
			mNumColumns = numColumns;
		}

		public int getNumColumns() {
			return mNumColumns;
		}

		/**
		 * Returns early for an unchanged height, so no needless refresh is triggered.
		 */
		public void setItemHeight(int height) {
			if (height == mItemHeight) {
				return;
			}
			mItemHeight = height;
			notifyDataSetChanged();
		}

		public Sticker_Photo getItem(int position) {
			return _feed.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			ViewHolder holder;
			// Inflates a row only when there is no recycled view, and caches its child views in a
			// ViewHolder tag so reused rows skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.grid_item_eye, null);

				holder.cover = (ImageView) v.findViewById(R.id.cover);
				holder.select_mark = (ImageView) v
						.findViewById(R.id.select_mark);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}
			photo = getItem(position);

			// A non-zero ImageId is a bundled drawable. Otherwise Picasso loads the thumbnail URL
			// and shows the loader drawable until it arrives. Both branches set the mark's
			// visibility, because recycled rows may still show an old mark.
			if (photo.ImageId != 0) {
				holder.cover.setImageResource(photo.ImageId);

				if (selected_mark_pos == position) {
					holder.select_mark.setVisibility(View.VISIBLE);
				} else {
					holder.select_mark.setVisibility(View.GONE);
				}
			} else {
				Picasso.with(getApplicationContext())
						.load(photo.getImageThumbnail())
						.placeholder(R.drawable.loader).into(holder.cover);

				if (selected_mark_pos == position) {
					holder.select_mark.setVisibility(View.VISIBLE);
				} else {
					holder.select_mark.setVisibility(View.GONE);
				}

			}

			holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);

			return v;
		}
	}

	/**
	 * Shared by both adapters. ImageAdapter_main never looks up select_mark, so it stays null
	 * there.
	 */
	class ViewHolder {
		ImageView cover;
		ImageView select_mark;

	}

	/**
	 * Reads main_feed directly, so any change to main_feed must happen on the UI thread and be
	 * followed by notifyDataSetChanged.
	 */
	public class ImageAdapter_main extends BaseAdapter {
		private int mItemHeight = 0;
		private int mNumColumns = 0;
		private LayoutInflater mInflater;
		private Sticker_Photo photo;

		public ImageAdapter_main() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return main_feed.size();
		}

		public void setNumColumns(int numColumns) {
			mNumColumns = numColumns;
		}

		public int getNumColumns() {
			return mNumColumns;
		}

		public void setItemHeight(int height) {
			if (height == mItemHeight) {
				return;
			}
			mItemHeight = height;
			notifyDataSetChanged();
		}

		public Sticker_Photo getItem(int position) {
			return main_feed.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.grid_item_eye, null);

				holder.cover = (ImageView) v.findViewById(R.id.cover);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}
			photo = getItem(position);

			if (photo.ImageId != 0) {
				holder.cover.setImageResource(photo.ImageId);
			} else {

				Picasso.with(getApplicationContext())
						.load(photo.getImageThumbnail()).into(holder.cover);
			}

			holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);

			return v;
		}
	}

	/**
	 * The bars handled by the activity act only on release, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * For hue, progress minus 180 is the shift; progress 200 gives +20 and 180 gives none. For
	 * intensity, progress minus 10 is the size change; progress 15 gives +5. Brightness and
	 * contrast rebuild both cropped bitmaps from the CropSelect originals.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		switch (seekBar.getId()) {
		case R.id.seek_hue:
			// Base copies are taken only when missing, so every hue shift is applied to the same
			// unshifted image.
			if (bitmapEL == null) {
				bitmapEL = EyeView.selected_eyeL.copy(Bitmap.Config.ARGB_8888, true);
			}
			if (bitmapER == null) {
				bitmapER = EyeView.selected_eyeR.copy(Bitmap.Config.ARGB_8888, true);
			}
			// getEyes() is 1 for the left eye, 2 for the right and -1 for both, as set by the eye
			// buttons in onClick. With -1 both branches run.
			if (EyeView.getEyes() == 1 || EyeView.getEyes() == -1) {
				EyeView.selected_eyeL = ColorFilter.gethueBitmap(bitmapEL,
						seekBar.getProgress() - 180);
			}
			if (EyeView.getEyes() == 2 || EyeView.getEyes() == -1) {
				EyeView.selected_eyeR = ColorFilter.gethueBitmap(bitmapER,
						seekBar.getProgress() - 180);
			}
			EyeView.setEye(showImageview, null, null, -1, borderWidth, color,
					false, alpha);
			break;

		case R.id.seek_intencity:
			if (EyeView.getEyes() == 1 || EyeView.getEyes() == -1) {
				EyeView.setSizeLeft(seek_intencity.getProgress() - 10);
			}
			if (EyeView.getEyes() == 2 || EyeView.getEyes() == -1) {
				EyeView.setSizeRight(seek_intencity.getProgress() - 10);
			}
			EyeView.setEye(showImageview, null, null, -1, borderWidth, color,
					false, alpha);
			break;

		case R.id.seek_border:
			// The new width applies to every later setEye call.
			borderWidth = seekBar.getProgress();
			EyeView.setEye(showImageview, null, null, -1, borderWidth, color,
					false, alpha);
			break;
		case R.id.seek_bright:
			EyeSelect_Activity.bitmap[0] = ColorFilter.SET_BRIGHTNESS(
					CropSelect_Activity.bitmap[0], seekBar.getProgress());
			EyeSelect_Activity.bitmap[1] = ColorFilter.SET_BRIGHTNESS(
					CropSelect_Activity.bitmap[1], seekBar.getProgress());
			// invalidate only schedules a redraw; it does not call setEye.
			EyeView.invalidate();
			break;

		case R.id.seek_contrast:
			EyeSelect_Activity.bitmap[0] = ColorFilter.SET_CONTRAST(
					CropSelect_Activity.bitmap[0], seekBar.getProgress());
			EyeSelect_Activity.bitmap[1] = ColorFilter.SET_CONTRAST(
					CropSelect_Activity.bitmap[1], seekBar.getProgress());
			EyeView.invalidate();
			break;
		}

	}

	/**
	 * The eye buttons set which eye later edits target: 1 for left, 2 for right, -1 for both. The
	 * other cases show one adjust panel and hide the rest.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.both_eye:
			changebackgroundEye(R.id.both_eye);

			EyeView.setEyes(-1);

			break;
		case R.id.left_eye:
			changebackgroundEye(R.id.left_eye);

			EyeView.setEyes(1);

			break;
		case R.id.right_eye:
			changebackgroundEye(R.id.right_eye);

			EyeView.setEyes(2);

			break;

		case R.id.imageView_seek:
			findViewById(R.id.seek_linear).setVisibility(View.GONE);
			imageView_seek_show.setVisibility(View.VISIBLE);
			findViewById(R.id.line).setVisibility(View.GONE);
			imageView_seek.setVisibility(View.GONE);
			break;

		case R.id.imageView_seek_show:
			findViewById(R.id.seek_linear).setVisibility(View.VISIBLE);
			imageView_seek.setVisibility(View.VISIBLE);
			imageView_seek_show.setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.VISIBLE);
			break;

		case R.id.size:
			findViewById(R.id.size_rel).setVisibility(View.VISIBLE);
			break;

		case R.id.intensity:
			findViewById(R.id.intencity_rel).setVisibility(View.VISIBLE);
			findViewById(R.id.seek_opacity_rel).setVisibility(View.GONE);
			findViewById(R.id.hue_rel).setVisibility(View.GONE);
			changebackgroundAdjust(R.id.intensity);
			break;
		case R.id.opacity:
			findViewById(R.id.seek_opacity_rel).setVisibility(View.VISIBLE);
			findViewById(R.id.hue_rel).setVisibility(View.GONE);
			findViewById(R.id.intencity_rel).setVisibility(View.GONE);
			changebackgroundAdjust(R.id.opacity);
			break;

		case R.id.hue:
			findViewById(R.id.hue_rel).setVisibility(View.VISIBLE);
			findViewById(R.id.seek_opacity_rel).setVisibility(View.GONE);
			findViewById(R.id.intencity_rel).setVisibility(View.GONE);
			changebackgroundAdjust(R.id.hue);
			break;

		case R.id.compare_eye:

			// Passes the current flag to setEye, then flips it, so the first tap sends true and
			// enters compare mode.
			if (isActivate) {
				EyeView.setEye(showImageview, null, null, -1, borderWidth,
						color, isActivate, alpha);

				isActivate = false;

			} else {

				EyeView.setEye(showImageview, null, null, -1, borderWidth,
						color, isActivate, alpha);

				isActivate = true;

			}
			break;

		// Hides the tutorial animation together with its close button.
		case R.id.cross:
			gifWebView.setVisibility(View.GONE);
			findViewById(R.id.cross).setVisibility(View.GONE);

			break;

	
		}

		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the banner while the activity is in the background; onResume restarts it.
		adView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	/**
	 * Saves EyeView.Original_bmp1 as a PNG. The bitmap is read on the UI thread in onPreExecute
	 * and compressed in the background; onPostExecute reports the outcome.
	 */
	class SaveImage extends AsyncTask<Void, Void, Void> {
		boolean isSaved = false;
		Bitmap bmp = null;
		boolean isShare = false;

		String fileName = null;

		private ProgressDialog dialog;

		public SaveImage(boolean share) {
			isShare = share;
			dialog = ProgressDialog
					.show(EyeSelect_Activity.this,
							getApplicationContext().getString(
									R.string.saving_title),
							getApplicationContext().getString(
									R.string.saving_to_sd), true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			bmp = EyeView.Original_bmp1;
		}

		@Override
		protected Void doInBackground(Void... params) {

			final String dirName = Environment.getExternalStorageDirectory()
					.toString() + "/Hair & Eye Color";
			File folder = new File(dirName);
			// Creates the save folder, including any missing parents, on first use.
			if (folder.exists() == false) {
				folder.mkdirs();
			}

			try {

				// The name has one-second precision, so two saves within the same second write to
				// the same path.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				Date now = new Date();
				fileName = folder.getAbsolutePath() + "/" + formatter.format(now)
						+ ".png";

			} catch (Exception e) {
			}

			FileOutputStream out = null;

			try {

				out = new FileOutputStream(fileName);
				// PNG is lossless, so the quality argument 90 has no effect. isSaved stays false
				// if compress fails or an exception is thrown.
				isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				try {
					if (out != null) {
						out.close();
					}
				} catch (Throwable ignore) {
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);

			dialog.cancel();

			// Asks the media scanner to index the file so gallery apps can find it.
			updateMedia(fileName);

			if (isSaved == true) {

				Toast.makeText(EyeSelect_Activity.this, "Picture Is Saved!",
						Toast.LENGTH_SHORT).show();

				final Dialog alert = new Dialog(EyeSelect_Activity.this);
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.setContentView(R.layout.save_dialog);
				alert.findViewById(R.id.gallery).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

								// Sends the saved file as an image/png stream through a chooser,
								// with read permission granted on the Uri.
								Intent share = new Intent();
								share.setAction(Intent.ACTION_SEND);
								share.putExtra(Intent.EXTRA_STREAM, Uri
										.fromFile(new File(fileName)));
								share.setType("image/png");
								share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								startActivity(Intent.createChooser(share,
										"send"));
								alert.dismiss();

							}
						});
				alert.findViewById(R.id.exit).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Closes the editor straight from the saved dialog.
								EyeSelect_Activity.this.finish();
							}
						});
				alert.show();
			}
		}

		private void updateMedia(String filepath) {
			MediaScannerConnection.scanFile(EyeSelect_Activity.this,
					new String[] { filepath }, null, null);
		}
	}

}
