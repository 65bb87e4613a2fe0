// Stand-in for Google Play Services Mobile Vision's BarcodeDetector: it hands on to ZXing
// (com.google.zxing:core) and decodes QR codes from the frame's luminance plane (the first
// width*height bytes of an NV21 or YV12 preview frame).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes at most one QR code per frame, where Mobile Vision's detector finds every code of the
 * asked formats and also offers release().
 */
public class BarcodeDetector {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** Always true: ZXing needs no download. */
    public boolean isOperational() {
        return true;
    }

    /** The QR code found in the frame (at most one, under key 0); empty when none is found. */
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<Barcode>();
        // Asked only for other formats, this finds nothing, where Mobile Vision would decode codes
        // of those formats.
        if ((formats & Barcode.QR_CODE) == 0 && formats != 0)
            return found;
        int width = frame.getMetadata().getWidth(), height = frame.getMetadata().getHeight();
        byte[] luminance = luminance(frame.getGrayscaleImageData(), width * height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return found;
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        barcode.cornerPoints = corners(result.getResultPoints());
        found.put(0, barcode);
        return found;
    }

    /**
     * ZXing gives a QR code's finder pattern centres as bottom-left, top-left, top-right (then the
     * alignment pattern); Mobile Vision gives corners clockwise from top-left. The fourth corner,
     * bottom-right, completes the parallelogram.
     */
    private static Point[] corners(ResultPoint[] p) {
        // From fewer than three ZXing points the corners come back as given, so fewer than four,
        // where Mobile Vision always gives four.
        if (p == null || p.length < 3) {
            Point[] points = new Point[p == null ? 0 : p.length];
            for (int i = 0; i < points.length; i++)
                points[i] = point(p[i].getX(), p[i].getY());
            return points;
        }
        ResultPoint bottomLeft = p[0], topLeft = p[1], topRight = p[2];
        return new Point[] {point(topLeft.getX(), topLeft.getY()), point(topRight.getX(), topRight.getY()),
            point(topRight.getX() + bottomLeft.getX() - topLeft.getX(), topRight.getY() + bottomLeft.getY() - topLeft.getY()),
            point(bottomLeft.getX(), bottomLeft.getY())};
    }

    private static Point point(float x, float y) {
        return new Point(Math.round(x), Math.round(y));
    }

    /** The first n bytes of the buffer (from its start, whatever its position). */
    private static byte[] luminance(ByteBuffer data, int n) {
        if (data.capacity() < n)
            throw new IllegalArgumentException("Frame holds " + data.capacity() + " bytes, fewer than its " + n + " luminance bytes");
        if (data.hasArray() && data.arrayOffset() == 0)
            return data.array();
        byte[] copy = new byte[n];
        ByteBuffer view = data.duplicate();
        view.clear();
        view.get(copy);
        return copy;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        /** An OR of Barcode format flags; 0 (the default) means every format, here QR only. */
        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
