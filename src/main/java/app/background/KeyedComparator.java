/*
 * A comparator whose mode decides what the shared data object is. Mode 0 treats it as a map from
 * channel id to timestamp and orders channels newest first. Any other mode treats it as D.B_2 and
 * orders values by the count its c method returns, largest first.
 */
package app.background;

import java.util.Comparator;
import java.util.HashMap;

public final class KeyedComparator implements Comparator {

    public final int mode;
    public final Object data;

    public KeyedComparator(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final int compare(Object first, Object second) {
        Object order = data;
        switch (mode) {
            case 0: {
                ChannelEntry left = (ChannelEntry) first;
                ChannelEntry right = (ChannelEntry) second;
                String rightId = right.id;
                @SuppressWarnings("unchecked")
                HashMap<String, Long> favorites = (HashMap<String, Long>) order;
                // Channels with no entry count as 0 and sort last: with A=5, B=9 and C missing,
                // the order is B, A, C.
                long rightTimestamp = favorites.containsKey(rightId) ? favorites.get(right.id) : 0L;
                long leftTimestamp = favorites.containsKey(left.id) ? favorites.get(left.id) : 0L;
                return Long.compare(rightTimestamp, leftTimestamp);
            }
            default: {
                D.B_2 counter = (D.B_2) order;
                // Subtracting the first count from the second puts the higher count first.
                return counter.c(second) - counter.c(first);
            }
        }
    }
}
