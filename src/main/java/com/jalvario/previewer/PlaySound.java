package com.jalvario.previewer;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Base activity that plays short sounds from assets through a single MediaPlayer field.
 */
public class PlaySound extends Activity {
	MediaPlayer player;
	private Context mContext;

	public void playmediaactual(String soundfile) {
		try {
			// Stops and releases any current sound first so clicks do not overlap. On the first call
			// player is null, and the exception is swallowed.
			soundstop();
			System.gc();
			AssetFileDescriptor afd = getAssets().openFd(soundfile + ".mp3");

			player = new MediaPlayer();
			System.gc();
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();

			System.gc();
			player.prepare();
			System.gc();
			// Only "quiztimer", in any letter case, loops.
			if (soundfile.equalsIgnoreCase("quiztimer")) {
				player.setLooping(true);
			}

			// When sound is off, the player is still prepared but stopped at once, so nothing is
			// heard.
			if (Global.isSoundPlay) {
				player.start();				
			} else {
				player.stop();
			}

		} catch (Exception e) {

		}

	}

	void soundstop() {

		try {
			player.stop();
			player.release();

		} catch (Exception e) {

		}
	}

}
