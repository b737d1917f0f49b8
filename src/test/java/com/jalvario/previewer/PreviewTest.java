/*
 * Tests LoadURLActivity: that it loads the scanned URL with JavaScript on, and what each button of
 * its Back dialog does to the page and to the screen. It also checks that a load error opens
 * dialogpopup, and that each button of MainActivity's choice dialog closes it. Dialogs that close
 * on a timer are awaited by polling.
 */
package com.jalvario.previewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	private static final String URL = "https://example.org/app";

	/**
	 * Builds the preview and runs it through onResume, with the "urlString" extra that it loads.
	 */
	private static LoadURLActivity preview() {
		Intent intent = new Intent().putExtra("urlString", URL);
		return Robolectric.buildActivity(LoadURLActivity.class, intent).setup().get();
	}

	/** Waits for the 800 ms Timer that the dialogs close with, running what it posts. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 40 rounds of 50 ms, about two seconds and well past 800 ms. Each round runs
		// whatever the timer has posted to the main looper, and the assert after the loop fails if
		// the condition never held.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void previewLoadsTheScannedUrlWithJavaScript() {
		WebView webView = preview().newwebview;
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void backThenRefreshReloadsThePage() {
		LoadURLActivity preview = preview();
		preview.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.refresh).performClick();
		// Exactly one reload, and the preview stays open under the closed dialog.
		assertEquals(1, shadowOf(preview.newwebview).getReloadInvocations());
		assertFalse(dialog.isShowing());
		assertFalse(preview.isFinishing());
	}

	@Test
	public void backThenScanNewAppOpensTheHomeScreen() {
		LoadURLActivity preview = preview();
		preview.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.scannewapp).performClick();

		assertEquals(MainActivity.class.getName(),
				shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void backThenCancelKeepsThePreview() {
		LoadURLActivity preview = preview();
		preview.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_cancel).performClick();

		assertFalse(dialog.isShowing());
		// Cancel neither reloads the page nor finishes the screen.
		assertEquals(0, shadowOf(preview.newwebview).getReloadInvocations());
		assertFalse(preview.isFinishing());
	}

	@Test
	public void loadErrorOpensPopupWhoseButtonClosesIt() throws Exception {
		LoadURLActivity preview = preview();
		shadowOf(preview.newwebview).getWebViewClient()
				.onReceivedError(preview.newwebview, -2, "host lookup", URL);
		Intent intent = shadowOf(preview).getNextStartedActivity();
		assertEquals(dialogpopup.class.getName(), intent.getComponent().getClassName());

		dialogpopup popup = Robolectric.buildActivity(dialogpopup.class, intent).setup().get();
		popup.scannewapp.performClick();
		// The popup's button closes it only once its timer runs, hence the wait.
		await(popup::isFinishing);
	}

	@Test
	public void homeScreenChoiceDialogClosesOnEachButton() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// dialogcreation is called again in each round, because each button must close the dialog
		// on its own.
		for (int button : new int[] { R.id.refresh, R.id.txt_cancel, R.id.scannewapp }) {
			main.dialogcreation();
			assertTrue(main.dialog.isShowing());
			main.dialog.findViewById(button).performClick();
			await(() -> !main.dialog.isShowing());
		}
	}
}
