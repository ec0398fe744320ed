/*
 * Runs when a dialog is shown. It fixes the window width using the activity's dp conversion, lets
 * the height wrap, then moves focus to the given view. Mode 0 uses 620 dp and every other mode
 * uses 600 dp, so wider layouts must be built with mode 0.
 */
package app.background;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final Dialog dialog;
    public final TextView view;

    public DialogShowListener(ElvonexActivity activity, Dialog dialog, TextView view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View view = this.view;
        Dialog dialog = this.dialog;
        ElvonexActivity instance = this.activity;
        switch (this.mode) {
            case 0:
                instance.getClass();
                Window window = dialog.getWindow();
                // getWindow can return null. In that case the size is left as it was, but focus is
                // still requested.
                if (window != null) {
                    // -2 is WRAP_CONTENT, so only the width is fixed.
                    window.setLayout(instance.dp(620.0f), -2);
                }
                view.requestFocus();
                return;
            default:
                instance.getClass();
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setLayout(instance.dp(600.0f), -2);
                }
                // Focus is requested after setLayout in both modes.
                view.requestFocus();
                return;
        }
    }
}
