/*
 * Opens the camera in onResume and releases it in onPause, so it is held only while the screen is
 * in front. The preview needs both the camera and the SurfaceView's surface. mSurfaceReady lets
 * whichever of onResume and surfaceCreated comes second start it. Each frame is wrapped as a grey
 * image and handed to the ImageScanner configured in onCreate.
 */
package com.jalvario.previewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import java.io.IOException;

/**
 * Full-screen preview of the rear camera. Each preview frame is scanned for the symbol types in
 * SCAN_MODES; the first symbol with text ends this screen with RESULT_OK, SCAN_RESULT and
 * SCAN_RESULT_TYPE. Without a usable camera it ends with RESULT_CANCELED and ERROR_INFO.
 */
public class ZBarScannerActivity extends Activity implements
		Camera.PreviewCallback, SurfaceHolder.Callback, ZBarConstants {

	private SurfaceView mPreview;
	/**
	 * Package-private; null while paused or after opening failed.
	 */
	Camera mCamera;
	private ImageScanner mScanner;
	private boolean mSurfaceReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mScanner = new ImageScanner();
		int[] symbols = getIntent().getIntArrayExtra(SCAN_MODES);
		if (symbols != null) {
			// Turns every type off first, so only the listed ones stay on; without the extra the
			// scanner keeps its default types.
			mScanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
			for (int symbol : symbols) {
				mScanner.setConfig(symbol, Config.ENABLE, 1);
			}
		}
		mPreview = new SurfaceView(this);
		mPreview.getHolder().addCallback(this);
		setContentView(mPreview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// cancelRequest finishes the screen, and the return keeps Camera.open from running
			// anyway.
			cancelRequest("Rear facing camera unavailable");
			return;
		}
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			cancelRequest("Camera unavailable");
			return;
		}
		mCamera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// Removing the callback first stops frames from reaching onPreviewFrame while the
			// camera is stopped and released. Setting the field to null lets onResume and
			// startPreview tell that it is gone.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void startPreview() {
		if (mCamera == null || !mSurfaceReady) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mPreview.getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			cancelRequest("Camera preview unavailable");
		}
	}

	/**
	 * The result must be set before finish, so that the caller receives RESULT_CANCELED with
	 * ERROR_INFO in its data.
	 */
	public void cancelRequest(String error) {
		Intent dataIntent = new Intent();
		dataIntent.putExtra(ERROR_INFO, error);
		setResult(Activity.RESULT_CANCELED, dataIntent);
		finish();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame starts with its grey plane, which is what Y800 holds.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);
		if (mScanner.scanImage(barcode) == 0) {
			return;
		}
		// Stops at the first symbol with text; the break makes setResult and finish run at most
		// once per frame.
		for (Symbol sym : mScanner.getResults()) {
			if (!TextUtils.isEmpty(sym.getData())) {
				Intent dataIntent = new Intent();
				dataIntent.putExtra(SCAN_RESULT, sym.getData());
				dataIntent.putExtra(SCAN_RESULT_TYPE, sym.getType());
				setResult(Activity.RESULT_OK, dataIntent);
				finish();
				break;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Until surfaceCreated runs again, startPreview returns without touching the camera.
		mSurfaceReady = false;
	}
}
