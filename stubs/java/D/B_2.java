// Stand-in for a Guava internal that R8 renamed (a counting multiset); only the member the merged copy in
// KeyedComparator (default mode) calls: c is an element's count, 0 when absent.
package D;

import java.util.HashMap;

public class B_2 extends HashMap<Object, Integer> {
    public int c(Object element) {
        return getOrDefault(element, 0);
    }
}
