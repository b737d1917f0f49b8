package com.jalvario.previewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvario.previewer.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Global.isSoundPlay is static and outlives each test, so a test that mutes sound would
	 * otherwise silence the tests after it.
	 */
	@After
	public void soundOn() {
		Global.isSoundPlay = true;
	}

	@Test
	public void launcherShowsSplashThenHomeScreen() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalvario.previewer");
		// The manifest's launcher entry must be the splash screen.
		assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();

		// Moves the main looper's clock 2000 ms ahead, running the splash's delayed jump to the
		// home screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingSplashCancelsTheJumpUntilItIsShownAgain() {
		ActivityController<SplashScreenActivity> home = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// While the splash is stopped, the pending jump must not run; resuming schedules it again,
		// so the second wait does start an activity.
		home.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		home.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNotNull(shadowOf(home.get()).getNextStartedActivity());

		ActivityController<SplashScreenActivity> back = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// Back followed by destroy must leave no jump behind.
		back.get().onBackPressed();
		back.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(back.get()).getNextStartedActivity());
	}

	@Test
	public void homeScreenShowsStepsInSansationAndThisYearsCopyright() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		TextView copyRight = main.findViewById(R.id.txt_copy_right);
		// The year is read at run time, so the expected text follows the clock.
		assertEquals("© 2011-" + Calendar.getInstance().get(Calendar.YEAR) + " On Air Software",
				copyRight.getText().toString());
		assertSame(AppBuilder.SANSATION_REGULAR, copyRight.getTypeface());
		assertSame(AppBuilder.SANSATION_BOLD, main.qrscan_btn.getTypeface());
		assertSame(AppBuilder.SANSATION_LIGHT,
				((TextView) main.findViewById(R.id.txt_message_refresh_app_sub_heading)).getTypeface());
		// The home screen must have started its fade-in animation by the end of setup.
		assertTrue(main.animFadein.hasStarted());
	}

	@Test
	public void imprintRowOpensImprintPageFromAssets() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.layout_imprint).performClick();

		Intent imprint = shadowOf(main).getNextStartedActivity();
		CopyRightActivity screen = Robolectric.buildActivity(CopyRightActivity.class, imprint).setup().get();
		ShadowWebView webView = shadowOf((android.webkit.WebView) screen.findViewById(R.id.webView));
		assertEquals("file:///android_asset/imprint.html", webView.getLastLoadedUrl());
		// open throws if imprint.html is missing from the assets, which fails the test; the stream
		// is closed at once.
		screen.getAssets().open("imprint.html").close();
	}

	@Test
	public void clickSoundPlaysOnlyWhileSoundIsOn() {
		// Gives every media source a 100 ms length and no preparation delay, so the shadow player
		// can prepare and play the click.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		main.playmediaactual(SoundFile.BUTTONCLICK);
		assertTrue(main.player.isPlaying());

		Global.isSoundPlay = false;
		main.playmediaactual(SoundFile.BUTTONCLICK);
		// With sound off, playmediaactual leaves the player stopped instead of playing.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(main.player).getState());
	}

	@Test
	public void utilsKnowTabletsFontsAndYear() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		assertFalse(Utils.isTablet(activity));
		// The "+large" qualifier applies to activities set up afterwards, which Utils.isTablet
		// then reports as tablets; the default screen is not large.
		RuntimeEnvironment.setQualifiers("+large");
		assertTrue(Utils.isTablet(Robolectric.setupActivity(Activity.class)));

		// Each typeface code from 0 to 4 must yield a typeface.
		for (int code = 0; code <= 4; code++) {
			assertNotNull(Utils.getTypeface(activity, code));
		}
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), Utils.getCurrentYear());
	}
}
