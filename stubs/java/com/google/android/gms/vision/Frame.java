// Stand-in for Google Play Services Mobile Vision's Frame: an image handed to a detector. The barcode
// detector stand-in (vision.barcode.BarcodeDetector) hands it on to ZXing.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    /** The image bytes: a YUV frame (NV21, YV12) starts with its width*height luminance plane. */
    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** Width, height and image format (an android.graphics.ImageFormat value) of a frame. */
    public static class Metadata {
        private final int width, height, format;

        Metadata(int width, int height, int format) {
            this.width = width;
            this.height = height;
            this.format = format;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }
    }

    public static class Builder {
        private ByteBuffer data;
        private int width, height, format;

        public Builder() {
        }

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (data == null)
                throw new IllegalArgumentException("No image data");
            if (width <= 0 || height <= 0)
                throw new IllegalArgumentException("Bad frame size " + width + "x" + height);
            this.data = data;
            this.width = width;
            this.height = height;
            // Any format is kept here, where Mobile Vision's setImageData throws for formats other
            // than NV16, NV21 and YV12.
            this.format = format;
            return this;
        }

        public Frame build() {
            if (data == null)
                throw new IllegalStateException("Missing image data");
            return new Frame(data, new Metadata(width, height, format));
        }
    }
}
