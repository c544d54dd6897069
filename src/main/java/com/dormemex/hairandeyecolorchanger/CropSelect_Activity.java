/*
 * Shows the shared MainActivity.bitmap in a local CropImageView, reports the screen to analytics,
 * and on the button tap stores crop results in static fields before opening EyeSelect_Activity.
 * The static bitmap array and the points p, p1 and p2 outlive this activity, so other screens can
 * read them after it starts the next one. A first-run help overlay, controlled by the "FirsTime1"
 * preference, is hidden by its own button or by Back, and a help dialog can be opened at any time.
 */
package com.dormemex.hairandeyecolorchanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CropSelect_Activity extends Activity {
	CropImageView cropImageView;
	/**
	 * p and p1 are passed into getRectBitmap, and p2 receives the crop's top-left corner. Being
	 * static, all three are shared by every instance and keep their values between visits.
	 */
	static PointF p = new PointF(0.0f, 0.0f);
	static PointF p1 = new PointF(0.0f, 0.0f);
	static PointF p2 = new PointF(0.0f, 0.0f);
	LinearLayout button, help;
	public static Bitmap[] bitmap;
	SharedPreferences sharedPreferences;
	boolean firsttime;
	LinearLayout back;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// The title feature is requested before setContentView, which the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_select_);

		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(MainActivity.bitmap);
		
		button = (LinearLayout) findViewById(R.id.button);

		// report the screen view to analytics
	    AppStarting application = (AppStarting) getApplication();
        Tracker mTracker = application.getTracker(AppStarting.TrackerName.APP_TRACKER);
	     
        
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Eye Crop Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The preference defaults to true, so the overlay shows until the user dismisses it once;
		// commit() then writes false synchronously.
		firsttime = sharedPreferences.getBoolean("FirsTime1", true);
		
		if (firsttime) {
			findViewById(R.id.help_show_main).setVisibility(View.VISIBLE);
			findViewById(R.id.hide_tut_btn).setOnClickListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							findViewById(R.id.help_show_main).setVisibility(View.GONE);
							
							sharedPreferences.edit().putBoolean("FirsTime1", false).commit();
						}
					});

		}
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bitmap = cropImageView.getRectBitmap(p, p1);

				// The array returned by getRectBitmap must hold at least three entries, since slot
				// 2 is overwritten with the full cropped image.
				bitmap[2] = cropImageView.getCroppedImage();
				p2.set(cropImageView.getActualCropRect().left, cropImageView.getActualCropRect().top);
				startActivity(new Intent(getApplicationContext(), EyeSelect_Activity.class));
			}
		});
		
		back=(LinearLayout) findViewById(R.id.back_linear);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		help = (LinearLayout) findViewById(R.id.help_linear);
		help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog alert = new Dialog(CropSelect_Activity.this);
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.setContentView(R.layout.dialog_help_eye);
				alert.findViewById(R.id.main_ralative).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						alert.dismiss();

					}
				});
				// A transparent window background leaves only the layout's own drawing visible,
				// and tapping its root view dismisses the dialog.
				alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = alert.getWindow();
				lp.copyFrom(window.getAttributes());
				window.setAttributes(lp);

				alert.show();
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first hides a visible tutorial overlay without clearing the preference, so the
		// overlay shows again on the next launch until its hide button is used.
		if(findViewById(R.id.help_show_main).getVisibility()==View.VISIBLE)
		{
			findViewById(R.id.help_show_main).setVisibility(View.GONE);
		}else
		{
			super.onBackPressed();
		}
	}
}
