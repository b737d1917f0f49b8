/*
 * Stand-in for the ZBar Java library's Config, which no registry serves: only the setting that
 * ZBarScannerActivity gives ImageScanner.
 */
package net.sourceforge.zbar;

public class Config {
	public static final int ENABLE = 0;
}
