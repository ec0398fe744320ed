// Stand-in for a Guava internal that R8 renamed (an ordering); only the member the merged copy in ChannelSorter
// (kind 8) calls: a() is the reverse ordering.
package D0;

import java.util.Comparator;

public abstract class X_2 implements Comparator<Object> {
    public X_2 a() {
        X_2 self = this;
        return new X_2() {
            @Override
            public int compare(Object left, Object right) {
                return self.compare(right, left);
            }
        };
    }
}
