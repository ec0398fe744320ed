// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (default mode) calls:
// a new surface sync group.
package sync;

import android.window.SurfaceSyncGroup;

public final class SyncGroupFactory {
    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("SurfaceSyncHelper");
    }
}
