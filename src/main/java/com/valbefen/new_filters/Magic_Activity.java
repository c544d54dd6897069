/*
 * Plays a sound and a two-stage animation, then closes itself. onCreate starts the media player
 * and runs the first animation on one image view. When that animation ends, onAnimationEnd shows
 * seven more views and starts the second animation on each of them, and the end of the second
 * animation finishes the activity. Leaving the screen stops and releases the player and finishes
 * the activity, and the back key is ignored.
 */
package com.valbefen.new_filters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dormemex.hairandeyecolorchanger.R;

public class Magic_Activity extends Activity implements AnimationListener {
	ImageView  bottom_bubble;
	Animation anim, anim1;
	MediaPlayer m;
	private int frame = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic);
		
		bottom_bubble = (ImageView) findViewById(R.id.imageView1);

		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.animation);
		anim1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.animation1);
		// Both animations report to this same listener, so onAnimationEnd compares the animation
		// it receives against each field to tell the two stages apart.
		anim1.setAnimationListener(this);
		anim.setAnimationListener(this);

		m = MediaPlayer.create(getApplicationContext(), R.raw.beauty_ok);
		m.start();

		bottom_bubble.startAnimation(anim);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("ResourceAsColor") @Override
	public void onAnimationEnd(Animation animation) {
		// When the second stage ends, the seven views are hidden again before the activity
		// finishes.
		if (animation == anim1) {
			findViewById(R.id.view3).setVisibility(View.GONE);
			findViewById(R.id.view2).setVisibility(View.GONE);
			findViewById(R.id.View01).setVisibility(View.GONE);
			findViewById(R.id.view1).setVisibility(View.GONE);
			findViewById(R.id.view4).setVisibility(View.GONE);
			findViewById(R.id.View03).setVisibility(View.GONE);
			findViewById(R.id.View02).setVisibility(View.GONE);
			finish();
		}
		
		
		// One Animation object is started on all seven views, so they run with shared timing and
		// report through that one object.
		if (animation == anim) {
			findViewById(R.id.view3).setVisibility(View.VISIBLE);
			findViewById(R.id.view2).setVisibility(View.VISIBLE);
			findViewById(R.id.View01).setVisibility(View.VISIBLE);
			findViewById(R.id.view1).setVisibility(View.VISIBLE);
			findViewById(R.id.view4).setVisibility(View.VISIBLE);
			findViewById(R.id.View03).setVisibility(View.VISIBLE);
			findViewById(R.id.View02).setVisibility(View.VISIBLE);
			findViewById(R.id.view3).startAnimation(anim1);
			findViewById(R.id.view2).startAnimation(anim1);
			findViewById(R.id.View01).startAnimation(anim1);
			findViewById(R.id.view1).startAnimation(anim1);
			findViewById(R.id.view4).startAnimation(anim1);
			findViewById(R.id.View03).startAnimation(anim1);
			findViewById(R.id.View02).startAnimation(anim1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	/**
	 * The player is released here, and the activity is finished so it cannot come back with a
	 * released player.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The player is stopped only while it is still playing, but it is released in either case.
		if (m.isPlaying()) {
			m.stop();
		}

		m.release();

		finish();
	}

	/**
	 * The body is left empty so the back key cannot close the screen early.
	 */
	@Override
	public void onBackPressed() {

	}

}
