/*
 * Drives the scan flow from the home screen's scan button, which starts ZBarScannerActivity for a
 * result. The scanner decodes a generated camera frame, and its result is fed back to
 * MainActivity, which opens the preview. Also covered: a device without a camera, where the
 * scanner's error text ends up in a toast; Back in the scanner, which shows no toast; and the
 * camera consent dialog. Each test sets the camera feature through the shadow package manager.
 */
package com.jalvario.previewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.sourceforge.zbar.Symbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/**
	 * The scanner's onResume checks this feature, and the tests expect isCameraAvailable to follow
	 * it too.
	 */
	private static void setCamera(boolean present) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, present);
	}

	/** A 640x480 NV21 preview frame showing the QR code of text. */
	private static byte[] frameOf(String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		// NV21 size: 640*480 = 307200 grey bytes plus half as many colour bytes, 460800 in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// The whole frame starts white; the colour plane stays white, and the scanner reads only
		// the first plane.
		Arrays.fill(frame, (byte) 0xFF);
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 400; x++) {
				if (code.get(x, y)) {
					// Centres the 400x400 code: (640-400)/2 = 120 and (480-400)/2 = 40, so code
					// pixel (0,0) lands at index 40*640 + 120 = 25720.
					frame[(y + 40) * 640 + x + 120] = 0;
				}
			}
		}
		return frame;
	}

	/** Taps the scan button and waits for its 300 ms Timer to start the scanner. */
	private static Intent scan(MainActivity main) throws InterruptedException {
		main.qrscan_btn.performClick();
		// Polls for up to 50 rounds of 50 ms, 2.5 seconds, for the request that the timer issues.
		for (int i = 0; i < 50; i++) {
			// Each call returns and removes the oldest pending request, or null when none is
			// queued.
			ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
			if (request != null) {
				return request.intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the scanner was not started");
	}

	@Test
	public void scannedQrCodeOpensItsPageInThePreview() throws Exception {
		setCamera(true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent request = scan(main);
		assertEquals(ZBarScannerActivity.class.getName(), request.getComponent().getClassName());

		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, request)
				.setup().get();
		// An all-zero frame is solid black with no code in it, so scanImage finds nothing and the
		// scanner keeps running.
		shadowOf(scanner.mCamera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertFalse(scanner.isFinishing());
		shadowOf(scanner.mCamera).invokePreviewCallback(frameOf("https://example.org/app"));
		assertTrue(scanner.isFinishing());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// Only QR codes were requested, so the symbol type must be QRCODE.
		assertEquals(Symbol.QRCODE, result.getIntExtra(ZBarConstants.SCAN_RESULT_TYPE, 0));

		// Hands the scanner's result to MainActivity, which must open the preview with the decoded
		// URL, store it in Global.url and finish.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals(LoadURLActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("https://example.org/app", preview.getStringExtra("urlString"));
		assertEquals("https://example.org/app", Global.url);
		assertTrue(main.isFinishing());
	}

	@Test
	public void scannerWithoutCameraEndsWithAnErrorThatTheHomeScreenShows() throws Exception {
		setCamera(false);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertFalse(main.isCameraAvailable());
		Intent request = scan(main);
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, request)
				.setup().get();

		// Without the camera feature, onResume already ended the scanner during setup.
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		Intent result = shadowOf(scanner).getResultIntent();
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, result);
		assertEquals(result.getStringExtra(ZBarConstants.ERROR_INFO), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backInTheScannerCancelsWithoutAToast() throws Exception {
		setCamera(true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent request = scan(main);
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, request)
				.setup().get();
		scanner.onBackPressed();

		assertTrue(scanner.isFinishing());
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and no data.
		assertNull(shadowOf(scanner).getResultIntent());
		shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), null);
		// A cancel that carries no ERROR_INFO must not produce a toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void cameraConsentAllowOpensTheQrScannerAndDontAllowCloses() {
		setCamera(true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(main.isCameraAvailable());

		main.addAlertForCamera();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.allowbtn).performClick();
		assertFalse(dialog.isShowing());
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ZBarScannerActivity.class.getName(), request.getComponent().getClassName());
		// Allow starts the scanner asking for QR codes alone.
		assertArrayEquals(new int[] { Symbol.QRCODE }, request.getIntArrayExtra(ZBarConstants.SCAN_MODES));

		main.addAlertForCamera();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dontallowbtn).performClick();
		assertFalse(dialog.isShowing());
		// The allow request was already taken, so null shows that "Don't allow" started nothing.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
