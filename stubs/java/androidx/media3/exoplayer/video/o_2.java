// Stand-in for a media3 internal that R8 renamed; the merged copy in UiTask (default mode) hands it to
// SurfaceSyncGroup.add as the callback run once the surface is added, which has nothing more to do.
package androidx.media3.exoplayer.video;

public final class o_2 implements Runnable {
    @Override
    public void run() {
    }
}
