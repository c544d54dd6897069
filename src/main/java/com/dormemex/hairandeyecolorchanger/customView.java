package com.dormemex.hairandeyecolorchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The eye view: shows the two eye squares, and puts the lenses on the eyes of the crop and of the
 * whole photo.
 */
public class customView extends View {
	public Bitmap selected_eyeL, selected_eyeR, Original_bmp1;
	/** 1 left, 2 right, -1 both: the eyes a new lens, hue or size applies to. */
	private int eyes = -1;
	/** The lenses' paint alpha, 0 to 255. */
	private int opacity = 255;
	/** Lens radii in photo pixels; 0 until the first lens is put on. */
	private float radiusL, radiusR;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

	public customView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ring.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each eye square fitted into its half of the view, left eye first.
		for (int i = 0; i < 2; i++) {
			Bitmap eye = EyeSelect_Activity.bitmap[i];
			float scale = Math.min(getWidth() / 2f / eye.getWidth(), (float) getHeight() / eye.getHeight());
			float w = eye.getWidth() * scale, h = eye.getHeight() * scale;
			float left = getWidth() / 2f * i + (getWidth() / 2f - w) / 2, top = (getHeight() - h) / 2;
			canvas.drawBitmap(eye, null, new RectF(left, top, left + w, top + h), paint);
		}
	}

	public void setEye(ImageViewTouch view, Bitmap left, Bitmap right, int transparency, int borderWidth,
			String color, boolean hide, int alpha) {
		if (left != null && (eyes == 1 || eyes == -1)) {
			selected_eyeL = left;
		}
		if (right != null && (eyes == 2 || eyes == -1)) {
			selected_eyeR = right;
		}
		if (transparency >= 0) {
			opacity = transparency;
		}
		if (radiusL == 0) {
			// About an iris: an eighth of the eye square.
			radiusL = radiusR = EyeSelect_Activity.bitmap[0].getWidth() / 8f;
		}
		Bitmap crop = CropSelect_Activity.bitmap[2].copy(Bitmap.Config.ARGB_8888, true);
		paintEyes(new Canvas(crop), 0, 0, borderWidth, color, hide, alpha);
		Original_bmp1 = MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		paintEyes(new Canvas(Original_bmp1), CropSelect_Activity.p2.x, CropSelect_Activity.p2.y,
				borderWidth, color, hide, alpha);
		view.setImageBitmap(crop);
	}

	/** The eye squares at their places, then the lenses and their rings; (dx, dy) is the crop's corner. */
	private void paintEyes(Canvas canvas, float dx, float dy, int borderWidth, String color,
			boolean hide, int alpha) {
		PointF[] centres = { CropSelect_Activity.p, CropSelect_Activity.p1 };
		Bitmap[] lenses = { selected_eyeL, selected_eyeR };
		float[] radii = { radiusL, radiusR };
		for (int i = 0; i < 2; i++) {
			Bitmap eye = EyeSelect_Activity.bitmap[i];
			float x = dx + centres[i].x, y = dy + centres[i].y, r = radii[i];
			paint.setAlpha(255);
			canvas.drawBitmap(eye, x - eye.getWidth() / 2f, y - eye.getHeight() / 2f, paint);
			if (hide) {
				continue;
			}
			paint.setAlpha(opacity);
			canvas.drawBitmap(lenses[i], null, new RectF(x - r, y - r, x + r, y + r), paint);
			// A stroke width of 0 would still draw a hairline.
			if (borderWidth > 0) {
				ring.setColor(Color.parseColor(color));
				ring.setAlpha(alpha);
				ring.setStrokeWidth(borderWidth);
				canvas.drawCircle(x, y, r, ring);
			}
		}
		paint.setAlpha(255);
	}

	public void setEyes(int eyes) {
		this.eyes = eyes;
	}

	public int getEyes() {
		return eyes;
	}

	/** Grows (or with a negative step shrinks) the left lens, keeping it within its eye square. */
	public void setSizeLeft(int step) {
		radiusL = saneRadius(radiusL + step);
	}

	public void setSizeRight(int step) {
		radiusR = saneRadius(radiusR + step);
	}

	private float saneRadius(float r) {
		return Math.max(1, Math.min(r, EyeSelect_Activity.bitmap[0].getWidth() / 2f));
	}
}
