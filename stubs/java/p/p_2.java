// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 1) reads.
package p;

public class p_2 {
    public int j;
}
