// Part of the host's stand-ins: reads a video's duration from the mvhd box inside the moov box of an
// MP4 stream, the one piece of the device's media framework that the app reads.
package host;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class Mp4Duration {

    /** The duration in milliseconds, or null when the stream holds no readable mvhd box. */
    static Long millis(InputStream stream) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(stream))) {
            return find(in, Long.MAX_VALUE);
        } catch (IOException e) {
            return null;
        }
    }

    private static Long find(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (size < header) {
                return null;
            }
            String name = new String(type, StandardCharsets.US_ASCII);
            if (name.equals("moov")) {
                return find(in, size - header);
            }
            if (name.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipNBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? null : duration * 1000 / timescale;
            }
            in.skipNBytes(size - header);
            read += size;
        }
        return null;
    }
}
