// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in DeferredTask (default mode) uses.
package s;

import java.util.HashSet;

public class l_2 {
    public Object a;
    public final Flags b = new Flags();
    public boolean c;
    public boolean d;

    // The type of b is never named by the copy; it only adds a flag through a(int).
    public static class Flags extends HashSet<Integer> {
        public void a(int flag) {
            add(flag);
        }
    }
}
