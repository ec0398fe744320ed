// Stand-in for a library internal that R8 renamed; only the members the merged copy in ChannelSorter (kinds 9, 10) reads.
package K;

public class r_2 {
    public int a;
    public float c;
}
