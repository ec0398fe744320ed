// Stand-in for a Guava internal that R8 renamed (a list builder); only the member the merged copy in UiTask
// (mode 7) calls.
package collect;

import java.util.ArrayList;

public final class ListBuilder extends ArrayList<Object> {
    public BuiltList build() {
        BuiltList list = new BuiltList();
        list.addAll(this);
        return list;
    }
}
