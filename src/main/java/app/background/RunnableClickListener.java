/*
 * Click handler that runs a stored Runnable on each click, on the thread that delivers the click.
 * Both modes behave the same way.
 */
package app.background;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int mode;
    public final Runnable action;

    public RunnableClickListener(Runnable runnable, int mode) {
        this.mode = mode;
        this.action = runnable;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Runnable runnable = this.action;
        switch (mode) {
            case 0:
                // Any exception thrown by the runnable propagates out of onClick.
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
