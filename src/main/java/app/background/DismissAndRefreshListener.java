/*
 * Click handler that closes a dialog and then calls the activity's resumeAndShow with the stored
 * item id.
 */
package app.background;

import android.app.Dialog;
import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class DismissAndRefreshListener implements View.OnClickListener {
    public final ElvonexActivity activity;
    public final Dialog dialog;
    public final long itemId;

    public DismissAndRefreshListener(ElvonexActivity activity, Dialog dialog, long itemId) {
        this.activity = activity;
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View v) {
        ElvonexActivity elvonexActivity = this.activity;
        elvonexActivity.getClass();
        // Dismissal comes first, so the dialog is closed before resumeAndShow runs.
        this.dialog.dismiss();
        elvonexActivity.resumeAndShow(this.itemId);
    }
}
