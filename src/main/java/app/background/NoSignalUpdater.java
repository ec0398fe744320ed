/*
 * Switches the playback overlay into a "no signal" state. It shows the container fully opaque,
 * restyles the backdrop and panel, hides the loading text and spinner, and fills the message box
 * with a headline, the last live channel's name and a fixed explanation. All the views are
 * supplied by the creator, so run changes only those views and reads the activity's channel list.
 */
package app.background;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

public final class NoSignalUpdater implements Runnable {

    public final ElvonexActivity activity;
    public final FrameLayout container;
    public final View backdrop;
    public final LinearLayout panel;
    public final TextView loadingText;
    public final LinearLayout messageBox;
    public final TextView headline;
    public final TextView channelName;
    public final TextView message;
    public final ProgressBar spinner;

    public NoSignalUpdater(ElvonexActivity activity, FrameLayout container, View backdrop, LinearLayout panel,
                     TextView loadingText, LinearLayout messageBox, TextView headline,
                     TextView channelName, TextView message, ProgressBar spinner) {
        this.activity = activity;
        this.container = container;
        this.backdrop = backdrop;
        this.panel = panel;
        this.loadingText = loadingText;
        this.messageBox = messageBox;
        this.headline = headline;
        this.channelName = channelName;
        this.message = message;
        this.spinner = spinner;
    }

    @Override
    public final void run() {
        ElvonexActivity activity = this.activity;
        activity.getClass();
        // Any running fade is cancelled first; otherwise it would keep changing alpha after alpha
        // is set to 1 and could hide the message.
        container.animate().cancel();
        container.setAlpha(1f);
        container.setVisibility(View.VISIBLE);
        backdrop.setBackgroundColor(0xf20a0a12);
        GradientDrawable box = activity.roundedBox(0xf905070d, 10);
        panel.setBackground(box);
        loadingText.setVisibility(View.GONE);
        messageBox.setVisibility(View.VISIBLE);
        headline.setText("NO SIGNAL FOUND");
        headline.setTextColor(0xffffffff);
        // This fallback is shown when no live channel's id equals lastLiveChannel, including when
        // liveChannels is empty; the first matching channel wins.
        String currentName = "CHANNEL UNAVAILABLE";
        for (ChannelEntry channel : (java.util.List<ChannelEntry>) activity.liveChannels) {
            if (channel.id.equals(activity.lastLiveChannel)) {
                currentName = channel.name;
                break;
            }
        }
        channelName.setText(currentName);
        message.setText("This channel is temporarily unavailable");
        spinner.setVisibility(View.GONE);
    }
}
