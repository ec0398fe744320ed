// Stand-in for a Guava internal that R8 renamed (a built list); the merged copy in UiTask (mode 7) only reads it
// through get and isEmpty.
package collect;

import java.util.ArrayList;

public final class BuiltList extends ArrayList<Object> {
}
