// Stand-in for a media3 internal that R8 renamed; the listener the merged copy in DeferredTask2 (default mode)
// notifies, through A.r_2, with the released track's configuration.
package y;

import java.util.function.Consumer;

public interface p_2 extends Consumer<N.c_2> {
}
