/*
 * Acts on the activity's player events. onPlayerError reports a "playback" failure and shows the
 * no-signal screen when a channel is current. onRenderedFirstFrame marks the overlay visible,
 * cancels the pending hideSignal callback and removes any signal overlay.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerEventListener implements Player.Listener {
    public final ElvonexActivity activity;

    public PlayerEventListener(ElvonexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException event) {
        activity.sessionManager.sendDiagnostics("playback");
        if(activity.currentChannel != null) activity.showNoSignal(activity.currentChannel);
    }

    @Override
    public void onRenderedFirstFrame() {
        activity.overlayVisible = true;
        activity.signalHandler.removeCallbacks(activity.hideSignal);
        if(activity.signalOverlay != null && activity.rootOverlay != null) {
            activity.rootOverlay.removeView(activity.signalOverlay);
            // The field is cleared so a later call does not try to remove the same view again.
            activity.signalOverlay = null;
        }
    }
}
