// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 5) calls.
// Collections.max orders the values naturally, which here is c.
package J;

public abstract class g_2 implements Comparable<g_2> {
    public abstract int c(g_2 other);

    @Override
    public final int compareTo(g_2 other) {
        return c(other);
    }
}
