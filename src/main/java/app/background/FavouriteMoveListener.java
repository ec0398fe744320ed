/*
 * Responds to a choice in a favourite-options dialog. Row 0 closes the dialog and reopens the
 * favourite dialog for the channel. Row 1 moves the channel one place up in the saved favourites,
 * and any later row moves it one place down. A move loads the list, swaps two neighbours, saves
 * and re-renders the list, then queues a UiTask on channelList.
 */
package app.background;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class FavouriteMoveListener implements AdapterView.OnItemClickListener {

    public final ElvonexActivity activity;
    public final AlertDialog dialog;
    public final ChannelEntry channel;

    public FavouriteMoveListener(ElvonexActivity activity, AlertDialog dialog, ChannelEntry channel) {
        this.activity = activity;
        this.dialog = dialog;
        this.channel = channel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ElvonexActivity activity = this.activity;
        activity.getClass();
        AlertDialog dialog = this.dialog;
        ChannelEntry channel = this.channel;
        if (position == 0) {
            dialog.dismiss();
            activity.showFavouriteDialog(channel, true);
        } else {
            // Example: with favourites [A, B, C] and the channel B at index 1, row 1 gives target
            // 0, so the list becomes [B, A, C].
            int direction = position == 1 ? -1 : 1;
            ArrayList<ChannelEntry> favourites = activity.loadFavouriteChannels();
            int index = -1;
            for (int i = 0; i < favourites.size(); i++) {
                if (favourites.get(i).id.equals(channel.id)) {
                    index = i;
                    break;
                }
            }
            int targetIndex = index + direction;
            // A channel that is missing from the list (index -1), or already at the relevant end,
            // only produces a toast and nothing is saved.
            if (index < 0 || targetIndex < 0 || targetIndex >= favourites.size()) {
                activity.toast(direction < 0 ? "Already first favourite" : "Already last favourite");
            } else {
                Collections.swap(favourites, index, targetIndex);
                activity.saveChannelOrder(favourites);
                activity.renderCategory(favourites);
                if (activity.channelList != null) {
                    // The task is posted so that it runs after renderCategory has rebuilt the
                    // list's views.
                    activity.channelList.post(new UiTask(activity, activity.channelList, channel, 1));
                }
                activity.toast(direction < 0 ? "Favourite moved up" : "Favourite moved down");
            }
            // Selection and focus return to the chosen row, so pressing it again keeps moving the
            // channel.
            dialog.getListView().setSelection(position);
            dialog.getListView().requestFocus();
        }
    }
}
