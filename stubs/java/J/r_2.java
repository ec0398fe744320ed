// Stand-in for a library internal that R8 renamed; only the members the merged copy in ChannelSorter (kinds 4, 7, 8) uses.
package J;

public class r_2 {
    public boolean j;
    public boolean m;
    public Object k;
    public int o;
    public int p;

    // The kind 7 order; the stand-in orders by the j flag alone.
    public static int c(r_2 a, r_2 b) {
        return Boolean.compare(a.j, b.j);
    }
}
