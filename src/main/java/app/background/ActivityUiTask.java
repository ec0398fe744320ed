/*
 * Runnable that performs one of many activity actions, selected by mode. Several modes chain
 * together. Mode 15 shows a loading screen and starts mode 8 on a new thread. Mode 8 fetches
 * account data and posts either DeferredTask2 mode 2 or mode 16 back through runOnUiThread. Mode 3
 * fades the channel-number view and schedules mode 10 to hide it. Other modes show error toasts,
 * hide views, open a category or return to settings; settings is also the fallback for any
 * unlisted mode.
 */
package app.background;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;

import com.elvonex.xtream.ElvonexActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import ui.ChannelSwitchTask;

public final class ActivityUiTask implements Runnable {
    /**
     * Values 0 to 16 are handled. Anything else opens settings.
     */
    public final int mode;
    public final ElvonexActivity activity;

    public ActivityUiTask(ElvonexActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ElvonexActivity elvonexActivity = this.activity;
        switch (mode) {
            case 0:
                elvonexActivity.toast("Unable to load categories");
                elvonexActivity.showSettings();
                return;
            case 1:
                elvonexActivity.finish();
                return;
            // Posted by SeriesDetailsLoader when fetching series info fails.
            case 2:
                elvonexActivity.toast("Unable to load series details");
                return;
            case 3:
                // Jump to the channel number typed on the remote
                String str4 = elvonexActivity.channelDigits;
                // The typed digits are cleared before use so the next key press starts a new
                // number. The old value is kept in str4.
                elvonexActivity.channelDigits = "";
                View view = elvonexActivity.channelNumberView;
                // The view fades over 160 ms, and mode 10 then sets it to GONE.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    elvonexActivity.channelNumberView.animate().alpha(0.0f).setDuration(160L).withEndAction(new ActivityUiTask(elvonexActivity, 10)).start();
                }
                // Stays -1 when the text is not a number, so the range check below fails and the
                // toast is shown.
                int index = -1;
                try {
                    // Channel numbers are 1-based: typing 12 selects liveChannels index 11, and
                    // typing 0 gives -1.
                    index = Integer.parseInt(str4) - 1;
                } catch (Exception e) {
                }
                if (index >= 0 && index < elvonexActivity.liveChannels.size()) {
                    ChannelEntry entry = (ChannelEntry) elvonexActivity.liveChannels.get(index);
                    String str5 = elvonexActivity.screen;
                    // On LIVE_LIST the activity switches channels itself. Elsewhere the player is
                    // pointed at the new stream directly below.
                    if (str5.equals("LIVE_LIST")) {
                        elvonexActivity.switchToChannel(entry);
                        return;
                    }
                    elvonexActivity.lastLiveChannel = entry.id;
                    // Channel and category are stored in the private session preferences before
                    // the player check, so they are saved even when no player exists.
                    elvonexActivity.getSharedPreferences("session", 0).edit().putString("last_live_channel", elvonexActivity.lastLiveChannel).putString("last_live_category", elvonexActivity.selectedCategory).apply();
                    if (elvonexActivity.player == null) {
                        return;
                    }
                    // Builds serverUrl/live/username/password/id.ts. For example, id 42 ends the
                    // URL with /42.ts.
                    StringBuilder st = new StringBuilder();
                    st.append(elvonexActivity.baseUrl);
                    st.append("/live/");
                    st.append(elvonexActivity.username);
                    st.append("/");
                    st.append(elvonexActivity.password);
                    st.append("/");
                    st.append(entry.id);
                    st.append(".ts");
                    String url = st.toString();
                    elvonexActivity.player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
                    elvonexActivity.player.prepare();
                    elvonexActivity.player.play();
                    elvonexActivity.showLiveBanner(entry);
                    return;
                }
                // Reached for non-numeric input, for 0, and for numbers larger than the list size.
                elvonexActivity.toast("Channel " + str4 + " is not in this category");
                return;
            case 4:
                View view2 = elvonexActivity.controlBar;
                // Control bar is set to GONE (8) only when it exists.
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                // The no-signal view is shown only when no overlay is visible and a current
                // channel is set.
                if (!elvonexActivity.overlayVisible && elvonexActivity.currentChannel != null) {
                    elvonexActivity.showNoSignal(elvonexActivity.currentChannel);
                    return;
                }
                return;
            case 6:
                // Stops the pulse animation first. Then, if the banner is visible, it cancels any
                // running fade and fades it out over 280 ms.
                View view3 = elvonexActivity.liveBanner;
                ValueAnimator valueAnimator = elvonexActivity.pulseAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                if (view3 != null && view3.getVisibility() == View.VISIBLE) {
                    view3.animate().cancel();
                    view3.animate().alpha(0.0f).setDuration(280L).withEndAction(new ChannelSwitchTask(elvonexActivity, view3, 4)).start();
                    return;
                }
                return;
            case 7:
                // Focuses the first row whose tag, as a string, equals lastLiveChannel. If no row
                // matches, focus is left unchanged.
                if (elvonexActivity.channelList != null) {
                    for (int i = 0; i < elvonexActivity.channelList.getChildCount(); i++) {
                        View view4 = elvonexActivity.channelList.getChildAt(i);
                        if (elvonexActivity.lastLiveChannel.equals(String.valueOf(view4.getTag()))) {
                            view4.requestFocus();
                            return;
                        }
                    }
                    return;
                }
                return;
            // Runs on the worker thread that mode 15 starts, so fetchPlayerApi is not called on
            // the UI thread. The results go back through runOnUiThread.
            case 8:
                elvonexActivity.getClass();
                try {
                    JSONObject userInfoObj = new JSONObject(elvonexActivity.fetchPlayerApi("")).optJSONObject("user_info");
                    // When user_info is absent, the stored username is used and the expiry and
                    // status are left blank.
                    String username = userInfoObj == null ? elvonexActivity.username : userInfoObj.optString("username", elvonexActivity.username);
                    String expDate = userInfoObj == null ? "" : userInfoObj.optString("exp_date");
                    String finalExpDate = "Not available";
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        // exp_date is in seconds and is multiplied by 1000 for Date, so 86400
                        // becomes 86400000 ms. A blank or non-numeric value throws and leaves Not
                        // available.
                        Date date = new Date(Long.parseLong(expDate) * 1000L);
                        finalExpDate = sdf.format(date);
                    } catch (Exception e) {
                        // ignore
                    }
                    String status = userInfoObj == null ? "" : userInfoObj.optString("status");
                    elvonexActivity.runOnUiThread(new DeferredTask2(elvonexActivity, username, finalExpDate, status, 2));
                    return;
                } catch (Exception e) {
                    // Any fetch or JSON failure falls back to mode 16, which shows the stored
                    // username with Not available.
                    elvonexActivity.runOnUiThread(new ActivityUiTask(elvonexActivity, 16));
                    return;
                }
            case 9:
                elvonexActivity.openCategory("LIVE");
                return;
            case 10:
                View view5 = elvonexActivity.channelNumberView;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                    return;
                }
                return;
            case 11:
                elvonexActivity.openCategory("MOVIES");
                return;
            case 12:
                elvonexActivity.showVideoOverlay();
                return;
            case 13:
                elvonexActivity.openCategory("SERIES");
                return;
            case 14:
                elvonexActivity.screen = "ACTIVATION";
                elvonexActivity.sessionManager.assignDevice(null, true);
                return;
            case 15:
                // The loading screen is set as content before mode 8 starts, so the account result
                // replaces it.
                LinearLayout newScreenLayout = elvonexActivity.newScreenLayout();
                elvonexActivity.addHeader(newScreenLayout);
                TextView makeTextView = elvonexActivity.makeTextView("Loading account information...", 20.0f, -1, true);
                makeTextView.setGravity(17);
                // Width -1 is MATCH_PARENT. Height 0 with weight 1 fills the remaining space, and
                // gravity 17 centres the message.
                newScreenLayout.addView(makeTextView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                elvonexActivity.setContentView(newScreenLayout);
                new Thread(new ActivityUiTask(elvonexActivity, 8)).start();
                return;
            case 16:
                elvonexActivity.showAccount(elvonexActivity.username, "Not available", "");
                return;
            default:
                elvonexActivity.showSettings();
                return;
        }
    }
}
