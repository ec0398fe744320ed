// Stand-in for a Guava internal that R8 renamed (a list copy); only the member the merged copy in UiTask (mode 7)
// calls.
package collect;

import java.util.ArrayList;
import java.util.Collection;

public final class FixedList extends ArrayList<Object> {
    public static FixedList copyOf(Collection<?> items) {
        FixedList list = new FixedList();
        list.addAll(items);
        return list;
    }
}
