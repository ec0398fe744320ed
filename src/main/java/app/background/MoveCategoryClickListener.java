/*
 * MOVE UP (mode 0) or MOVE DOWN (mode 1) in the category order dialog: moves the category one
 * place, then runs the refresh task that enables or dims the two buttons for the new place.
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class MoveCategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final ChannelEntry entry;
    public final Runnable refresh;

    public MoveCategoryClickListener(ElvonexActivity activity, ChannelEntry entry, Runnable refresh, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.entry = entry;
        this.refresh = refresh;
    }

    @Override
    public final void onClick(View v) {
        activity.moveCategory(entry, mode == 0 ? -1 : 1);
        refresh.run();
    }
}
