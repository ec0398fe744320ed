// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (default mode) calls:
// the transaction is applied with the root surface's next draw.
package support;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceTransactions {
    public static void applyOnDraw(AttachedSurfaceControl root, SurfaceControl.Transaction transaction) {
        root.applyTransactionOnDraw(transaction);
    }
}
