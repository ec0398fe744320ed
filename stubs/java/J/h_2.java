// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 3) reads.
package J;

public class h_2 {
    public int k;
}
