// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in DeferredTask2 (default mode)
// uses: the lock, the shared release executor and the count of its users.
package y;

import java.util.concurrent.ExecutorService;

public class G_2 {
    public static final Object j0 = new Object();
    public static ExecutorService k0;
    public static int l0;
}
