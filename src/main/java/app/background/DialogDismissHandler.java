/*
 * When a dialog closes, clears the activity's selected channel, repaints every row of channelList
 * with the unselected button background, and returns focus to the row tagged with the channel's
 * id.
 */
package app.background;

import android.content.DialogInterface;
import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {

    public final ElvonexActivity activity;
    public final ChannelEntry channel;

    public DialogDismissHandler(ElvonexActivity activity, ChannelEntry channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.selectedChannelId = "";
        if (activity.channelList != null) {
            for (int i = 0; i < activity.channelList.getChildCount(); i++) {
                View child = activity.channelList.getChildAt(i);
                child.setBackground(activity.buttonBox(false));
                // Tags are converted to text with String.valueOf, so an untagged row yields
                // "null"; if several rows match, the last one keeps focus.
                if (channel.id.equals(String.valueOf(child.getTag()))) {
                    child.requestFocus();
                }
            }
        }
    }
}
