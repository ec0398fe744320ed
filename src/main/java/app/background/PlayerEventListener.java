/*
 * Acts on the activity's player events. a reports a "playback" failure and shows the no-signal
 * screen when a channel is current. l marks the overlay visible, cancels the pending hideSignal
 * callback and removes any signal overlay.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import p.L_2;
import w.n_2;

public final class PlayerEventListener implements L_2 {
    public final ElvonexActivity activity;

    public PlayerEventListener(ElvonexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(n_2 event) {
        activity.sessionManager.reportFailure("playback");
        if(activity.currentChannel != null) activity.showNoSignal(activity.currentChannel);
    }

    @Override
    public void l() {
        activity.overlayVisible = true;
        activity.signalHandler.removeCallbacks(activity.hideSignal);
        if(activity.signalOverlay != null && activity.rootOverlay != null) {
            activity.rootOverlay.removeView(activity.signalOverlay);
            // The field is cleared so a later call does not try to remove the same view again.
            activity.signalOverlay = null;
        }
    }
}
