// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (default mode) calls.
package media;

import android.view.SurfaceControl;

public final class TransactionFactory {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
