// Stand-in for a Guava internal that R8 renamed (a comparison chain); only the members the merged copy in
// ChannelSorter (kinds 4 and 8) calls. Once a comparison is non-zero, later ones are skipped.
package D0;

import java.util.Comparator;

public class w_2 {
    private final int result;

    w_2(int result) {
        this.result = result;
    }

    public static w_2 f(int result) {
        return new w_2(result);
    }

    public final w_2 a(int left, int right) {
        return result != 0 ? this : new w_2(Integer.compare(left, right));
    }

    public final w_2 b(Object left, Object right, Comparator comparator) {
        return result != 0 ? this : new w_2(comparator.compare(left, right));
    }

    public final int e() {
        return result;
    }
}
