/*
 * Shows a recolored copy of the photo beneath the original and lets the user paint a mask that
 * cuts holes in the original, so the new color shows only where painted. The constructor copies
 * MainActivity.bitmap into mainbitmap (recolored bottom layer) and paintbitmap (top layer) and
 * allocates the canvasBitmap stroke mask. onDraw composites paintbitmap minus the mask into
 * resultBitmap and draws it over mainbitmap through the image matrix. onTouchPaint, fed touch
 * events from outside, turns one-finger drags into strokes led by an offset handle and two-finger
 * gestures into pan and zoom. changeTopBitmap stashes the mask, and the completion of
 * setHairSelect restores it after rebuilding mainbitmap in the background.
 */
package com.dormemex.hairandeyecolorchanger;

import Effects.Effects_2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.effect.produce.Effect;
import com.example.colorrgb_ndk.RGBColorChangeR;

// class that sets operations of touching on Hair Image to draw strokes, strok width and circle pointer...
public class PaintView extends ImageView{

	/**
	 * Screen positions of the view rectangle's top-left and bottom-right corners under the image
	 * matrix, refreshed in every onDraw; onTouchPaint uses them to map touches into bitmap
	 * coordinates, so touches follow the matrix as of the last frame.
	 */
	private final float[] m_transformedPoints = new float[4];
	/**
	 * Zoom accumulated over all finished pinches; it scales only the on-screen preview ring and
	 * path width, never the width committed to the mask.
	 */
	float scaleValue=1.0f;
	float pastScaleValue=1.0f;
	/**
	 * Position of the red drag handle; the brush tip sits pixels/2 to its left and pixels above
	 * it, and a zero coordinate means the handle is hidden.
	 */
	float xt=200,yt=200;//circle point
	private Path drawPath,visiblepath;//path
	private Paint drawPaint,canvasPaint, visiblepaint,touch_circle_paint,touch_circle_paint1,erase_circle_paint,erase_circle_paint1,colorpaint; //paint
	private int strockwidth=22,visiblestrockwidth=22;
	private Canvas drawCanvas,resultCanvas;//two canvas
	public Bitmap canvasBitmap,paintbitmap,cropedBitmap,resultBitmap,mainbitmap,mainbitmapcpy;
	Context mContext;
	float oldDistSpac = 1f;
	PointF oldDist = new PointF();
	Matrix matrixZoom=new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF mid = new PointF();
	/**
	 * Set when a second finger goes down and cleared only on ACTION_UP, so painting stays blocked
	 * for the rest of that gesture; finish is true only while both fingers are down.
	 */
	boolean turn=false;
	PorterDuffXfermode mode1 = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	private Bitmap bitmap_stroked;
	public PaintView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext=context;
		setupDrawing();
		// MainActivity.bitmap must already be set when this view is built, and every internal
		// bitmap takes its size.
		int w=MainActivity.bitmap.getWidth();//get mainactivity bitmap width
		int h=MainActivity.bitmap.getHeight();//get maincativity bitmap height

		mainbitmap=MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);//copy bitmap
		
		paintbitmap=MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);//copy bitmap
		// canvasBitmap starts fully transparent and collects committed strokes as the mask;
		// resultBitmap is rebuilt from it on each frame.
		canvasBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);//create 3 bitmap from width height
		resultBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		cropedBitmap=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas(canvasBitmap); //pass bitmap on canvas as reference
		resultCanvas = new Canvas(resultBitmap);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Decides only whether the first setHairSelect call skips its progress dialog; it is
		// cleared in memory and not written back here.
		firsttime=sharedPreferences.getBoolean("FirsTime_Hair", true);
		setScaleType(ScaleType.CENTER);
		
	}
	
	private void setupDrawing(){
		drawPath = new Path();//path instance create
		visiblepath = new Path();

		drawPaint = new Paint();

		visiblepaint = new Paint();
		touch_circle_paint = new Paint();
		touch_circle_paint.setColor(Color.RED);
		touch_circle_paint.setStyle(Paint.Style.FILL_AND_STROKE);

		touch_circle_paint1 = new Paint();
		touch_circle_paint1.setColor(Color.BLACK);
		touch_circle_paint1.setStyle(Paint.Style.STROKE);
		touch_circle_paint.setStrokeWidth(4);
		erase_circle_paint = new Paint();
		erase_circle_paint.setColor(Color.YELLOW);
		erase_circle_paint.setStyle(Paint.Style.STROKE);
		erase_circle_paint.setStrokeWidth(8);
		erase_circle_paint1 = new Paint();
		erase_circle_paint1.setColor(Color.BLACK);
		erase_circle_paint1.setStyle(Paint.Style.STROKE);
		erase_circle_paint1.setStrokeWidth(4);
		
		drawPaint.setStrokeWidth(strockwidth);//initial width for drawing
		drawPaint.setStyle(Paint.Style.STROKE);//style of stroke
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);

		visiblepaint.setStrokeWidth(strockwidth);//initial width for drawing
		visiblepaint.setStyle(Paint.Style.STROKE);//style of stroke
		visiblepaint.setStrokeJoin(Paint.Join.ROUND);
		visiblepaint.setStrokeCap(Paint.Cap.ROUND);
		visiblepaint.setColor(Color.WHITE);
		visiblepaint.setAlpha(100);
	
		// The shadow is drawn into the mask as well, so the cut fades out around each stroke
		// instead of ending sharply.
		drawPaint.setShadowLayer(12, 0, 0, 0xffff0000);//3d effect on stroke

		canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//anti-aliased drawing
		// DST_OUT keeps the destination only where the source is transparent, so drawing the mask
		// over paintbitmap erases it under every stroke.
		canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		colorpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorpaint.setColor(Color.RED);
	}

	private float density;
	private float pixels;
	private float diff=90;
	//self overridden function which creates drawing
	@Override
	protected void onDraw(Canvas canvas) {
	
		// Deferred to the first draw, when resources and the view width are available; the handle
		// then starts centered horizontally, two offsets down.
		if(density==0){
			density  = getResources().getDisplayMetrics().density;
			// Finger-to-tip offset: 90 dp in pixels, for example 270 px at density 3.
			pixels = diff * density;
			xt=(getWidth())/2;
			yt=pixels*2;
		}
		m_transformedPoints[0] = 0;
		m_transformedPoints[1] = 0;
		m_transformedPoints[2] = getWidth();
		m_transformedPoints[3] = getHeight();
		getImageMatrix().mapPoints(m_transformedPoints);

		canvas.drawBitmap(mainbitmap, getImageMatrix(), null);

		// Top layer first, then the mask punches holes in it; the bottom layer drawn before it
		// shows through those holes.
		resultCanvas.drawBitmap(paintbitmap, 0, 0, null);
		resultCanvas.drawBitmap(canvasBitmap,0,0,canvasPaint);
		// Drawn with the same matrix as mainbitmap so both layers stay aligned while zoomed.
		canvas.drawBitmap(resultBitmap, getImageMatrix(), null);
		
		if (painting) {//if paint brush
			// and circle are true draw this
			canvas.drawPath(visiblepath, visiblepaint);
			if(xt!=0 && yt!=0&&!turn)
			{
				// Yellow ring at the brush tip with the scaled width as its diameter; the red dot
				// below marks where the finger grabs.
				canvas.drawCircle(xt-pixels/2, yt-pixels, visiblestrockwidth/2, erase_circle_paint);
				canvas.drawCircle(xt-pixels/2, yt-pixels, visiblestrockwidth/2+4, erase_circle_paint1);
				canvas.drawCircle(xt, yt, 12, touch_circle_paint);
				canvas.drawCircle(xt, yt, 16, touch_circle_paint1);

			}
			else
			{
				// Zeroing hides the handle until the next single-finger ACTION_DOWN places it
				// again.
				xt=0;
				yt=0;}
		}
		

	}

	
	boolean finish=false;
public  boolean onTouchPaint (MotionEvent e){

	setScaleType(ScaleType.MATRIX);
	matrixZoom.set(getImageMatrix());
	// Normalizes the tip position against the mapped rectangle; for example, with corners at 0 and
	// 2160 on a 1080-wide view and pixels 270, touch x 675 gives (675-135)/2160*1080 = 270.
	float x=((e.getX()-pixels/2)-m_transformedPoints[0])/(m_transformedPoints[2]-m_transformedPoints[0])*getWidth();
	float y=(e.getY()-pixels-m_transformedPoints[1])/(m_transformedPoints[3]-m_transformedPoints[1])*getHeight();
	switch (e.getAction() & MotionEvent.ACTION_MASK)
	{
	case MotionEvent.ACTION_DOWN:
		if (painting)
		{
			
			// A stroke starts only when the finger lands within a pixels-wide box around the
			// handle; any other touch repositions the handle instead.
			if(xt!=0 && yt!=0&&xt>e.getX()-pixels/2&&xt<e.getX()+pixels/2 && yt>e.getY()-pixels/2&&yt<e.getY()+pixels/2)
			{
				brushing=true;
				drawPath.moveTo(x, y);
				visiblepath.moveTo(e.getX()-pixels/2, e.getY()-pixels);


			}
			else
			{
				// Touches in the bottom band, 1.4 offsets tall, leave the handle where it is but
				// still cancel brushing.
				if(e.getY()<getHeight()-(pixels+pixels/2.5))

				{
					// Places the handle so its tip lands exactly on the touched point.
					xt=e.getX()+pixels/2;
					yt=e.getY()+pixels;
					mX=x;
					mY=y;}
				
				brushing=false;
			}
		}

		invalidate();
		break;
	case MotionEvent.ACTION_UP:
		
		if (painting)
		{
			if(brushing)
			{
				drawPath.lineTo(mX, mY);
				visiblepath.lineTo(e.getX()-pixels/2, e.getY()-pixels);
				// Strokes reach the mask only when the finger lifts, and not at all while
				// changeTopBitmap has them hidden.
				if(!hidepaintstoke)
				
					drawCanvas.drawPath(drawPath, drawPaint);
				visiblepath.reset();
				// A fresh Path is needed because the old one stays referenced nowhere after being
				// drawn into the mask.
				drawPath=new Path();
				drawPath.reset();
			}
			else
			{
				visiblepath.reset();
				drawPath=new Path();
				drawPath.reset();
			}
		}

		turn=false;

		invalidate();
		break;
	case MotionEvent.ACTION_MOVE:
		if(turn&&finish)
		{
			// Every move restarts from the matrix saved at POINTER_DOWN, so translation and scale
			// are absolute for the gesture rather than added step by step.
			matrixZoom.set(savedMatrix);
			PointF midpoint=new PointF();
			midPoint(midpoint,e);
			matrixZoom.postTranslate(midpoint.x-oldDist.x,midpoint.y-oldDist.y);
			float newDist=spacing(e);
			// Fingers closer than 5 px give an unstable ratio, so the scale update is skipped.
			if(newDist > 5f){
				// Ratio against the spacing at POINTER_DOWN; fingers moving from 200 to 300 px
				// apart give 1.5.
				float scale = (newDist/oldDistSpac);
				pastScaleValue=scale;
				matrixZoom.postScale(scale,scale,mid.x,mid.y);
				setImageMatrix(matrixZoom);
				invalidate();
			}
		}
		if (!turn&&painting)
		{

			if(mX!=0&&mX!=0){
				if(brushing)
				{
					drawPath.lineTo(x, y);
					visiblepath.lineTo(e.getX()-pixels/2, e.getY()-pixels);
					// While drawing, the handle follows the finger itself and the tip trails by
					// the fixed offset.
					xt=e.getX();
					yt=e.getY();
					mX=x;
					mY=y;

				}
			}
			invalidate();
		}
		break;
	case MotionEvent.ACTION_POINTER_DOWN:
		finish=true;
		turn=true;
		brushing=false;
		// Starting state of the pinch; brushing is cancelled so the second finger cannot extend a
		// stroke.
		oldDistSpac=spacing(e);
		// A pinch lifted without a move adds no scale of its own.
		pastScaleValue=1.0f;
		midPoint(oldDist,e);
		midPoint(mid,e);
		savedMatrix.set(matrixZoom);

		break;
	case MotionEvent.ACTION_POINTER_UP:
		finish=false;
		// Folds this pinch into the running zoom: 1.5 times a pinch of 2 gives 3.
		scaleValue=scaleValue*pastScaleValue;

		// Re-applies the same mask width so the preview ring is rescaled by the new zoom.
		setstrokewidth(strockwidth);
		xt=0;
		yt=0;

		break;
	}
	return true;
}

/**
 * Average of the first two pointers; it needs at least two pointers in the event.
 */
private void midPoint(PointF point, MotionEvent event) {
	float x = event.getX(0) + event.getX(1);
	float y = event.getY(0) + event.getY(1);
	point.set(x / 2, y / 2);
}

/**
 * Straight-line distance between the first two pointers.
 */
private float spacing(MotionEvent event) {
	float x = event.getX(0) - event.getX(1);
	float y = event.getY(0) - event.getY(1);
	return FloatMath.sqrt(x * x + y * y);
}


private boolean brushing;
public  void  setEraser (boolean flag){
	
	drawPaint.setStyle(Paint.Style.STROKE);
	visiblepaint.setStrokeWidth(visiblestrockwidth);
	visiblepaint.setColor(Color.WHITE);
	visiblepaint.setAlpha(100);
	if (flag) {
		// CLEAR makes later strokes wipe the mask, bringing back the original top layer there.
		drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
	else {
		
		drawPaint.setXfermode(null);
	}
}

public void clearPaint(){
	// With CLEAR the color has no effect; the whole mask becomes transparent.
	drawCanvas.drawColor(Color.GREEN, PorterDuff.Mode.CLEAR);
	invalidate();
}

private float mX=200,mY=200;
public  boolean painting=true;

/**
 * Rebuilds mainbitmap from MainActivity.bitmap on a background thread: blend with the chosen
 * color, sharpen, shift hue, adjust channels, then show it and restore any stashed mask.
 */
public  void setHairSelect(final String color, final int type, final ImageView imView, final int hue, final int sat, final int red, final int green, final int blue) {

	AsyncTask<Void, Void, Void>f =new AsyncTask<Void, Void, Void>() {
		
		private ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			if(!firsttime){
				pd=new ProgressDialog(mContext);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();}else{firsttime=false;}
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// color must be "r,g,b" with at least three integer parts; each blend reads them from
			// this split.
			String[] s = color.split(",");
			int t[]=new int[MainActivity.bitmap.getWidth()*MainActivity.bitmap.getHeight()];
			MainActivity.bitmap.getPixels(t, 0, MainActivity.bitmap.getWidth(), 0, 0, MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight());
			int[] color_pixel =new int[t.length];
			// A solid image of the chosen color, as large as the photo, serving as the blend input
			// for the Effect methods.
			for(int i=0;i<color_pixel.length;i++){
				color_pixel[i]=Color.rgb( Integer.parseInt(s[0]), Integer.parseInt(s[1]),Integer.parseInt(s[2]));
			}
			
			// Types 1 to 4 take the color as separate channels on a saturation-adjusted copy;
			// other listed types blend the solid color array; any other value keeps the previous
			// mainbitmap.
			switch (type) {
			case 10:
				mainbitmap=Bitmap.createBitmap(Effect.applyAdd(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 21:
				mainbitmap=Bitmap.createBitmap(Effect.applyReflect(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 22:
				
				mainbitmap=Bitmap.createBitmap(Effect.applyScreen(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 23:
				mainbitmap=Bitmap.createBitmap(Effect.applyVividLight(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 1:
				
				mainbitmap=Bitmap.createBitmap(Effects_2.applySoftLight(Integer.parseInt(s[0]),Integer.parseInt(s[1]),
						Integer.parseInt(s[2]),EffectsTo.applySaturation(t)), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 2:
				mainbitmap=Bitmap.createBitmap(Effects_2.applyOverlay(Integer.parseInt(s[0]),Integer.parseInt(s[1]),
						Integer.parseInt(s[2]),EffectsTo.applySaturation(t)), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 3:
				mainbitmap=Bitmap.createBitmap(Effects_2.applyColorBlend(Integer.parseInt(s[0]),Integer.parseInt(s[1]),
						Integer.parseInt(s[2]),EffectsTo.applySaturation(t)), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 4:
				mainbitmap=Bitmap.createBitmap(Effects_2.applyMultiply(Integer.parseInt(s[0]),Integer.parseInt(s[1]),
						Integer.parseInt(s[2]),EffectsTo.applySaturation(t)), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 5:
				mainbitmap=Bitmap.createBitmap(Effect.applyHardLight(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			case 6:
				mainbitmap=Bitmap.createBitmap(Effect.applyLinearDodge(color_pixel, t), MainActivity.bitmap.getWidth(),MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				break;
			}
			mainbitmap= ColorFilter.sharpen(mainbitmap,2);
			// hue is offset by 180, so a value of 180 passes 0.
			mainbitmap=ColorFilter.gethueBitmap(mainbitmap, hue-180);
			mainbitmapcpy=mainbitmap.copy(Bitmap.Config.ARGB_8888, true);
			mainbitmap =RGBColorChangeR.setChangeInRGB(mainbitmapcpy,mainbitmap, red, green, blue);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			if(pd!=null)
				pd.dismiss();
			// Re-enables committing strokes and writes back the mask saved by changeTopBitmap, so
			// strokes made before the filter change reappear.
			hidepaintstoke=false;
			if(bitmap_stroked!=null){
				drawCanvas.drawBitmap(bitmap_stroked, 0,0, null);
				bitmap_stroked=null;}
			imView.setImageBitmap(mainbitmap);
			invalidate();
		}
	};
	f.execute((Void[]) null);
}

	public void setcoloralha(int progress) {
		// colorpaint is used only when saving, so this changes the exported blend, not the
		// on-screen view.
		colorpaint.setAlpha(progress);
		invalidate();
	}
	public void setImageBitmap1(Bitmap blockFilterBmp) {
		paintbitmap=blockFilterBmp;
		invalidate();
	}
	Bitmap getsavingBitmap() {
		
		// The top layer minus strokes is laid over the recolored copy at colorpaint's alpha; at
		// 255 unpainted areas keep the top layer, lower values let the new color show through
		// there too.
		Bitmap bitmap=mainbitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas 	bitmapcanvas=new Canvas(bitmap);
		bitmapcanvas.drawBitmap(resultBitmap, 0, 0, colorpaint);
		return bitmap;
	}
	
	public  void setstrokewidth(int progress) {
		
			// Mask width stays in bitmap pixels, while the preview width is scaled by zoom and
			// truncated, for example 22 at zoom 1.3 gives 28.
			drawPaint.setStrokeWidth(strockwidth=progress);
			visiblepaint.setStrokeWidth(visiblestrockwidth=(int) (progress*scaleValue));
		invalidate();
	}
	
	/**
	 * Must be followed by setHairSelect: it saves and clears the mask and stops new strokes, and
	 * only that method's completion restores both.
	 */
	public  void  changeTopBitmap(Bitmap bitmap_filtered) {
		paintbitmap=bitmap_filtered;
		hidepaintstoke =true;
		bitmap_stroked=canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
		canvasBitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}
	
	/**
	 * The top layer with painted areas cut out, using the stashed mask while one is pending.
	 */
	public Bitmap get_inverted_croped_image(){
		Bitmap resultingImage = Bitmap.createBitmap(canvasBitmap.getWidth(),canvasBitmap.getHeight(),canvasBitmap.getConfig());
		Canvas canvas = new Canvas(resultingImage);
		canvas.drawBitmap(paintbitmap,0,0,null);
		if(bitmap_stroked!=null)
			canvas.drawBitmap(bitmap_stroked,0,0,canvasPaint);
		else
			canvas.drawBitmap(canvasBitmap,0,0,canvasPaint);
		return resultingImage;
	}
	private SharedPreferences sharedPreferences;
	boolean firsttime;
	private boolean hidepaintstoke=false;
}
