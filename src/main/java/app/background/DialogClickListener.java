/*
 * Click handler for a dialog button. Mode 0 clears the saved resume keys, closes the dialog and
 * calls resumeAndShow with 0. Any other mode closes the dialog and finishes the activity.
 */
package app.background;

import android.app.Dialog;
import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final Dialog dialog;

    public DialogClickListener(ElvonexActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        ElvonexActivity instance = this.activity;
        switch (mode) {
            case 0:
                // Keys are cleared before the dismiss and the resumeAndShow(0L) call, which is the
                // same call DismissAndRefreshListener makes with a stored id.
                instance.clearResumeKeys();
                dialog.dismiss();
                instance.resumeAndShow(0L);
                return;
            default:
                instance.getClass();
                dialog.dismiss();
                instance.finish();
                return;
        }
    }
}
