package com.jalvario.previewer;

/**
 * App-wide state: the last scanned URL and whether sounds are heard.
 */
public class Global {
	public static String url;
	public static boolean isSoundPlay = true;
}
