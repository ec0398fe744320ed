/*
 * Wraps an input stream and caps the bulk-read path at 64 MB, throwing once data continues past
 * that limit.
 */
package app.background;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    // Bytes still allowed before the 64 MB playlist cap is reached
    public long remainingBytes = 67108864L;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length read returns 0 without touching the cap or the stream.
        if (length == 0) {
            return 0;
        }
        if (this.remainingBytes == 0) {
            // Cap reached: fail only if the stream still has more data
            if (read() != -1) {
                throw new IOException("Playlist exceeds 64 MB");
            }
            return -1;
        }
        // Never requests more than what remains. For example, with 100 bytes left and a length of
        // 4096, only 100 bytes are requested.
        int bytesRead = super.read(buffer, offset, (int) Math.min(this.remainingBytes, length));
        if (bytesRead > 0) {
            this.remainingBytes -= (long) bytesRead;
        }
        return bytesRead;
    }
}
