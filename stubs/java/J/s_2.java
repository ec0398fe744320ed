// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 8) reads:
// the natural ordering.
package J;

import D0.X_2;

public final class s_2 {
    public static final X_2 i = new X_2() {
        @Override
        public int compare(Object left, Object right) {
            return ((Comparable) left).compareTo(right);
        }
    };
}
