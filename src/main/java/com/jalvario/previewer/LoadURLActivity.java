/*
 * onCreate loads the URL from the "urlString" extra with JavaScript on, and sets a WebViewClient
 * that reacts to load errors. Each Back press builds a new dialog whose three buttons share one
 * listener: it plays the click sound, runs the animations, dismisses the dialog and then acts on
 * the button's id. The WebView stays alive under the dialog, so refresh reloads the page already
 * shown.
 */
package com.jalvario.previewer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Previews the page of the scanned URL. Back opens the dialog to refresh it, scan a new app or
 * cancel; a page that can't be loaded opens dialogpopup.
 */
public class LoadURLActivity extends PlaySound {
	/**
	 * Read by the dialog's refresh choice and by the tests.
	 */
	WebView newwebview;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.webview);
		newwebview = (WebView) findViewById(R.id.newwebview);
		newwebview.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of a browser.
		newwebview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Runs for each failed load that is reported, so every error starts another
				// dialogpopup while the preview stays open underneath.
				startActivity(new Intent(LoadURLActivity.this, dialogpopup.class));
			}
		});
		newwebview.loadUrl(getIntent().getStringExtra("urlString"));
	}

	/**
	 * super.onBackPressed is not called, so Back never closes this screen by itself; only the
	 * scan-new-app choice finishes it.
	 */
	@Override
	public void onBackPressed() {
		final Animation animZoomIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in);
		final Animation animBtnClick = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.btn_click);
		dialog = new Dialog(LoadURLActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogbox);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);

		final LinearLayout popscreenview = (LinearLayout) dialog
				.findViewById(R.id.popscreenview);
		popscreenview.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_out));
		((TextView) dialog.findViewById(R.id.txt_what_would_like))
				.setTypeface(AppBuilder.SANSATION_REGULAR);

		View.OnClickListener choice = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playmediaactual(SoundFile.BUTTONCLICK);
				v.startAnimation(animBtnClick);
				popscreenview.startAnimation(animZoomIn);
				dialog.dismiss();
				// Cancel matches neither id, so it only plays the sound and closes the dialog.
				if (v.getId() == R.id.refresh) {
					newwebview.reload();
				} else if (v.getId() == R.id.scannewapp) {
					startActivity(new Intent(LoadURLActivity.this, MainActivity.class));
					// Finishing keeps the preview from staying behind the home screen on the back
					// stack.
					finish();
				}
			}
		};
		for (int id : new int[] { R.id.refresh, R.id.scannewapp, R.id.txt_cancel }) {
			TextView button = (TextView) dialog.findViewById(id);
			button.setTypeface(AppBuilder.SANSATION_BOLD);
			button.setOnClickListener(choice);
		}
		dialog.show();
	}
}
