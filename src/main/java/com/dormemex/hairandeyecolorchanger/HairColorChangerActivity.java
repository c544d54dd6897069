/*
 * Runs the hair recoloring screen. The user paints a hair mask on a PaintView over
 * MainActivity.bitmap, picks a color from a two-level swatch list, and tunes it with hue, RGB and
 * blend-mode controls. A finishing stage then offers adjustments, filter effects and saving to
 * external storage. Two ViewFlippers and many visibility toggles make up the stages, and
 * onBackPressed walks them back one per press before asking to exit. The chosen hair, blend code
 * and RGB values are resent to paintView.setHairSelect whenever one changes, while bitmap_filtered
 * holds the base image for adjustments and effects. Swatch lists load on worker threads and are
 * appended on the UI thread through myHandler.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dormemex.hairandeyecolorchanger.adapters.HorizontalImageAdapterEffects;
import com.dormemex.hairandeyecolorchanger.model.Sticker_Photo;
import com.dormemex.hairandeyecolorchanger.parser.Sticker_Parser;
import com.example.colorrgb_ndk.RGBColorChangeR;
import com.example.showgiftutorial.GifWebView;
import com.valbefen.new_filters.Magic_Activity;
import com.valbefen.new_filters.New_Filters;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the seek bar listener for the adjustment panel slider and as the click listener for
 * views that dispatch to it. Both callbacks branch on state that other methods set: txtTitle and
 * the clicked view id.
 */
public class HairColorChangerActivity extends Activity implements
		OnSeekBarChangeListener, OnClickListener {

	/**
	 * Channel values passed to RGBColorChangeR.setChangeInRGB. The neutral start 127 is what both
	 * the reset button and a new swatch pick restore, matching the seek bar positions they set.
	 */
	private int green = 127, blue = 127, red = 127;
	private SeekBar scrollsellect, seek_blue, seek_green, seek_red;
	/**
	 * Tag of the last adjustment button clicked. onStopTrackingTouch compares it with HUE, BLUR,
	 * SHARP, BRIGHT, CONTRAST or SATURATION; an empty or other tag makes the slider change
	 * nothing.
	 */
	private String txtTitle = "";
	int visiblechild_id = R.id.panel_color;
	private SeekBar scrolladjust;
	/**
	 * Base image for adjustments and filter effects, read from MainActivity.bitmap when the
	 * activity object is built. The adjust tab replaces it with paintView.getsavingBitmap(), and
	 * setApplyEffect replaces it with the image on screen.
	 */
	private Bitmap bitmap_filtered = MainActivity.bitmap;
	HorizontalView effeclist,haircolorlist,hairselectlist_select;
	LinearLayout hue, saturation, blur, sharp, brightness, contarst,overlay,color,soft,hard,hardlight,lineardodge,add,reflect,screen,vividlight,
			paintlinear, eraserlinear, adjustlinear, effectlinear,blend_linear,Color_linear,save_linear;
	ImageView hue_v, saturation_v, blur_v, sharp_v, brightness_v, contarst_v,
			paint, eraser, adjust, effect, help_v,overlay_v,soft_v,hard_v,hardlight_v,lineardodge_v,screen_v,reflect_v,add_v,blend_v,vividlight_v,color_v;
	/**
	 * vFliper switches between the tool panels of the bottom bar; vfliper_hair switches between
	 * the first-level and second-level swatch lists. Both use the same bottom slide animations.
	 */
	ViewFlipper vFliper,vfliper_hair;
	PaintView paintView;
	/**
	 * Blend code passed to paintView.setHairSelect. The default 1 is the same value the soft
	 * button sets.
	 */
	private int SelectedBlendType = 1;
	LinearLayout linear_seek, brush_linear,back_linear,next_linear,help_linear;
	ImageButton brush_size_1, brush_size_2, brush_size_3, brush_size_4, brush_size_5;
	RelativeLayout strok_relative;
	LinearLayout done_linear;
	/**
	 * Color key of the chosen swatch. It starts at the first entry of
	 * Sticker_Parser.mhashcolorsIds1 so that the initial setHairSelect call at the end of onCreate
	 * has a value.
	 */
	String SelectedHair = Sticker_Parser.mhashcolorsIds1[0];
	HorizontalScrollView blend_list;
	SeekBar seek_hue;
	ImageView color_h,back, imageview;
	Handler handler = new Handler();
	Sticker_Parser sParser;
	AdView adView;
	String[] some_array ;
	/**
	 * _feed backs the second-level swatch list and main_feed the first-level list. Both change
	 * only on the UI thread: in click handlers or in runnables posted to myHandler.
	 */
	ArrayList<Sticker_Photo> _feed = new ArrayList<Sticker_Photo>();
	ArrayList<Sticker_Photo> main_feed = new ArrayList<Sticker_Photo>();
	private ImageAdapter imgadptr;
	private ImageAdapter_main imgadptr_main;
	private HorizontalImageAdapterEffects effectadptr;
	/**
	 * Created together with the activity on the main thread, so runnables posted from the loader
	 * threads run on the thread where adapters may be notified.
	 */
	private Handler myHandler = new Handler();
	Animation slideanimationIN,slideanimationOUT;
	/**
	 * Public static thumbnail of MainActivity.bitmap. Each onCreate rebuilds it at 100 by 100
	 * pixels, whatever the source's aspect ratio.
	 */
	public static Bitmap smallBitmap ;
	private ImageView imageview_over;
	/**
	 * True while the finishing stage is shown. It is set by next_linear and cleared by
	 * onBackPressed, which reads it to decide whether to restore the save button or the brush and
	 * next controls.
	 */
	private boolean ispaintdon = false;
	/**
	 * Set by the first touch on paintView. Color_linear refuses to open the color tools until it
	 * is true.
	 */
	private boolean isnextDone=false;
	/**
	 * Set after any RGB slider is released. The rgb toggle shows the reset button only when it is
	 * true.
	 */
	private boolean isvalueChanged=false;
	InterstitialAd interstitialAd;
	private GifWebView gifWebView;
	private boolean firsttime;
	SharedPreferences sharedPreferences;

	// Highlights the chosen brush size button and applies its stroke width
	private OnClickListener onclick_brush_size = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// All five buttons first get their unselected drawables, so after the switch exactly
			// one shows as selected. An id outside the five leaves none selected and the stroke
			// width unchanged.
			brush_size_1.setBackgroundResource(R.drawable.circle_f_hover);
			brush_size_2.setBackgroundResource(R.drawable.circle_e_hover);
			brush_size_3.setBackgroundResource(R.drawable.circle_d_hover);
			brush_size_4.setBackgroundResource(R.drawable.circle_c_hover);
			brush_size_5.setBackgroundResource(R.drawable.circle_b_hover);
			switch (v.getId()) {
			case R.id.brush_size_1:
				// Stroke widths step 5, 10, 20, 30 and 40 from the first button to the fifth.
				paintView.setstrokewidth(5);
				brush_size_1.setBackgroundResource(R.drawable.circle_f);
				break;
			case R.id.brush_size_2:
				paintView.setstrokewidth(10);
				brush_size_2.setBackgroundResource(R.drawable.circle_e);
				break;
			case R.id.brush_size_3:
				paintView.setstrokewidth(20);
				brush_size_3.setBackgroundResource(R.drawable.circle_d);
				break;
			case R.id.brush_size_4:
				paintView.setstrokewidth(30);
				brush_size_4.setBackgroundResource(R.drawable.circle_c);
				break;
			case R.id.brush_size_5:
				paintView.setstrokewidth(40);
				brush_size_5.setBackgroundResource(R.drawable.circle_b_);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and requestWindowFeature come before setContentView, because the
		// platform rejects feature requests once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hair_color_changer);
		smallBitmap = Bitmap.createScaledBitmap(MainActivity.bitmap, 100, 100, true);
		// The string array labels local first-level entries by position, so its order must follow
		// the local list that Sticker_Parser returns.
		some_array =getResources().getStringArray(R.array.colors);
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
        // The interstitial is requested up front. It is shown only if it has finished loading when
        // the user saves or confirms exit.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest1 = new AdRequest.Builder() .build(); 
        interstitialAd.loadAd(adRequest1);
       
        // Sends one screen-view hit per onCreate through the app tracker, with advertising-id
        // collection enabled.
        Tracker t = ((AppStarting) HairColorChangerActivity.this.getApplication()).getTracker(AppStarting.TrackerName.APP_TRACKER); // Get tracker.
        t.enableAdvertisingIdCollection(true);
		t.setScreenName("Hair Color Change Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
		
		  LayoutInflater inflater1 = (LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	        // Inflating with a root attaches activity_play to main_relative_view_second and
	        // returns that root, so the lookups below search the whole container. The cross button
	        // is routed to this activity's onClick.
	        RelativeLayout view = (RelativeLayout) inflater1.inflate(R.layout.activity_play, (RelativeLayout)findViewById(R.id.main_relative_view_second)); 
	        view.findViewById(R.id.cross).setOnClickListener(this);
	        gifWebView = (GifWebView) view.findViewById(R.id.tutoriial_toShown);
		gifWebView.setGifAssetPath("file:///android_asset/responsive/hair-cilor_final.html");
		imageview = (ImageView) findViewById(R.id.imageview);
		imageview.setImageBitmap(MainActivity.bitmap);
		imageview_over = (ImageView) findViewById(R.id.imageview_over);
		vFliper = (ViewFlipper) findViewById(R.id.vFliper);
		vFliper.setInAnimation(this, R.anim.anim_panel_in_bottom);
		vFliper.setOutAnimation(this, R.anim.anim_panel_out_bottom);
		
		vfliper_hair = (ViewFlipper) findViewById(R.id.vfliper_hair);
		vfliper_hair.setInAnimation(this, R.anim.anim_panel_in_bottom);
		vfliper_hair.setOutAnimation(this, R.anim.anim_panel_out_bottom);
		
		// The adjustment panel slider reports to this activity, and only its onStopTrackingTouch
		// applies an effect.
		scrolladjust = (SeekBar) findViewById(R.id.panel_color).findViewById(R.id.scroll_seek);
		scrolladjust.setOnSeekBarChangeListener(this);
		
		
		 strok_relative = (RelativeLayout) findViewById(R.id.strok_relative);
		 // An alpha of 150 out of 255 leaves the stroke panel's background partly see-through.
		 strok_relative.getBackground().setAlpha(150);
		
		eraserlinear = (LinearLayout) findViewById(R.id.eraserlinear);
		paintlinear = (LinearLayout) findViewById(R.id.paintlinear);
		adjustlinear = (LinearLayout) findViewById(R.id.adjustlinear);
		effectlinear = (LinearLayout) findViewById(R.id.effectlinear);
		Color_linear = (LinearLayout) findViewById(R.id.Color_linear);
		slideanimationIN = AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom);
		slideanimationOUT = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
		paintView = (PaintView) findViewById(R.id.paintview);
		paintView.setImageBitmap(MainActivity.bitmap);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		firsttime = sharedPreferences.getBoolean("FirsTime_Hair", true);
		// The tutorial appears on the first visit only. The flag is written false right after
		// showing it, and commit finishes the write before onCreate continues.
		if (firsttime) {
			gifWebView.setVisibility(View.VISIBLE);
			findViewById(R.id.cross).setVisibility(View.VISIBLE);
			sharedPreferences.edit().putBoolean("FirsTime_Hair", false).commit();
		}

		haircolorlist= (HorizontalView) findViewById(R.id.hairselectlist);
		sParser = new Sticker_Parser();
		haircolorlist.setAdapter(imgadptr_main = new ImageAdapter_main());
		haircolorlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Setting a fresh ImageAdapter before loading makes any load still pending for the
				// previous category find a different imgadptr and drop its items.
				hairselectlist_select.setAdapter(imgadptr = new ImageAdapter());
				_feed.clear();
				// A local entry (nonzero ImageId) opens the local sub-list at index pos; a catalog
				// entry opens by its category id. For example, tapping local entry 2 calls
				// loadImages("", 2).
				if(main_feed.get(pos).ImageId !=0){
				loadImages("",pos);
				}else
				loadImages(main_feed.get(pos).getCategoryId(),1);
				// Flips to the second-level list. onBackPressed flips back while this flipper
				// shows a child above 0.
				vfliper_hair.showNext();
			}
		});
		
		
		hairselectlist_select= (HorizontalView) findViewById(R.id.hairselectlist_select);
		hairselectlist_select.setAdapter(imgadptr = new ImageAdapter());
		hairselectlist_select.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Picking a swatch resets hue progress to 180, which maps to a shift of 0, and
				// resets the channels to 127. setProgress never calls onStopTrackingTouch, so the
				// fields are reset by hand to stay in step with the bars.
				seek_hue.setProgress(180);
				red=127;
				green=127;
				blue=127;
				seek_blue.setProgress(127);
				seek_green.setProgress(127);
				seek_red.setProgress(127);
				if(_feed.get(pos).ImageId !=0)
				{
					SelectedHair =_feed.get(pos)._color;
					// The last arguments carry the reset hue progress and the three neutral
					// channels. Local and catalog swatches both pass the item's _color as the hair
					// key.
					paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,127,127,127);
				}else{
					SelectedHair=_feed.get(pos)._color;
					paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,127,127,127);
				}
				// Moves the check mark to the tapped swatch; notifyDataSetChanged redraws the rows
				// so the previous mark disappears.
				imgadptr.selected_mark_pos=pos;
				imgadptr.notifyDataSetChanged();
				// imageview shows the recolored mainbitmap that setHairSelect prepared.
				imageview.setImageBitmap(paintView.mainbitmap);
			}
		});
		
		
		
		
		// Local entries are added before the catalog ones. ImageAdapter_main depends on this
		// order, because it labels local items by position from some_array. They are loaded off
		// the UI thread and handed to the list on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<Sticker_Photo> items = new ArrayList<Sticker_Photo>();
				items.addAll(Sticker_Parser.getPhotosFromLocal("main",1,1));
				items.addAll(sParser.getPhotos_catMain("",1));
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						main_feed.addAll(items);
						imgadptr_main.notifyDataSetChanged();
					}
				});
			}
		}).start();
		effeclist = (HorizontalView) findViewById(R.id.effeclist);
		effeclist.setAdapter(effectadptr = new HorizontalImageAdapterEffects(getApplicationContext()));
		effeclist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Filters run on a worker thread behind a progress dialog the user cannot cancel.
				// Each filter gets an ARGB_8888 mutable copy rather than bitmap_filtered itself.
				new AsyncTask<Void, Void, Void>() {
					Bitmap filter_bitmap;
					private ProgressDialog pd;
					private int[] pixel;

					@Override
					protected void onPreExecute() {
						pd = new ProgressDialog(HairColorChangerActivity.this);
						pd.setTitle("Processing...");
						pd.setMessage("Please wait.");
						pd.setCancelable(false);
						pd.setIndeterminate(true);
						pd.show();
					}

					@Override
					protected Void doInBackground(Void... params) {
						 // Positions 0 to 16 index New_Filters.getOldFilter directly, so position
						 // 5 becomes getOldFilter(copy, 5). Position 17 gives the saturated effect
						 // and 18 gives sepia.
						 if (position < 17) {
						 filter_bitmap = New_Filters.getOldFilter(
						 bitmap_filtered.copy(Bitmap.Config.ARGB_8888,
						 true), position);
						 } else {
						 switch (position) {
						 case 17:
						 filter_bitmap = EffectsTo.getApplySaturatedBmp(bitmap_filtered.copy(
						 Bitmap.Config.ARGB_8888, true));
						 break;
						 case 18:
						 filter_bitmap = EffectsTo.getSepiaBmp(bitmap_filtered.copy(
						 Bitmap.Config.ARGB_8888, true));
						 break;
						 
						 }
						 }
						 // Each filtered result then passes through GetBlurredBitmap with an
						 // amount of 1.
						 filter_bitmap = ColorFilter.GetBlurredBitmap(filter_bitmap, 1);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// The result replaces paintView's image through setImageBitmap1 only when
						// it is non-null. The dialog closes before Magic_Activity starts.
						if (filter_bitmap != null)
							paintView.setImageBitmap1(filter_bitmap);
						if (pd != null) {
							pd.dismiss();
						}
						  startActivity(new Intent(HairColorChangerActivity.this,Magic_Activity.class));
					}
				}.execute((Void[]) null);
				// The selection mark moves at once, while the filter is still running in the
				// background.
				effectadptr.selected_mark_pos = position;
				effectadptr.notifyDataSetChanged();
			}
		});

		blend_linear = (LinearLayout) findViewById(R.id.blend_linear);
		blend_linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the blend-mode list in place of the other lists and hides the save and
				// stroke controls, then flips vFliper forward so back can return.
				changebackground(R.id.blend_v);
				effeclist.setVisibility(View.GONE);
				save_linear.setVisibility(View.GONE);
				vfliper_hair.setVisibility(View.GONE);
				findViewById(R.id.h_scroll_view).setVisibility(View.GONE);
				blend_list.setVisibility(View.VISIBLE);
				strok_relative.setVisibility(View.GONE);
				vFliper.showNext();
			}
		});
		done_linear = (LinearLayout) findViewById(R.id.done_linear);
		done_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done works in two presses. The first commits the panel's preview into
				// bitmap_filtered while the panel is still visible, then hides the panel. The
				// second, with the panel gone, makes setApplyEffect hand the result to paintView
				// and step back.
				if(findViewById(R.id.panel_color).getVisibility()==View.VISIBLE){
				setApplyEffect();
				findViewById(R.id.panel_color).setVisibility(View.GONE);
				}else if(bitmap_filtered!=null){
					setApplyEffect();
				}
			}
		});
		
		adjust = (ImageView) findViewById(R.id.adjustment);
		adjustlinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changebackground(R.id.adjustment);
				
				// Entering adjustments snapshots the painted result into bitmap_filtered, and
				// imageview shows it in place of paintView, so each slider works from what was
				// painted.
				imageview.setImageBitmap((bitmap_filtered=paintView.getsavingBitmap()));
				findViewById(R.id.h_scroll_view).setVisibility(View.VISIBLE);
				paintView.setVisibility(View.GONE);
				vfliper_hair.setVisibility(View.GONE);
				effeclist.setVisibility(View.GONE);
				imageview.setVisibility(View.VISIBLE);
				done_linear.setVisibility(View.VISIBLE);
				blend_list.setVisibility(View.GONE);
				save_linear.setVisibility(View.GONE);
				strok_relative.setVisibility(View.GONE);
				
				vFliper.showNext();
			}
		});

		
		effect = (ImageView) findViewById(R.id.effect);
		color_h = (ImageView) findViewById(R.id.color_h);
		help_v = (ImageView) findViewById(R.id.help_v);
		blend_v = (ImageView) findViewById(R.id.blend_v);
		//Effecttors
		sharp_v = (ImageView) findViewById(R.id.sharp_v);
		blur_v = (ImageView) findViewById(R.id.blur_v);
		saturation_v = (ImageView) findViewById(R.id.saturation_v);
		hue_v = (ImageView) findViewById(R.id.hue_v);
		contarst_v = (ImageView) findViewById(R.id.contarst_v);
		//BlendModes
		soft_v = (ImageView) findViewById(R.id.soft_v);
		overlay_v = (ImageView) findViewById(R.id.overlay_v);
		color_v = (ImageView) findViewById(R.id.color_v);
		hard_v = (ImageView) findViewById(R.id.hard_v);
		hardlight_v = (ImageView) findViewById(R.id.hardlight_v);
		lineardodge_v = (ImageView) findViewById(R.id.lineardodge_v);
		add_v = (ImageView) findViewById(R.id.add_v);
		reflect_v = (ImageView) findViewById(R.id.reflect_v);
		screen_v = (ImageView) findViewById(R.id.screen_v);
		vividlight_v = (ImageView) findViewById(R.id.vividlight_v);
		brightness_v = (ImageView) findViewById(R.id.brightness_v);
		
		
		effectlinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changebackground(R.id.effect);
				vfliper_hair.setVisibility(View.GONE);
				effeclist.setVisibility(View.VISIBLE);
				findViewById(R.id.h_scroll_view).setVisibility(View.GONE);
				blend_list.setVisibility(View.GONE);
				save_linear.setVisibility(View.GONE);
				strok_relative.setVisibility(View.GONE);
				vFliper.showNext();
			}
		});

		
		paint = (ImageView) findViewById(R.id.paint);
		paintlinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The paint tab turns the eraser off and shows the current recolored mainbitmap
				// with the swatch lists.
				changebackground(R.id.paint);
				paintView.setEraser(false);
				save_linear.setVisibility(View.GONE);
				effeclist.setVisibility(View.GONE);
				blend_list.setVisibility(View.GONE);
				imageview.setImageBitmap(paintView.mainbitmap);
				vfliper_hair.setVisibility(View.VISIBLE);
					
			}
		});
		eraser = (ImageView) findViewById(R.id.eraser);
		eraserlinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changebackground(R.id.eraser);
				effeclist.setVisibility(View.GONE);
				// The same paintView strokes now erase. Only the paint tab and Color_linear set
				// the eraser back to false.
				paintView.setEraser(true);
			}
		});

		back = (ImageView) findViewById(R.id.back);
		brush_size_1= (ImageButton) findViewById(R.id.brush_size_1);
		brush_size_2= (ImageButton) findViewById(R.id.brush_size_2);
		brush_size_3= (ImageButton) findViewById(R.id.brush_size_3);
		brush_size_4= (ImageButton) findViewById(R.id.brush_size_4);
		brush_size_5= (ImageButton) findViewById(R.id.brush_size_5);
		
		brush_size_1.setOnClickListener(onclick_brush_size);
		brush_size_2.setOnClickListener(onclick_brush_size);
		brush_size_3.setOnClickListener(onclick_brush_size);
		brush_size_4.setOnClickListener(onclick_brush_size);
		brush_size_5.setOnClickListener(onclick_brush_size);
		save_linear=(LinearLayout) findViewById(R.id.save_linear);
		save_linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The interstitial shows only if it is ready; saving starts either way.
				if (interstitialAd.isLoaded()) { 
					interstitialAd.show();} 
					
				new SaveImage(true).execute();
			}
		});
		
		
		
		// blend_list and the views below are found after the tab listeners that use them were set.
		// This works because those listeners run only after onCreate returns.
		blend_list = (HorizontalScrollView) findViewById(R.id.blend_list);
		linear_seek = (LinearLayout) findViewById(R.id.linear_seek);
		brush_linear = (LinearLayout) findViewById(R.id.brush_linear);
		blur = (LinearLayout) findViewById(R.id.blur);
		saturation = (LinearLayout) findViewById(R.id.saturation);
		hue = (LinearLayout) findViewById(R.id.hue);
		sharp = (LinearLayout) findViewById(R.id.sharp);
		brightness = (LinearLayout) findViewById(R.id.brightness);
		contarst = (LinearLayout) findViewById(R.id.contarst);
		//Blend mode
		soft=(LinearLayout) findViewById(R.id.soft);
		overlay=(LinearLayout) findViewById(R.id.overlay);
		color=(LinearLayout) findViewById(R.id.color);
		hard=(LinearLayout) findViewById(R.id.hard);
		hardlight=(LinearLayout) findViewById(R.id.hardlight);
		lineardodge=(LinearLayout) findViewById(R.id.lineardodge);
		add=(LinearLayout) findViewById(R.id.add);
		reflect=(LinearLayout) findViewById(R.id.reflect);
		screen=(LinearLayout) findViewById(R.id.screen);
		vividlight=(LinearLayout) findViewById(R.id.vividlight);
		
		seek_hue= (SeekBar) findViewById(R.id.seek_hue);
		seek_hue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release the preview filter is dropped and the real shift is built from
				// mainbitmapcpy, so repeated shifts do not stack. Progress 180 gives a shift of 0,
				// and progress 90 gives -90.
				imageview.setColorFilter(null);
				paintView.mainbitmap =ColorFilter.gethueBitmap(paintView.mainbitmapcpy , seekBar.getProgress()-180);
				imageview.setImageBitmap(paintView.mainbitmap);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While dragging, the unshifted copy is shown and the adjustHue color matrix
				// previews the shift, so no bitmap is rebuilt on each step.
				imageview.setImageBitmap(paintView.mainbitmapcpy);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only the ImageView's color filter changes here, so the preview is cheap; the
				// bitmap itself changes in onStopTrackingTouch.
				imageview.setColorFilter(ColorFilter.adjustHue(progress-180));
			}
		});
		
		seek_red=(SeekBar) findViewById(R.id.red_seek);
		seek_red.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				 // Each release rebuilds mainbitmap from mainbitmapcpy with all three current
				 // channels, so only the final position counts. The assignment inside the argument
				 // list stores the new red for the green, blue and reset handlers.
				 paintView.mainbitmap = RGBColorChangeR.setChangeInRGB(paintView.mainbitmapcpy, paintView.mainbitmap, (red=seek_red.getProgress()),green,blue);
				 paintView.invalidate();	
				 isvalueChanged=true;
				 imageview.invalidate();
				 // Once a channel has moved, the reset button appears and isvalueChanged keeps it
				 // available when the rgb toggle is reopened.
				 findViewById(R.id.reset_btn).setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});
		
		seek_green=(SeekBar) findViewById(R.id.green_seek);
		seek_green.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				 // Same rebuild as red, storing green and reusing the current red and blue.
				 paintView.mainbitmap = RGBColorChangeR.setChangeInRGB(paintView.mainbitmapcpy, paintView.mainbitmap, red, (green=seek_green.getProgress()),blue);
				 paintView.invalidate();
				 isvalueChanged=true;
				 findViewById(R.id.reset_btn).setVisibility(View.VISIBLE);
				 imageview.invalidate();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});
		
		seek_blue=(SeekBar) findViewById(R.id.blue_seek);
		seek_blue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				 // Same rebuild as red, storing blue and reusing the current red and green.
				 paintView.mainbitmap = RGBColorChangeR.setChangeInRGB(paintView.mainbitmapcpy, paintView.mainbitmap, red,green,(blue=seek_blue.getProgress()));
				 paintView.invalidate();
				 imageview.invalidate();
				 isvalueChanged=true;
				 findViewById(R.id.reset_btn).setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		
		back_linear=(LinearLayout) findViewById(R.id.back_linear);
		back_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The on-screen back button goes through onBackPressed, so it walks the stages the
				// same way as the system back key.
				onBackPressed();
			}
		});
		next_linear=(LinearLayout) findViewById(R.id.next_linear);
		next_linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Switches to the finishing stage. The painting tools hide and blend, adjust,
					// effect and save appear. ispaintdon becomes true so onBackPressed knows which
					// stage to undo, and paintView.painting is cleared before the redraw.
					strok_relative.setVisibility(View.GONE);
					blend_linear.setVisibility(View.VISIBLE);
					adjustlinear.setVisibility(View.VISIBLE);
					effectlinear.setVisibility(View.VISIBLE);
					next_linear.setVisibility(View.GONE);
					save_linear.setVisibility(View.VISIBLE);
					help_linear.setVisibility(View.GONE);
					brush_linear.setVisibility(View.GONE);
					Color_linear.setVisibility(View.GONE);
					paintlinear.setVisibility(View.GONE);
					effeclist.setVisibility(View.GONE);
					blend_list.setVisibility(View.GONE);
					imageview.setImageBitmap(paintView.mainbitmap);
					done_linear.setVisibility(View.GONE);
					save_linear.setVisibility(View.VISIBLE);
					paintView.setVisibility(View.VISIBLE);
					eraserlinear.setVisibility(View.GONE);
					findViewById(R.id.rgb_relative).setVisibility(View.GONE);
					ispaintdon=true;
					paintView.painting=false;
					paintView.invalidate();
				
			}
		});
		Color_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isnextDone is set by the first touch on paintView, so the color tools open only
				// after some painting has begun.
				if(isnextDone)
				{
					changebackground(R.id.paint);
					paintView.setEraser(false);
					vfliper_hair.setVisibility(View.VISIBLE);
					vFliper.showNext();
					next_linear.setVisibility(View.GONE);
					paintView.setVisibility(View.GONE);
					linear_seek.setVisibility(View.VISIBLE);
					imageview.setVisibility(View.VISIBLE);
					// Lays the image from get_inverted_croped_image over imageview while the color
					// tools are open. onBackPressed hides this overlay together with the RGB
					// controls.
					imageview_over.setImageBitmap(paintView.get_inverted_croped_image());
					imageview_over.setVisibility(View.VISIBLE);
					strok_relative.setVisibility(View.VISIBLE);
					brush_linear.setVisibility(View.GONE);
				}else{
					Toast.makeText(HairColorChangerActivity.this, "Please Select hair First!", 1000).show();
				}
			}
		});
	
		help_linear=(LinearLayout) findViewById(R.id.help_linear);
		help_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changebackground(R.id.help_v);
				// Help replays the same tutorial that appears on the first visit.
				gifWebView.setGifAssetPath("file:///android_asset/responsive/hair-cilor_final.html");
				gifWebView.setVisibility(View.VISIBLE);
				findViewById(R.id.cross).setVisibility(View.VISIBLE);
			}
		});
		// The initial hair selection passes 0 in the fifth argument, where later calls pass 1. It
		// runs after seek_hue is found because it reads that bar's progress.
		paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),0,127,127,127);
		paintView.setOnTouchListener(paintTouchListener);
		// changebackground touches help_linear and the other tabs, so it must run after all of
		// them are found above.
		changebackground(R.id.paint);
		paintView.setEraser(false);
	}

	/**
	 * The first touch on paintView records that painting has begun. The touch is then handed to
	 * onTouchPaint, whose return value decides whether the gesture is consumed.
	 */
	OnTouchListener paintTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(!isnextDone){
				isnextDone=true;
			}
			return paintView.onTouchPaint(event);

		}
	};

	/**
	 * An empty cat_id selects the local list, with cat as its index. Only a remote load shows
	 * progressBar1, and updateRunnable hides it again once the items have been appended to _feed,
	 * on the UI thread. A load that ends after another category was tapped changes nothing.
	 */
	public void loadImages(final String cat_id,final int cat) {
		if(!cat_id.equals("")){
		findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		}
		// The adapter current at call time is captured. updateRunnable compares it by identity
		// with imgadptr, which every first-level tap replaces.
		final ImageAdapter adapter = imgadptr;
		// The worker fills items, and the list is read only in the posted runnable, after the fill
		// has finished.
		final ArrayList<Sticker_Photo> items = new ArrayList<Sticker_Photo>();
		final Runnable updateRunnable = new Runnable() {
			@Override
			public void run() {
				if (adapter == imgadptr) {
					_feed.addAll(items);
					findViewById(R.id.progressBar1).setVisibility(View.GONE);
					imgadptr.notifyDataSetChanged();
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(cat_id.equals("")){
					items.addAll(Sticker_Parser.getPhotosFromLocal("",cat,1));
				}else
				items.addAll(sParser.getPhotos(cat_id,1));
				myHandler.post(updateRunnable);
			}
		}).start();
	}

	/**
	 * Resets all seven tool tabs to a transparent background and their normal icon, then
	 * highlights the one matching id with #004D40 and its hover icon. An id outside the cases
	 * leaves every tab unhighlighted. Several cases key on the icon's view id, such as R.id.paint
	 * and R.id.color_h, rather than on the layout.
	 */
	private void changebackground(int id) {
		
		adjustlinear.setBackgroundColor(Color.TRANSPARENT);
		paintlinear.setBackgroundColor(Color.TRANSPARENT);
		eraserlinear.setBackgroundColor(Color.TRANSPARENT);
		effectlinear.setBackgroundColor(Color.TRANSPARENT);
		Color_linear.setBackgroundColor(Color.TRANSPARENT);
		blend_linear.setBackgroundColor(Color.TRANSPARENT);
		help_linear.setBackgroundColor(Color.TRANSPARENT);
		adjust.setImageResource(R.drawable.adjustment);
		paint.setImageResource(R.drawable.color_brush);
		eraser.setImageResource(R.drawable.eraser);
		color_h.setImageResource(R.drawable.hair_color);
		help_v.setImageResource(R.drawable.help);
		effect.setImageResource(R.drawable.effect);
		blend_v.setImageResource(R.drawable.blend);
		switch (id) {
		case R.id.adjustment:
			adjust.setImageResource(R.drawable.adjustment_hover);
			adjustlinear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.paint:
			paint.setImageResource(R.drawable.color_brush_hover);
			paintlinear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.eraser:
			eraser.setImageResource(R.drawable.eraser_hover);
			eraserlinear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.blend_v:
			blend_v.setImageResource(R.drawable.blend_hover);
			blend_linear.setBackgroundColor(Color.parseColor("#004D40"));
			break;	
		case R.id.effect:
			effect.setImageResource(R.drawable.effect_hover);
			effectlinear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.color_h:
			color_h.setImageResource(R.drawable.hair_color_hover);
			Color_linear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.help_v:
			help_v.setImageResource(R.drawable.help_hover);
			help_linear.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		}
	}
	/**
	 * Same reset-then-highlight pattern for the ten blend-mode buttons, keyed by their layout ids.
	 */
	private void changebackgroundBlend(int id) {
		soft.setBackgroundColor(Color.TRANSPARENT);
		overlay.setBackgroundColor(Color.TRANSPARENT);
		color.setBackgroundColor(Color.TRANSPARENT);
		hard.setBackgroundColor(Color.TRANSPARENT);
		hardlight.setBackgroundColor(Color.TRANSPARENT);
		lineardodge.setBackgroundColor(Color.TRANSPARENT);
		add.setBackgroundColor(Color.TRANSPARENT);
		reflect.setBackgroundColor(Color.TRANSPARENT);
		screen.setBackgroundColor(Color.TRANSPARENT);
		vividlight.setBackgroundColor(Color.TRANSPARENT);
		soft_v.setImageResource(R.drawable.softlight);
		overlay_v.setImageResource(R.drawable.overlay);
		color_v.setImageResource(R.drawable.color);
		hard_v.setImageResource(R.drawable.hard);
		hardlight_v.setImageResource(R.drawable.hard_light);
		lineardodge_v.setImageResource(R.drawable.linear_dodge);
		add_v.setImageResource(R.drawable.add);
		reflect_v.setImageResource(R.drawable.reflect);
		screen_v.setImageResource(R.drawable.screen);
		vividlight_v.setImageResource(R.drawable.vivid_light);
		switch (id) {
		case R.id.color:
			color_v.setImageResource(R.drawable.color_hover);
			color.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.soft:
			soft_v.setImageResource(R.drawable.softlight_hover);
			soft.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.overlay:
			overlay_v.setImageResource(R.drawable.overlay_hover);
			overlay.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.hard:
			hard_v.setImageResource(R.drawable.softlight_hover);
			hard.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.hardlight:
			hardlight_v.setImageResource(R.drawable.hard_light_hover);
			hardlight.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.lineardodge:
			lineardodge_v.setImageResource(R.drawable.linear_dodge_hover);
			lineardodge.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.add:
			add_v.setImageResource(R.drawable.add_hover);
			add.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.reflect:
			reflect_v.setImageResource(R.drawable.reflect_hover);
			reflect.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.screen:
			screen_v.setImageResource(R.drawable.screen_hover);
			screen.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.vividlight:
			vividlight_v.setImageResource(R.drawable.vivid_light_hover);
			vividlight.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		}
	}

	
	/**
	 * Handles clicks dispatched to this activity, including the tutorial close button registered
	 * in onCreate. Each blend button stores a code in SelectedBlendType and resends the current
	 * hair, hue and RGB values so paintView recomposes with the new mode. Each adjustment button
	 * records its tag, opens panel_color and sets the slider's start position.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.color:
			SelectedBlendType=3;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.color);
			break;
		case R.id.hue:
			changebackgroundAdjust(R.id.hue);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = (SeekBar) findViewById(R.id.panel_color).findViewById(R.id.scroll_seek);
			// setProgress reaches only the empty onProgressChanged, so the image stays unchanged
			// until the user releases the slider. Releasing hue at 50 gives ceil(50 × 3.6) = 180,
			// which is a shift of 0.
			scrollsellect.setProgress(50);
			break;
		case R.id.reset_btn:
			red = 127;
			green = 127;
			blue = 127;
			seek_blue.setProgress(127);
			seek_green.setProgress(127);
			seek_red.setProgress(127);
			// Rebuilding from mainbitmapcpy with 127 for each channel restores the neutral color,
			// because every RGB change starts from that copy.
			paintView.mainbitmap = RGBColorChangeR.setChangeInRGB(paintView.mainbitmapcpy, paintView.mainbitmap, red,green,blue);
			imageview.invalidate();
			break;
		case R.id.saturation:
			changebackgroundAdjust(R.id.saturation);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = scrolladjust;
			scrollsellect.setProgress(50);
			break;
		case R.id.blur:
			changebackgroundAdjust(R.id.blur);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = scrolladjust;
			scrollsellect.setProgress(0);
			break;
		case R.id.sharp:
			changebackgroundAdjust(R.id.sharp);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = scrolladjust;
			scrollsellect.setProgress(0);
			break;
		case R.id.brightness:
			changebackgroundAdjust(R.id.brightness);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = scrolladjust;
			scrollsellect.setProgress(50);
			break;
		case R.id.contarst:
			changebackgroundAdjust(R.id.contarst);
			setTextTitle(v);
			setVisiblitytoView(R.id.panel_color);
			scrollsellect = scrolladjust;
			scrollsellect.setProgress(50);
			break;
		case R.id.rgb_btn:
			// Toggles between the hue row and the RGB sliders, marking the rgb button with #004D40
			// while the sliders show. The reset button comes back only if a channel was changed
			// before.
			if(linear_seek.getVisibility()==View.VISIBLE){
				linear_seek.setVisibility(View.GONE);
				 findViewById(R.id.rgb_btn).setBackgroundColor(Color.parseColor("#004D40"));
				 findViewById(R.id.linear_seek_rgb).setVisibility(View.VISIBLE);
				 findViewById(R.id.neww).setVisibility(View.GONE);
				 if(isvalueChanged)
				 findViewById(R.id.reset_btn).setVisibility(View.VISIBLE);
				// Both branches end in break, so this case never falls through into the soft case
				// below.
				break;
			}else{
				linear_seek.setVisibility(View.VISIBLE);
				 findViewById(R.id.rgb_btn).setBackgroundColor(Color.parseColor("#212121"));
				 findViewById(R.id.linear_seek_rgb).setVisibility(View.GONE);
				 findViewById(R.id.neww).setVisibility(View.VISIBLE);
				 break;
			}
			
		case R.id.soft:
			SelectedBlendType=1;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.soft);
			break;
		case R.id.overlay:
			SelectedBlendType=2;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.overlay);
			break;
		case R.id.hard:
			SelectedBlendType=4;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.hard);
			break;
		case R.id.hardlight:
			SelectedBlendType=5;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.hardlight);
			break;
		case R.id.lineardodge:
			SelectedBlendType=6;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.lineardodge);
			break;
		case R.id.add:
			SelectedBlendType=10;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.add);
			break;
		case R.id.reflect:
			SelectedBlendType=21;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.reflect);
			break;
		case R.id.screen:
			SelectedBlendType=22;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.screen);
			break;
		case R.id.vividlight:
			SelectedBlendType=23;
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			changebackgroundBlend(R.id.vividlight);
			break;	
			
		case R.id.cross:
			gifWebView.setVisibility(View.INVISIBLE);
			findViewById(R.id.cross).setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Same reset-then-highlight pattern for the six adjustment buttons, but their icons are set as
	 * backgrounds rather than image resources.
	 */
	private void changebackgroundAdjust(int id) {
		hue.setBackgroundColor(Color.TRANSPARENT);
		saturation.setBackgroundColor(Color.TRANSPARENT);
		blur.setBackgroundColor(Color.TRANSPARENT);
		sharp.setBackgroundColor(Color.TRANSPARENT);
		brightness.setBackgroundColor(Color.TRANSPARENT);
		contarst.setBackgroundColor(Color.TRANSPARENT);
		hue_v.setBackgroundResource(R.drawable.hue);
		saturation_v.setBackgroundResource(R.drawable.saturation);
		blur_v.setBackgroundResource(R.drawable.blur);
		sharp_v.setBackgroundResource(R.drawable.sharpen);
		brightness_v.setBackgroundResource(R.drawable.brightness);
		contarst_v.setBackgroundResource(R.drawable.contrast);
		switch (id) {
		case R.id.hue:
			hue_v.setBackgroundResource(R.drawable.hue_hover);
			hue.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.saturation:
			saturation_v.setBackgroundResource(R.drawable.saturation_hover);
			saturation.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.blur:
			blur_v.setBackgroundResource(R.drawable.blur_hover);
			blur.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.sharp:
			sharp_v.setBackgroundResource(R.drawable.sharpen_hover);
			sharp.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.brightness:
			brightness_v.setBackgroundResource(R.drawable.brightness_hover);
			brightness.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		case R.id.contarst:
			contarst_v.setBackgroundResource(R.drawable.contrast_hover);
			contarst.setBackgroundColor(Color.parseColor("#004D40"));
			break;
		}
	}

	/**
	 * The clicked view must carry a non-null tag. Its text picks the effect in
	 * onStopTrackingTouch.
	 */
	private void setTextTitle(View v) {
		txtTitle = v.getTag().toString();
	}

	private void setVisiblitytoView(int panelFlip) {
		findViewById(panelFlip).setVisibility(View.VISIBLE);
	}

	/**
	 * Expects imageview to hold a BitmapDrawable, which is the case after setImageBitmap. Any
	 * other drawable would fail the cast.
	 */
	private Bitmap getCurrentBitmap() {
		Bitmap newBitmap = ((BitmapDrawable) imageview.getDrawable())
				.getBitmap();
		return newBitmap;
	}

	/**
	 * Subtracts 180 so the mapped slider value centers on no shift. Each of these setters starts
	 * from bitmap_filtered, so moving a slider again replaces the previous preview instead of
	 * stacking on it until setApplyEffect commits.
	 */
	private void setColor(int changeBy) {
		Bitmap newbitmap = ColorFilter.gethueBitmap(bitmap_filtered,
				changeBy - 180);
		imageview.setImageBitmap(newbitmap);
	}

	private void setBrightness(int changeBy) {
		Bitmap newbitmap = ColorFilter.SET_BRIGHTNESS(bitmap_filtered, changeBy);
		imageview.setImageBitmap(newbitmap);
	}

	private void setSaturation(int changeBy) {
		Bitmap newbitmap = ColorFilter.setSaturation(bitmap_filtered, changeBy);
		imageview.setImageBitmap(newbitmap);
	}

	private void setSharp(int changeBy) {
		Bitmap newbitmap = ColorFilter.sharpen(bitmap_filtered, changeBy);
		imageview.setImageBitmap(newbitmap);
	}

	private void setBlur(int changeBy) {
		Bitmap newbitmap = ColorFilter
				.GetBlurredBitmap(bitmap_filtered, changeBy);
		imageview.setImageBitmap(newbitmap);
	}

	private void setContrast(int changeBy) {
		Bitmap newbitmap = ColorFilter.SET_CONTRAST(bitmap_filtered, changeBy);
		imageview.setImageBitmap(newbitmap);
	}
	
	/**
	 * Commits whatever imageview shows as the new bitmap_filtered, so later adjustments build on
	 * it. Only when panel_color is already hidden does it also push the result to
	 * paintView.changeTopBitmap and step back one stage.
	 */
	public void setApplyEffect() {
		Bitmap newbitmap = getCurrentBitmap();
		bitmap_filtered = newbitmap;
		imageview.setImageBitmap(newbitmap);
		if (findViewById(R.id.panel_color).getVisibility() == View.GONE) {
			paintView.changeTopBitmap(bitmap_filtered);
			imageview.invalidate();
			onBackPressed();
		}

	}
	/**
	 * Empty, so the setProgress calls in onClick change no image.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Maps the released progress onto each effect's scale and rounds up. HUE multiplies by 3.6 (50
	 * gives 180), BLUR by 0.15 (7 gives ceil(1.05) = 2), SHARP by 0.3 (5 gives 2), BRIGHT by 2.55
	 * (50 gives 128) and CONTRAST by 1.27 (50 gives 64). SATURATION passes the progress unchanged.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (txtTitle.equals("HUE")) {
			setColor((int) Math.ceil(seekBar.getProgress() * 3.6));
		} else if (txtTitle.equals("BLUR")) {
			setBlur((int) Math.ceil(seekBar.getProgress() * 0.15));
		} else if (txtTitle.equals("SHARP")) {
			setSharp((int) Math.ceil(seekBar.getProgress() * 0.3));
		} else if (txtTitle.equals("BRIGHT")) {
			setBrightness((int) Math.ceil(seekBar.getProgress() * 2.55));
		} else if (txtTitle.equals("CONTRAST")) {
			setContrast((int) Math.ceil(seekBar.getProgress() * 1.27));
		} else if (txtTitle.equals("SATURATION")) {
			setSaturation(seekBar.getProgress());
		}
	}

	 /**
	  * Backs the second-level swatch list from _feed and reuses row views through ViewHolder.
	  * selected_mark_pos starts at -1, so no row is marked until a swatch is tapped.
	  */
	 public class ImageAdapter extends BaseAdapter {

			
			private int mItemHeight = 0;
			private int mNumColumns = 0;

			private int selected_mark_pos=-1;
			
			
			private LayoutInflater mInflater;

			public ImageAdapter() {
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			}


			@Override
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
			 * Redraws only when the height actually changes, so repeated equal values cost
			 * nothing.
			 */
			public void setItemHeight(int height) {
				if (height == mItemHeight) {
					return;
				}
				mItemHeight = height;

				notifyDataSetChanged();
			}

		

			@Override
			public Sticker_Photo getItem(int position) {
				return _feed.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.grid_item, null);
					holder.cover = (ImageView) convertView
							.findViewById(R.id.cover);
					holder.select_mark = (ImageView) convertView
							.findViewById(R.id.select_mark);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Sticker_Photo _item = getItem(position);

				 // Local items (nonzero ImageId) show a bundled resource; the others are fetched
				 // by Picasso from getImageName(). The mark is set in both branches because a
				 // recycled row keeps the previous row's visibility.
				 if (_item.ImageId != 0) {
					holder.cover.setImageResource(_item.ImageId);
					if (selected_mark_pos == position) {
						holder.select_mark.setVisibility(View.VISIBLE);
					} else {
						holder.select_mark.setVisibility(View.GONE);
					}
				} else {
					Picasso.with(getApplicationContext())
							.load(_item.getImageName())
							.into(holder.cover);
					
					if (selected_mark_pos == position) {
						holder.select_mark.setVisibility(View.VISIBLE);
					} else {
						holder.select_mark.setVisibility(View.GONE);
					}
				}
				holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
				return convertView;
			}
		}
	 
	 /**
	  * Backs the first-level list from main_feed with the same row reuse, adding a text label to
	  * each row.
	  */
	 public class ImageAdapter_main extends BaseAdapter {

			
			private int mItemHeight = 0;
			private int mNumColumns = 0;
			private int selected_mark_pos=-1;


			private LayoutInflater mInflater;

			public ImageAdapter_main() {
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}


			@Override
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

			@Override
			public Sticker_Photo getItem(int position) {
				return main_feed.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.grid_item_main, null);
					holder.cover = (ImageView) convertView
							.findViewById(R.id.cover);
					holder.select_mark = (ImageView) convertView
							.findViewById(R.id.select_mark);
					holder.colors_name = (TextView) convertView
							.findViewById(R.id.color_txt);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Sticker_Photo _item = getItem(position);

				 if (_item.ImageId != 0) {
					holder.cover.setImageResource(_item.ImageId);
					// some_array needs at least as many names as there are local entries, since
					// each local position indexes it directly. Catalog rows use getImageId() as
					// their text instead.
					holder.colors_name.setText(some_array[position]);
					if (selected_mark_pos == position) {
						holder.select_mark.setVisibility(View.VISIBLE);
					} else {
						holder.select_mark.setVisibility(View.GONE);
					}
				} else {
					Picasso.with(getApplicationContext())
							.load(_item.getImageName())
							.into(holder.cover);
					holder.colors_name.setText(_item.getImageId());
					if (selected_mark_pos == position) {
						holder.select_mark.setVisibility(View.VISIBLE);
					} else {
						holder.select_mark.setVisibility(View.GONE);
					}
				}
				holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
				return convertView;
			}
		}
	 /**
	  * Stored in a row's tag so recycled rows skip the view lookups. Only ImageAdapter_main fills
	  * colors_name.
	  */
	 class ViewHolder {
			ImageView cover;
			ImageView select_mark;
			TextView colors_name;
		}
	 /**
	  * Writes the painted result as a PNG to external storage on a worker thread, then offers to
	  * share it or leave. It must be built on the UI thread, because a field initializer shows its
	  * progress dialog at construction, before execute is called.
	  */
	 class SaveImage extends AsyncTask<Void, Void, Void> {

			boolean isSaved = false;
			Bitmap bmp = null;
			boolean isShare = false;

			String fileName = null;

			private ProgressDialog dialog = ProgressDialog.show(
					HairColorChangerActivity.this, getString(R.string.saving_title),
							getString(R.string.saving_to_sd), true);

			public SaveImage(boolean b) {
				isShare = b;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The bitmap is taken on the UI thread in onPreExecute, before doInBackground
				// reads it on the worker thread.
				bmp =  paintView.getsavingBitmap();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				String mPath = Environment.getExternalStorageDirectory().toString();
				// mkdirs creates the folder and any missing parents on the first save.
				File dir = new File(mPath + "/Hair & Eye Color");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					Date resultdate = new Date();
					// The name is the current local time as year_month_day_hour_minute_second plus
					// .png, so two saves within the same second share one path.
					fileName = dir.getAbsolutePath() + "/" + sdf.format(resultdate) + ".png";
				} catch (Exception e) {
				}
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(fileName);
					// isSaved reflects whether compress wrote the image, and it alone decides
					// whether the success dialog appears.
					isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// Errors while closing the stream are swallowed; the outcome rests on
						// isSaved.
						out.close();
					} catch (Throwable ignore) {
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				dialog.dismiss();
				// Asks the media scanner to index the file so it shows up in gallery apps.
				updateMedia(fileName);

				if (isSaved) {
					Toast.makeText(HairColorChangerActivity.this, "Picture Is Saved!", Toast.LENGTH_SHORT).show();
					
					final Dialog alert = new Dialog(HairColorChangerActivity.this);
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.setContentView(R.layout.save_dialog);
					
					
					alert.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						    Intent shareIntent = new Intent();
						    shareIntent.setAction(Intent.ACTION_SEND);
						    // The share intent sends the saved file as image/png with read
						    // permission granted to the receiving app, then closes the dialog.
						    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
						    shareIntent.setType("image/png");
						    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						    startActivity(Intent.createChooser(shareIntent, "send"));
						    alert.dismiss();
						}
					});
					
					alert.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Exit closes the whole screen, not only the dialog.
							finish();
						}
					});
					alert.show();
					
				}
			}

			private void updateMedia(String filepath) {
				MediaScannerConnection.scanFile(HairColorChangerActivity.this, new String[]{
						filepath
				}, null, null);
			}

		}
	 
	/**
	 * Undoes one stage per press, checked in order. A second-level swatch list returns to the
	 * first level. An open vFliper panel flips back and restores paintView, hiding the RGB
	 * controls if the color overlay was up, then restores save or the brush tools by ispaintdon.
	 * The finishing stage returns to painting and resends the hair selection. Otherwise an exit
	 * prompt appears.
	 */
	@Override
	public void onBackPressed() {
		if(vfliper_hair.getDisplayedChild()>0){
			vfliper_hair.showPrevious();
		}else if(vFliper.getDisplayedChild()>0){
			
			vFliper.showPrevious();
			imageview.setVisibility(View.GONE);
			
			done_linear.setVisibility(View.GONE);
			findViewById(R.id.panel_color).setVisibility(View.GONE);
			if(imageview_over.getVisibility()==View.VISIBLE){
				 findViewById(R.id.linear_seek_rgb).setVisibility(View.GONE);
					findViewById(R.id.reset_btn).setVisibility(View.GONE);
					 findViewById(R.id.rgb_btn).setBackgroundColor(Color.parseColor("#212121"));
				linear_seek.setVisibility(View.GONE);
				imageview_over.setVisibility(View.GONE);
			}
			paintView.setVisibility(View.VISIBLE);
			if(ispaintdon)
				save_linear.setVisibility(View.VISIBLE);
			else{
				brush_linear.setVisibility(View.VISIBLE);
				next_linear.setVisibility(View.VISIBLE);
			}
		}else if(save_linear.getVisibility()==View.VISIBLE){
			strok_relative.setVisibility(View.VISIBLE);
			blend_linear.setVisibility(View.GONE);
			adjustlinear.setVisibility(View.GONE);
			effectlinear.setVisibility(View.GONE);
			findViewById(R.id.h_scroll_view).setVisibility(View.GONE);
			next_linear.setVisibility(View.VISIBLE);
			save_linear.setVisibility(View.GONE);
			help_linear.setVisibility(View.VISIBLE);
			brush_linear.setVisibility(View.VISIBLE);
			Color_linear.setVisibility(View.VISIBLE);
			paintlinear.setVisibility(View.VISIBLE);
			effeclist.setVisibility(View.GONE);
			blend_list.setVisibility(View.GONE);
			ispaintdon=false;
			done_linear.setVisibility(View.GONE);
			eraserlinear.setVisibility(View.VISIBLE);
			findViewById(R.id.rgb_relative).setVisibility(View.VISIBLE);
			// Resending the selection with the current blend and RGB values lets paintView compose
			// the hair again, since painting is switched back on.
			paintView.setHairSelect(SelectedHair, SelectedBlendType, imageview,seek_hue.getProgress(),1,red,green,blue);
			paintView.painting=true;
			paintView.invalidate();
		}else{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

	        // set title
	        alertDialogBuilder.setTitle("Alert");

	        // set dialog message
	        alertDialogBuilder
	                .setMessage("Are You Sure ? Do you want to exit?")
	                .setCancelable(false)
	                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int id) {
	                    	// The interstitial appears only if loaded; the activity finishes
	                    	// either way.
	                    	if (interstitialAd.isLoaded()) { 
	        					interstitialAd.show();
	        				}
	                    	finish();
	                    }
	                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int id) {
	                    }
	                });
	        alertDialogBuilder.show();
		}
	}

	/**
	 * The banner ad is paused and resumed in step with the activity's lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
	
}
