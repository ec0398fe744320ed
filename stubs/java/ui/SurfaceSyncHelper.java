// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (default mode) sets.
package ui;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;
}
