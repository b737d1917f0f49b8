/*
 * Stand-in for the ZBar Java library's Image, which no registry serves. Only the "Y800" format
 * is read: one grey byte a pixel, row by row, as a camera frame's first plane holds it.
 */
package net.sourceforge.zbar;

public class Image {
	final int width;
	final int height;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
