package com.jalvario.previewer;

import android.app.Application;
import android.graphics.Typeface;

import com.jalvario.previewer.utils.Utils;

/**
 * Application class: loads the Sansation fonts once, for every screen to use.
 */
public class AppBuilder extends Application {
	public static Typeface SANSATION_BOLD;
	public static Typeface SANSATION_LIGHT;
	public static Typeface SANSATION_REGULAR;

	@Override
	public void onCreate() {
		super.onCreate();
		SANSATION_BOLD = Utils.getTypeface(this, 2);
		SANSATION_LIGHT = Utils.getTypeface(this, 3);
		SANSATION_REGULAR = Utils.getTypeface(this, 4);
	}
}
