/*
 * Names of sound assets; playmediaactual appends ".mp3" to each.
 */
package com.jalvario.previewer;

public class SoundFile {
	public static String BUTTONCLICK = "btnclick";
	public static String BUTTONSTOP = "";

}
