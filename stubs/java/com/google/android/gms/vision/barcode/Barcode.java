// Stand-in for Google Play Services Mobile Vision's Barcode: one code found in a frame. The detector
// stand-in (BarcodeDetector) hands on to ZXing and fills these fields from its result.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

/**
 * Mobile Vision's Barcode also gives format and displayValue.
 */
public class Barcode {
    public static final int QR_CODE = 256;

    /** The decoded text. */
    public String rawValue;
    /** Four corners in frame pixels, clockwise from the code's top-left as Mobile Vision gives them
     *  (top-left, top-right, bottom-right, bottom-left): the centres of ZXing's three finder
     *  patterns and the fourth corner of their parallelogram. Entries 0 and 2 are opposite. */
    public Point[] cornerPoints;
}
