/*
 * Intent extra keys passed between MainActivity and the scanner activity it starts.
 */
package com.jalvario.previewer;

public interface ZBarConstants {
    static final String SCAN_MODES = "SCAN_MODES";
    static final String SCAN_RESULT = "SCAN_RESULT";
    static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    static final String ERROR_INFO = "ERROR_INFO";
}
