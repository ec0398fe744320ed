// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in ClickHandler (default mode) reads.
package x0;

public class k_2 {
    public Object[] d;
    public int e;
    public s_2 f;
}
