// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (default mode) calls.
package util;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
