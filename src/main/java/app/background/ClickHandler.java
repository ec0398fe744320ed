/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 stores the captured index as the
 * activity's selected control (0 back, 1 play/pause, 2 forward) and then calls togglePlayPause.
 * Any other mode treats the target as x0.k_2 and applies the entry of its d array at that index.
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int index;

    public ClickHandler(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ElvonexActivity activity = (ElvonexActivity) target;
                activity.selectedControl = index;
                activity.togglePlayPause();
                break;
            }
            default: {
                x0.k_2 adapter = (x0.k_2) target;
                int current = adapter.e;
                int selected = index;
                x0.s_2 owner = adapter.f;
                // Choosing the entry that is already current skips the call, but owner.k is still
                // dismissed.
                if (selected != current) {
                    x0.s_2.a(owner, adapter.d[selected]);
                }
                owner.k.dismiss();
                break;
            }
        }
    }
}
