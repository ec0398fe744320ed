// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in ChannelSorter (kind 15 and
// the default kind) reads.
package x0;

public class F {
    public int a;
    public int b;
    public String c;
    public String d;
}
