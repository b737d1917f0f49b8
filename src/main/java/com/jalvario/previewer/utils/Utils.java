/*
 * Static helpers that report whether the screen is large or bigger, load bundled font files from
 * assets by numeric code, and format the current year; they keep no state, so they can be called
 * in any order.
 */
package com.jalvario.previewer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    private static final String YEAR_FORMAT = "yyyy";

    /**
     * Masking screenLayout keeps only its size bits, so both large and extra-large screens count
     * as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Each call loads a new Typeface from the assets; any code outside 1 to 4, including 0 or
     * negatives, falls back to the same bold font as code 2.
     */
    public static Typeface getTypeface(Context context, int typeface) {
        Typeface typeFace;
        switch (typeface) {
            case 1:
                typeFace = Typeface.createFromAsset(context.getAssets(), "sui_generis_rg.ttf");
                break;
            case 2:
                typeFace = Typeface.createFromAsset(context.getAssets(), "Sansation_Bold.ttf");
                break;
            case 3:
                typeFace = Typeface.createFromAsset(context.getAssets(), "Sansation_Light.ttf");
                break;
            case 4:
                typeFace = Typeface.createFromAsset(context.getAssets(), "Sansation_Regular.ttf");
                break;
            default:
                typeFace = Typeface.createFromAsset(context.getAssets(), "Sansation_Bold.ttf");
        }
        return typeFace;
    }


    public static String getCurrentYear() {
        // The formatter uses the device's default locale and time zone, so the year is taken in
        // local time.
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_FORMAT);
        Date date = new Date();
        return sdf.format(date);
    }
}
