package com.dormemex.hairandeyecolorchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The start screen: the user picks a photo from the gallery for a hair or an eye colour change,
 * or opens the feedback form. The picked photo is shared with the next screens through bitmap.
 */
public class MainActivity extends Activity {
	public static Bitmap bitmap;
	private static final int PICK_HAIR = 1;
	private static final int PICK_EYE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onHairColor(View v) {
		pickPhoto(PICK_HAIR);
	}

	public void onEyeColor(View v) {
		pickPhoto(PICK_EYE);
	}

	public void onFeedback(View v) {
		startActivity(new Intent(this, FeedBack_Activity.class));
	}

	private void pickPhoto(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap picked = null;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			picked = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (picked == null) {
			Toast.makeText(this, "This picture can't be opened", Toast.LENGTH_SHORT).show();
			return;
		}
		bitmap = picked;
		startActivity(new Intent(this, CropActivity.class).putExtra("hair", requestCode == PICK_HAIR));
	}
}
