/*
 * Long press on a category, channel, film or series. Modes 0 and 1, a film, series or live
 * category, open the category order dialog. Mode 2, a channel: in the favourite list the channel
 * becomes the selected one and a list offers remove, move up and move down (FavouriteMoveListener;
 * DialogDismissHandler clears the selection when it closes); elsewhere the add or remove favourite
 * dialog opens. Mode 3, a recently watched item: remove it, and for a series also add or remove it
 * as a favourite (RecentRemoveListener). Mode 4, a series: toggle it as a favourite.
 */
package app.background;

import android.app.AlertDialog;
import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class EntryLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final View view;
    public final ChannelEntry entry;

    public EntryLongClickListener(ElvonexActivity activity, View view, ChannelEntry entry, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.entry = entry;
    }

    public EntryLongClickListener(ElvonexActivity activity, ChannelEntry entry, int mode) {
        this(activity, null, entry, mode);
    }

    @Override
    public final boolean onLongClick(View v) {
        ElvonexActivity activity = this.activity;
        ChannelEntry entry = this.entry;
        switch (mode) {
            case 0:
            case 1:
                activity.showReorderDialog(entry);
                return true;
            case 2:
                if (activity.favouritesMode) {
                    activity.selectedChannelId = entry.id;
                    // Row 0 removes, row 1 moves up and row 2 moves down; FavouriteMoveListener
                    // keeps the dialog open after a move.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(entry.name)
                            .setItems(new String[]{"Remove from favourites", "Move up", "Move down"}, null)
                            .create();
                    dialog.setOnDismissListener(new DialogDismissHandler(activity, entry));
                    dialog.getListView().setOnItemClickListener(new FavouriteMoveListener(activity, dialog, entry));
                    dialog.show();
                } else {
                    activity.showFavouriteDialog(entry, activity.isFavouriteChannel(entry.id));
                }
                return true;
            case 3:
                String[] choices = activity.categoryType.equals("SERIES")
                        ? new String[]{"Remove from Recently Watched", activity.isFavouriteSeries(entry.id) ? "Remove from favourites" : "Add to favourites"}
                        : new String[]{"Remove from Recently Watched"};
                new AlertDialog.Builder(activity)
                        .setTitle(entry.name)
                        .setItems(choices, new RecentRemoveListener(activity, entry))
                        .show();
                return true;
            default:
                activity.toggleSeriesFavourite(entry);
                return true;
        }
    }
}
