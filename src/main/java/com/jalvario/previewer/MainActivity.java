package com.jalvario.previewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvario.previewer.utils.Utils;

import net.sourceforge.zbar.Symbol;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends PlaySound to get playmediaactual. It implements AnimationListener only so onStart can
 * register itself on the fade-in; all three callbacks are empty.
 */
public class MainActivity extends PlaySound implements
		Animation.AnimationListener {

	/**
	 * Request code used by both scanner launches, so their results reach the first case of
	 * onActivityResult.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;

	/**
	 * Shares the same result branch as ZBAR_SCANNER_REQUEST.
	 */
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	/**
	 * animFadein is loaded in onCreate and started in onStart; animBtnClick is shared by the click
	 * handlers, and dialogcreation loads it again.
	 */
	Animation animFadein, animBtnClick;
	private LinearLayout mainview;
	Button qrscan_btn;
	private TextView txtCountScan;
	private TextView txtCountCheckApp;
	private TextView txtCountRefresh;
	private TextView txtMessageScan;
	private TextView txtScanSubHeading;
	private TextView txtMessageCheckApp;
	private TextView txtCheckAppSubHeading;
	private TextView txtMessageRefreshApp;
	private TextView txtRefreshAppSubHeading;
	private TextView txtHwToUseApp;
	private TextView txtImprint;
	private TextView txtCopyRight;
	/**
	 * Holds the popup most recently built by dialogcreation; its click listeners close it through
	 * this field.
	 */
	Dialog dialog;
	final Context context = this;
	private LinearLayout layoutImprint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		// Phones are locked to portrait
		if (!Utils.isTablet(MainActivity.this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Views are looked up once here, so the layout must contain every ID below or the
		// setTypeface calls throw a NullPointerException.
		mainview = (LinearLayout) findViewById(R.id.mainview);
		qrscan_btn = (Button) findViewById(R.id.qrscan_btn);

		txtCountScan = (TextView) findViewById(R.id.txt_count_scan);
		txtCountCheckApp = (TextView) findViewById(R.id.txt_count_check_app);
		txtCountRefresh = (TextView) findViewById(R.id.txt_count_refresh);
		txtMessageScan = (TextView) findViewById(R.id.txt_message_scan);
		txtScanSubHeading = (TextView) findViewById(R.id.txt_message_scan_sub_heading);
		txtMessageCheckApp = (TextView) findViewById(R.id.txt_message_check_app);
		txtCheckAppSubHeading = (TextView) findViewById(R.id.txt_message_check_app_sub_heading);
		txtMessageRefreshApp = (TextView) findViewById(R.id.txt_message_refresh_app);
		txtRefreshAppSubHeading = (TextView) findViewById(R.id.txt_message_refresh_app_sub_heading);
		txtImprint = (TextView) findViewById(R.id.txt_imprint);
		txtCopyRight = (TextView) findViewById(R.id.txt_copy_right);
		layoutImprint = (LinearLayout) findViewById(R.id.layout_imprint);
		// Set Sansation fonts
		qrscan_btn.setTypeface(AppBuilder.SANSATION_BOLD);
		txtCountScan.setTypeface(AppBuilder.SANSATION_BOLD);
		txtCountCheckApp.setTypeface(AppBuilder.SANSATION_BOLD);
		txtCountRefresh.setTypeface(AppBuilder.SANSATION_BOLD);
		txtScanSubHeading.setTypeface(AppBuilder.SANSATION_LIGHT);
		txtCheckAppSubHeading.setTypeface(AppBuilder.SANSATION_LIGHT);
		txtRefreshAppSubHeading.setTypeface(AppBuilder.SANSATION_LIGHT);
		txtMessageScan.setTypeface(AppBuilder.SANSATION_BOLD);
		txtMessageCheckApp.setTypeface(AppBuilder.SANSATION_BOLD);
		txtMessageRefreshApp.setTypeface(AppBuilder.SANSATION_BOLD);
		txtImprint.setTypeface(AppBuilder.SANSATION_REGULAR);
		txtCopyRight.setTypeface(AppBuilder.SANSATION_REGULAR);

		// Load animations
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animBtnClick = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.btn_click);

		
		layoutImprint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent toMainScreen = new Intent(MainActivity.this,
						CopyRightActivity.class);
				startActivity(toMainScreen);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		txtCopyRight.setText(getResources().getString(
				R.string.copy_right_symbol)
				+ " 2011-"
				+ Utils.getCurrentYear()
				+ " "
				+ getResources().getString(R.string.txt_on_air_software));
	}

	/**
	 * Builds a new popup on each call, with a transparent window so only the layout's own shape
	 * shows. It zooms the panel in, then wires the buttons: refresh and cancel close it at once,
	 * while "scan new app" waits 800 ms so the zoom-in can play before dismissal.
	 */
	public void dialogcreation() {
		Animation animZoomOut = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_out);
		final Animation animZoomIn = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in);

		// Replaces the shared animBtnClick field, which launchQRScanner also uses.
		animBtnClick = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.btn_click);
		dialog = new Dialog(MainActivity.this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogbox);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		TextView txtWhatWouldLike = (TextView) dialog
				.findViewById(R.id.txt_what_would_like);
		TextView txtCancel = (TextView) dialog.findViewById(R.id.txt_cancel);
		final Button refresh = (Button) dialog.findViewById(R.id.refresh);

		final Button scannewapp = (Button) dialog.findViewById(R.id.scannewapp);
		// Set Sansation fonts
		txtWhatWouldLike.setTypeface(AppBuilder.SANSATION_REGULAR);
		txtCancel.setTypeface(AppBuilder.SANSATION_BOLD);
		refresh.setTypeface(AppBuilder.SANSATION_BOLD);
		scannewapp.setTypeface(AppBuilder.SANSATION_BOLD);

		final LinearLayout popscreenview = (LinearLayout) dialog
				.findViewById(R.id.popscreenview);
		popscreenview.startAnimation(animZoomOut);

		dialog.show();
		// A touch outside cancels the dialog, which also fires the cancel listener set below.
		dialog.setCanceledOnTouchOutside(true);
		refresh.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							playmediaactual(SoundFile.BUTTONCLICK);
							refresh.startAnimation(animBtnClick);
							popscreenview.startAnimation(animZoomIn);
							// cancel() already dismisses and notifies the cancel listener, so the
							// following dismiss() finds the dialog already closed.
							dialog.cancel();
							dialog.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});
		scannewapp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playmediaactual(SoundFile.BUTTONCLICK);
						scannewapp.startAnimation(animBtnClick);
						popscreenview.startAnimation(animZoomIn);
						// A new Timer per click. Its run() fires on the timer's own thread after
						// 800 ms, and t.cancel() then ends that thread.
						Timer t = new Timer();
						t.schedule(new TimerTask() {

							@Override
							public void run() {

								dialog.dismiss();
								t.cancel();
							}
						}, 800);

					}
				});
		// if decline button is clicked, close the custom dialog
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.cancel();
				dialog.dismiss();
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Here dialog is the callback parameter, which hides the field, so these calls act
				// on the dialog that fired the event.
				dialog.cancel();
				dialog.dismiss();

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is registered and the fade replayed every time the screen becomes visible,
		// including on returning from another activity.
		animFadein.setAnimationListener(this);
		mainview.startAnimation(animFadein);

	}

	/** Plays the click sound, then opens the QR scanner after a short delay. */
	public void launchQRScanner(View v) {
		// The 300 ms delay lets the click sound and button animation show before the scanner
		// covers the screen.
		playmediaactual(SoundFile.BUTTONCLICK);
		qrscan_btn.startAnimation(animBtnClick);

		Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							ZBarScannerActivity.class);
					// Passing only Symbol.QRCODE in SCAN_MODES limits decoding to QR codes.
					intent.putExtra(ZBarConstants.SCAN_MODES,
							new int[] { Symbol.QRCODE });
					startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cancelled after the try, so the timer thread also ends when the launch throws.
				t.cancel();

			}
		}, 300);

	}

	/**
	 * True when the device declares the camera feature.
	 */
	public boolean isCameraAvailable() {
		PackageManager pm = getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes take the same path; any other code is ignored.
		switch (requestCode) {
		case ZBAR_SCANNER_REQUEST:
		case ZBAR_QR_SCANNER_REQUEST:
			if (resultCode == RESULT_OK) {

				try {

					Bundle bnd = new Bundle();
					// The scanned text is taken as is, with no check that it is a URL, and is kept
					// both in the static Global.url and in the extras.
					Global.url = data
							.getStringExtra(ZBarConstants.SCAN_RESULT);

					bnd.putString("urlString", Global.url);
					Intent toWebview = new Intent(MainActivity.this,
							LoadURLActivity.class);
					toWebview.putExtras(bnd);
					startActivity(toWebview);

					// Finishing removes this screen from the back stack behind LoadURLActivity.
					finish();
				} catch (Exception e) {
					// For example, RESULT_OK with a null data Intent throws a NullPointerException
					// at getStringExtra; the exception is printed and the app stays on this
					// screen.
					e.printStackTrace();
				}

			} else if (resultCode == RESULT_CANCELED && data != null) {
				String error = data.getStringExtra(ZBarConstants.ERROR_INFO);
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Shows a camera-access prompt in a local dialog, separate from the field. Allow starts the
	 * same QR-only scanner at once, with no sound or delay, and Don't Allow only closes the
	 * prompt.
	 */
	public void addAlertForCamera() {
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setContentView(R.layout.dialog);
		dialog.setTitle("   Allow camera access for this app?");

		TextView text = (TextView) dialog.findViewById(R.id.textDialog);
		text.setText("  TAKEyourAPP! Previewer App needs access  \n"
				+ "   to your camera in order to scan QR code of \n"
				+ "   your app \n");

		dialog.show();
		Button allow = (Button) dialog.findViewById(R.id.allowbtn);
		Button dontAllow = (Button) dialog.findViewById(R.id.dontallowbtn);
		allow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ZBarScannerActivity.class);
				intent.putExtra(ZBarConstants.SCAN_MODES,
						new int[] { Symbol.QRCODE });
				startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
				dialog.dismiss();

			}
		});
		dontAllow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}	
}
