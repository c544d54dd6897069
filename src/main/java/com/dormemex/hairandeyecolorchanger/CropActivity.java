/*
 * Lets the user crop the shared MainActivity.bitmap with a third-party crop view, then replaces
 * that shared bitmap with the cropped result before opening the next editor. When the crop is
 * larger than 612×816 in both dimensions, it is JPEG-encoded, its bounds are decoded, target
 * dimensions are fitted to that box keeping the aspect ratio, and the bytes are decoded again at a
 * reduced sample size into a mutable copy. The aspect-ratio handling in onClick fixes or frees the
 * crop ratio, and changebackground keeps at most one of those ratio buttons highlighted.
 */
package com.dormemex.hairandeyecolorchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormemex.hairandeyecolorchanger.util.ImageLoadingUtils;

import java.io.ByteArrayOutputStream;

public class CropActivity extends Activity implements OnClickListener {
	com.edmodo.cropper.CropImageView cropView;
	RelativeLayout rLayout,back_main;
	ImageLoadingUtils utils;
	LinearLayout btnCropOriginal;
	LinearLayout btnCropSquare;
	LinearLayout btnCrop16_9;
	LinearLayout btnCrop4_3;
	LinearLayout btnCrop4_5, btnCropCustom;
	LinearLayout btnCrop5_6;
	TextView org_size, square_size,size_4_5,size_16_9,size4_3,custom_size,size_5_6;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop);  

		cropView = (com.edmodo.cropper.CropImageView) findViewById(R.id.CropImageView);
	
		utils = new ImageLoadingUtils(getApplicationContext());
		// The crop view starts from the shared bitmap, so MainActivity.bitmap must be set before
		// this activity starts.
		cropView.setImageBitmap(MainActivity.bitmap);

		rLayout = (RelativeLayout) findViewById(R.id.next_main);
		rLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The 612×816 box (ratio 0.75) sets the downscale target; a crop is only shrunk
				// when it exceeds both dimensions, so a 700×700 crop passes through unchanged.
				float reqWidth = 612.0F;
				float reqHeight = 816.0F;

				MainActivity.bitmap = cropView.getCroppedImage();
				if (MainActivity.bitmap.getWidth() > reqWidth && MainActivity.bitmap.getHeight() > reqHeight) {
					int actualWidth = 0; 
					int actualHeight = 0;
					float imgRatio = 0;
					float maxRatio = 0;
					BitmapFactory.Options options = new BitmapFactory.Options();

					// by setting this field as true, the actual bitmap pixels
					// are not loaded in the memory. Just the bounds are loaded. If
					// you try the use the bitmap here, you will get null.

					options.inJustDecodeBounds = true;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					// Encoding to an in-memory JPEG at quality 100 gives BitmapFactory a byte
					// source, so the bounds pass and the sampled decode both read the same bytes.
					MainActivity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte imageInByte[] = baos.toByteArray();
					BitmapFactory.decodeByteArray(imageInByte, 0,imageInByte.length, options);
					actualHeight = options.outHeight;
					actualWidth = options.outWidth;
					imgRatio = (float) actualWidth / actualHeight;
					maxRatio = reqWidth / reqHeight;

					if (actualHeight > reqHeight || actualWidth > reqWidth) {
						// For example, a 1000×2000 crop has ratio 0.5 < 0.75, so it is taller than
						// the box: scale = 816/2000 = 0.408 gives 408×816. A 1600×900 crop takes
						// the next branch: scale = 612/1600 = 0.3825 gives 612×344. Equal ratios,
						// such as 1224×1632, go straight to 612×816.
						if (imgRatio < maxRatio) {
							imgRatio = reqHeight / actualHeight;
							actualWidth = (int) (imgRatio * actualWidth);
							actualHeight = (int) reqHeight;
						} else if (imgRatio > maxRatio) {
							imgRatio = reqWidth / actualWidth;
							actualHeight = (int) (imgRatio * actualHeight);
							actualWidth = (int) reqWidth;
						} else {
							actualHeight = (int) reqHeight;
							actualWidth = (int) reqWidth;

						}
					}

					options.inSampleSize = ImageLoadingUtils.calculateInSampleSize(options,actualWidth, actualHeight);
					// Turning inJustDecodeBounds off makes the second decode return real pixels at
					// the sample size computed from the fitted dimensions.
					options.inJustDecodeBounds = false;
					options.inDither = false;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inTempStorage = new byte[16 * 1024];
					try {
						Bitmap bmp = BitmapFactory.decodeByteArray(imageInByte, 0,imageInByte.length, options);
						// The copy makes the result a mutable ARGB_8888 bitmap. If either step
						// throws OutOfMemoryError, the stack trace is printed and
						// MainActivity.bitmap keeps the full-size crop assigned above.
						MainActivity.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
					} catch (OutOfMemoryError exception) {
						exception.printStackTrace();
					}

				}

				// The launching intent must carry extras, since getExtras() is dereferenced
				// directly; a true "hair" flag opens HairColorChangerActivity, while false or a
				// missing key opens CropSelect_Activity.
				if (getIntent().getExtras().getBoolean("hair")) {
					startActivity(new Intent(CropActivity.this,
							HairColorChangerActivity.class));
				} else {
				
					startActivity(new Intent(CropActivity.this,
							CropSelect_Activity.class));
				}
				// Finishing removes the crop screen, so Back from the next screen does not return
				// here.
				finish();
				
			}
		});
		
		back_main=(RelativeLayout)findViewById(R.id.back_main);
		back_main.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				onBackPressed();
			}
		});
		
		org_size=(TextView)findViewById(R.id.org_size);
		square_size=(TextView)findViewById(R.id.square_size);
		custom_size=(TextView)findViewById(R.id.custom_size);
		
		size_4_5=(TextView)findViewById(R.id.size_4_5);
		size_5_6=(TextView)findViewById(R.id.size_5_6);
		size_16_9=(TextView)findViewById(R.id.size_16_9);
		size4_3=(TextView)findViewById(R.id.size4_3);
		
		btnCropOriginal = (LinearLayout) findViewById(R.id.btnCropOriginal);
		btnCropSquare = (LinearLayout) findViewById(R.id.btnCropSquare);
		
		btnCrop4_5 = (LinearLayout) findViewById(R.id.btnCrop4_5);
		btnCrop5_6 = (LinearLayout) findViewById(R.id.btnCrop5_6);
		btnCrop4_3 = (LinearLayout) findViewById(R.id.btnCrop4_3);
		btnCropCustom = (LinearLayout) findViewById(R.id.btnCropCustom);
		btnCrop16_9 = (LinearLayout) findViewById(R.id.btnCrop16_9);
		
	}

	@Override
	public void onClick(View v) {
		// The fixed-ratio cases turn the lock on before setting the ratio; the custom case only
		// unlocks it and sets no ratio.
		switch (v.getId()) {
		case R.id.btnCropOriginal:
			cropView.setFixedAspectRatio(true);
			// Original locks the crop to the width:height of the shared bitmap shown in the crop
			// view.
			cropView.setAspectRatio(MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight());
			changebackground(R.id.btnCropOriginal);
			break;
			
		case R.id.btnCropSquare:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(1, 1);
			changebackground(R.id.btnCropSquare);
			break;
			
		case R.id.btnCropCustom:
			cropView.setFixedAspectRatio(false);
			changebackground(R.id.btnCropCustom);
			break;
			
		case R.id.btnCrop4_5:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(4, 5);
			changebackground(R.id.btnCrop4_5);
			break;

		case R.id.btnCrop5_6:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(5, 6);
			changebackground(R.id.btnCrop5_6);
			break;

		case R.id.btnCrop16_9:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(16, 9);
			changebackground(R.id.btnCrop16_9);
			break;

		case R.id.btnCrop4_3:
			cropView.setFixedAspectRatio(true);
			cropView.setAspectRatio(4, 3);
			changebackground(R.id.btnCrop4_3);
			break;

		}
	}
	/**
	 * Resets all seven ratio buttons to a transparent background and all their labels to #004D40
	 * text, then inverts the pair that matches id (filled background, white text). An id outside
	 * the seven cases leaves everything reset with nothing highlighted.
	 */
	private void changebackground(int id) {
		btnCropOriginal.setBackgroundColor(Color.TRANSPARENT);
		btnCropSquare.setBackgroundColor(Color.TRANSPARENT);
		btnCrop4_5.setBackgroundColor(Color.TRANSPARENT);
		btnCrop5_6.setBackgroundColor(Color.TRANSPARENT);
		btnCrop4_3.setBackgroundColor(Color.TRANSPARENT);
		btnCrop16_9.setBackgroundColor(Color.TRANSPARENT);
		
		btnCropCustom.setBackgroundColor(Color.TRANSPARENT);
		org_size.setTextColor(Color.parseColor("#004D40"));
		square_size.setTextColor(Color.parseColor("#004D40"));
		custom_size.setTextColor(Color.parseColor("#004D40"));
		size_4_5.setTextColor(Color.parseColor("#004D40"));
		size_5_6.setTextColor(Color.parseColor("#004D40"));
		size_16_9.setTextColor(Color.parseColor("#004D40"));
		size4_3.setTextColor(Color.parseColor("#004D40"));
		
		
		switch (id) {
		case R.id.btnCropOriginal:
			btnCropOriginal.setBackgroundColor(Color.parseColor("#004D40"));
			org_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCropSquare:
			btnCropSquare.setBackgroundColor(Color.parseColor("#004D40"));
			square_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCropCustom:
			btnCropCustom.setBackgroundColor(Color.parseColor("#004D40"));
			custom_size.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop4_5:
			btnCrop4_5.setBackgroundColor(Color.parseColor("#004D40"));
			size_4_5.setTextColor(Color.WHITE);
			break;
		case R.id.btnCrop5_6:
			btnCrop5_6.setBackgroundColor(Color.parseColor("#004D40"));
			size_5_6.setTextColor(Color.WHITE);
			break;
			
		case R.id.btnCrop16_9:
			btnCrop16_9.setBackgroundColor(Color.parseColor("#004D40"));
			size_16_9.setTextColor(Color.WHITE);
			break;
		
		case R.id.btnCrop4_3:
			btnCrop4_3.setBackgroundColor(Color.parseColor("#004D40"));
			size4_3.setTextColor(Color.WHITE);
			break;
		}
	}
	
	
}
