/*
 * Stand-in for the ZBar Java library's ImageScanner, which no registry serves (its decoder is
 * native code): hands each image to ZXing, limited to the enabled symbol types.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
	private static final Map<Integer, BarcodeFormat> FORMATS = Map.of(
			Symbol.QRCODE, BarcodeFormat.QR_CODE);

	private final Map<Integer, BarcodeFormat> enabled = new HashMap<>(FORMATS);
	private final SymbolSet results = new SymbolSet();

	public void setConfig(int symbology, int config, int value) {
		if (config != Config.ENABLE) {
			return;
		}
		for (Map.Entry<Integer, BarcodeFormat> format : FORMATS.entrySet()) {
			if (symbology == Symbol.NONE || symbology == format.getKey()) {
				if (value != 0) {
					enabled.put(format.getKey(), format.getValue());
				} else {
					enabled.remove(format.getKey());
				}
			}
		}
	}

	/** Returns how many symbols were found; getResults() then holds them. */
	public int scanImage(Image image) {
		results.clear();
		if (enabled.isEmpty()) {
			return 0;
		}
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
				image.data, image.width, image.height, 0, 0, image.width, image.height, false)));
		try {
			Result result = new MultiFormatReader().decode(bitmap,
					Map.of(DecodeHintType.POSSIBLE_FORMATS, enabled.values()));
			for (Map.Entry<Integer, BarcodeFormat> format : enabled.entrySet()) {
				if (format.getValue() == result.getBarcodeFormat()) {
					results.add(new Symbol(format.getKey(), result.getText()));
				}
			}
		} catch (NotFoundException e) {
			// No enabled symbol in this image
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
