// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 12) reads.
package l0;

public class d_2 {
    public int b;
}
