/*
 * Stand-in for the ZBar Java library's Symbol, which no registry serves: a decoded symbol's type
 * and text, with the type codes that the app asks for.
 */
package net.sourceforge.zbar;

public class Symbol {
	/** With ImageScanner.setConfig: every symbol type. */
	public static final int NONE = 0;
	public static final int QRCODE = 64;

	private final int type;
	private final String data;

	Symbol(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
