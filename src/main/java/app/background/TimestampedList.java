/*
 * Pairs a shallow copy of a list with the boot-relative time it was made.
 */
package app.background;

import android.os.SystemClock;

import java.util.ArrayList;

public final class TimestampedList {
    public final long createdAt = SystemClock.elapsedRealtime();
    public final ArrayList items;

    public TimestampedList(ArrayList items) {
        // Copying means later edits to the caller's list leave this one unchanged.
        this.items = new ArrayList(items);
    }
}
