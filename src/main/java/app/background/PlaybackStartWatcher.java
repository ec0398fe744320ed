/*
 * Decides when the start screen of a channel can end. It waits for two signals and a timeout flag,
 * each held in a one-element boolean array shared with its creator. State 3 in
 * onPlaybackStateChanged sets started[0], and onRenderedFirstFrame sets ready[0]. scheduleStart
 * posts the follow-up UiTask (mode 6) only when both are true and timedOut[0] is false.
 * onPlayerError reports a failure, cancels the pending startTask and runs startAction.
 */
package app.background;

import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlaybackStartWatcher implements Player.Listener {
    public final ElvonexActivity activity;
    public final boolean[] started;
    public final boolean[] ready;
    public final boolean[] timedOut;
    public final long startTime;
    public final FrameLayout playerView;
    public final TextView statusText;

    public final UiTask startTask;
    public final NoSignalUpdater startAction;

    public PlaybackStartWatcher(ElvonexActivity activity, boolean[] started, boolean[] ready, boolean[] timedOut, long startTime, FrameLayout playerView, TextView statusText, UiTask startTask, NoSignalUpdater startAction) {
        this.activity = activity;
        this.started = started;
        this.ready = ready;
        this.timedOut = timedOut;
        this.startTime = startTime;
        this.playerView = playerView;
        this.statusText = statusText;
        this.startTask = startTask;
        this.startAction = startAction;
    }

    @Override
    public void onPlayerError(PlaybackException event) {
        activity.sessionManager.sendDiagnostics("playback");
        playerView.removeCallbacks(startTask);
        startAction.run();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            started[0] = true;
            statusText.setText("Starting channel");
            scheduleStart();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        ready[0] = true;
        // The pending startTask is cancelled so it cannot fire once the first frame is rendered.
        playerView.removeCallbacks(startTask);
        scheduleStart();
    }

    public void scheduleStart() {
        if (!started[0] || !ready[0] || timedOut[0]) return;
        // Keep the start screen up for at least 1.8 s after startTime
        long delay = Math.max(0L, 1800L - (SystemClock.elapsedRealtime() - startTime));
        playerView.postDelayed(new UiTask(this, timedOut, playerView, 6), delay);
    }
}
