package app.prophet.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a network stream for BitmapFactory.decodeStream: skip(n) goes on until n bytes are skipped
 * or the stream ends, where a network stream's own skip may stop short before the end and leave the
 * decoder with a broken image.
 */
public class DecodeInputStream extends FilterInputStream {
    public DecodeInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalSkipped = 0;
        while (totalSkipped < n) {
            long skipped = in.skip(n - totalSkipped);
            if (skipped == 0) {
                // Nothing skipped: read one byte to tell a slow stream from its end.
                if (read() < 0) {
                    break;
                }
                // The byte read counts as skipped, so each pass moves on and the loop cannot spin.
                skipped = 1;
            }
            totalSkipped += skipped;
        }
        // Less than n only when the stream ended first.
        return totalSkipped;
    }
}
