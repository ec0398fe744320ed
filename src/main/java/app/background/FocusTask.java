/*
 * Posted to a view so that it takes focus once it is attached and laid out. Both modes request
 * focus.
 */
package app.background;

import android.view.View;

public final class FocusTask implements Runnable {
    public final int mode;
    public final View view;

    public FocusTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestFocus();
    }
}
