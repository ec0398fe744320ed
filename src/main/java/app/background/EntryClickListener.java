/*
 * Click on a category, channel, film or series. Modes 0, 1 and 4 open the category (mode 1, a live
 * category, leaves the favourite list first). Mode 2, a channel row, and mode 3, RETRY CHANNEL,
 * switch the live player to the channel. Mode 5 plays a live channel full screen and mode 6 plays
 * a film or opens a series.
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class EntryClickListener implements View.OnClickListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final ChannelEntry entry;

    public EntryClickListener(ElvonexActivity activity, ChannelEntry entry, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        ElvonexActivity activity = this.activity;
        switch (mode) {
            case 1:
                activity.favouritesMode = false;
                activity.openCatalogItem(entry);
                return;
            case 2:
            case 3:
                activity.switchToChannel(entry);
                return;
            case 5:
                activity.startPlayback(entry, true);
                return;
            case 6:
                activity.startPlayback(entry, false);
                return;
            default:
                // Modes 0 and 4
                activity.openCatalogItem(entry);
                return;
        }
    }
}
