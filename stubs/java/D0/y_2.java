// Stand-in for a Guava internal that R8 renamed (the start of a comparison chain); only the member the merged copy
// in ChannelSorter (kind 8) reads.
package D0;

public final class y_2 extends w_2 {
    public static final y_2 a = new y_2();

    private y_2() {
        super(0);
    }
}
