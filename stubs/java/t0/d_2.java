// Stand-in for a library internal that R8 renamed; only the member the merged copy in ChannelSorter (kind 13) reads.
package t0;

public class d_2 {
    public Item a;

    // The type of a is never named by the copy; it only reads its int b.
    public static class Item {
        public int b;
    }
}
