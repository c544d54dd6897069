package com.dormemex.hairandeyecolorchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The cropper of the eye screen: the crop window frames both eyes, and getRectBitmap cuts a square
 * around each of them from the photo.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {
	private Bitmap photo;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		photo = bitmap;
		super.setImageBitmap(bitmap);
	}

	/**
	 * The left eye's centre lies at a quarter of the window's width, the right eye's at three
	 * quarters, both at half its height. left and right are set to them in the cropped picture's
	 * coordinates. Slots 0 and 1 hold the squares around the eyes, as wide as half the window;
	 * slot 2 is left for the caller.
	 */
	public Bitmap[] getRectBitmap(PointF left, PointF right) {
		RectF rect = getActualCropRect();
		int side = (int) (rect.width() / 2);
		int top = (int) (rect.centerY() - side / 2);
		left.set(rect.width() / 4, rect.height() / 2);
		right.set(rect.width() * 3 / 4, rect.height() / 2);
		Bitmap[] bitmaps = new Bitmap[3];
		bitmaps[0] = square((int) rect.left, top, side);
		bitmaps[1] = square((int) rect.left + side, top, side);
		return bitmaps;
	}

	/** The photo's square at x, y; what lies beyond the photo stays transparent. */
	private Bitmap square(int x, int y, int side) {
		Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		new Canvas(square).drawBitmap(photo, -x, -y, null);
		return square;
	}
}
