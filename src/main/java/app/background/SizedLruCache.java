/*
 * An LruCache whose size unit depends on mode. Mode 0 counts the items in each TimestampedList,
 * and any other mode counts bitmap kilobytes, so maxBytes must be given in the same unit.
 */
package app.background;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class SizedLruCache extends LruCache {

    public final int mode;

    public SizedLruCache(int maxBytes, int mode) {
        super(maxBytes);
        this.mode = mode;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        switch (mode) {
            case 0: {
                // Sizes are at least 1, so an empty list still takes up capacity and can be
                // evicted.
                return Math.max(1, ((TimestampedList) value).items.size());
            }
            default: {
                // Integer division: a 200x100 ARGB_8888 bitmap of 80,000 bytes counts as 78, and a
                // bitmap under 1024 bytes counts as 0.
                return ((Bitmap) value).getByteCount() / 1024;
            }
        }
    }
}
