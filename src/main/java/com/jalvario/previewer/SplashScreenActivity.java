package com.jalvario.previewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;

import com.jalvario.previewer.utils.Utils;

/**
 * Launch screen. After 2000 ms it opens MainActivity and finishes, so Back does not return here.
 */
public class SplashScreenActivity extends Activity {

	/** Thread notified when the splash screen is touched. */
	private Thread mSplashThread;

	/** Runs the delayed jump; its callback is removed when the screen is left. */
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		if (!Utils.isTablet(SplashScreenActivity.this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		splashJump();
	}

	private void splashJump() {
		try {
			// The Handler belongs to the main thread, so the activity is started on the UI thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent();
					i.setClass(SplashScreenActivity.this, MainActivity.class);
					startActivity(i);
					finish();
				}

			}, 2000);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/** Leaving the screen, by Back or otherwise, cancels the pending jump. */
	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeCallbacksAndMessages(null);
	}

	/** Coming back to the screen starts the 2000 ms delay again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		splashJump();
	}

	/**
	 * Every touch is consumed. Leaving the screen still depends on the 2000 ms delayed jump.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN && mSplashThread != null) {
			synchronized (mSplashThread) {
				mSplashThread.notifyAll();
			}
		}
		return true;
	}
}
