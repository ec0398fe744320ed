/*
 * Runs on a frame once it is laid out or has faded. Mode 0 sizes the live preview box to 16:9 of
 * its width. Mode 1 hides the faded tuning overlay.
 */
package app.background;

import android.view.View;
import android.widget.LinearLayout;

public final class ViewEndAction implements Runnable {
    public final int mode;
    public final View frame;

    public ViewEndAction(View frame, int mode) {
        this.mode = mode;
        this.frame = frame;
    }

    @Override
    public final void run() {
        View frame = this.frame;
        switch (mode) {
            case 0: {
                // The weight is dropped so the box keeps its 16:9 height instead of filling the
                // column; the space below it stays free.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
                params.height = frame.getWidth() * 9 / 16;
                params.weight = 0.0f;
                frame.setLayoutParams(params);
                return;
            }
            default:
                frame.setVisibility(View.GONE);
                return;
        }
    }
}
