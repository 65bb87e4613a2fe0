// Stand-in for the ByteConverter library: numbers to bytes, big-endian.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {
    public byte[] LongsToBytes(long[] values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 8);
        for (long v : values)
            b.putLong(v);
        return b.array();
    }
}
