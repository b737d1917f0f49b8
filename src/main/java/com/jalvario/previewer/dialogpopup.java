/*
 * Popup-style activity that plays a zoom-out on the panel each time it starts. Its one button
 * plays the click sound through PlaySound, runs the button and zoom-in animations, and finishes
 * the activity 800 ms later so the zoom-in can be seen.
 */
package com.jalvario.previewer;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

public class dialogpopup extends PlaySound implements Animation.AnimationListener {
	
	Animation animZoomIn;
	Animation animZoomOut;
	Animation animBtnClick;
	
	ImageButton scannewapp;
	LinearLayout popscreenview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must come before this call.
		setContentView(R.layout.urldialogbox);
		
		popscreenview = (LinearLayout) findViewById(R.id.popscreenview);
		scannewapp=(ImageButton) findViewById(R.id.scannewapp);
		
		animZoomOut = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_out);
		animZoomIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in);
		animBtnClick = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.btn_click);
		
		
		
		// The panel and button are looked up first, and the animations loaded, so the listener can
		// use them.
		scannewapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playmediaactual(SoundFile.BUTTONCLICK);
					scannewapp.startAnimation(animBtnClick);
					popscreenview.startAnimation(animZoomIn);
					Timer t = new Timer();
					// Runs on the Timer's own thread 800 ms after the click; t.cancel() ends that
					// thread after finish() is requested.
					t.schedule(new TimerTask() {

						@Override
						public void run() {
							finish();
							t.cancel();
						}
					}, 800);

				}
			});
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();

		// Registers this activity as listener, but its callbacks are empty, so no step waits on
		// the animation ending.
		animZoomOut.setAnimationListener(this);
		// Played in onStart rather than onCreate, so the zoom-out repeats whenever the popup
		// becomes visible again.
		popscreenview.startAnimation(animZoomOut);

	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	
	}
	@Override
	public void onAnimationStart(Animation arg0) {

	}
	
}
