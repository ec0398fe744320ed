// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 6) calls.
package J;

public interface o_2 {
    int c(o_2 other);
}
