// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 14) reads.
package t0;

public class c_2 {
    public long b;
}
