/*
 * Decides when the start screen of a channel can end. It waits for two signals and a timeout flag,
 * each held in a one-element boolean array shared with its creator. State 3 in f sets started[0],
 * and l sets ready[0]. scheduleStart posts the follow-up NoSignalUpdater only when both are true
 * and timedOut[0] is false. a reports a failure, cancels the pending startTask and runs
 * startAction.
 */
package app.background;

import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import p.L_2;
import w.n_2;

public final class PlaybackStartWatcher implements L_2 {
    public final ElvonexActivity activity;
    public final boolean[] started;
    public final boolean[] ready;
    public final boolean[] timedOut;
    public final long startTime;
    public final FrameLayout playerView;
    public final TextView statusText;

    public final NoSignalUpdater startTask;
    public final UiTask startAction;

    public PlaybackStartWatcher(ElvonexActivity activity, boolean[] started, boolean[] ready, boolean[] timedOut, long startTime, FrameLayout playerView, TextView statusText, NoSignalUpdater startTask, UiTask startAction) {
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
    public void a(n_2 event) {
        activity.sessionManager.reportFailure("playback");
        playerView.removeCallbacks(startTask);
        startAction.run();
    }

    @Override
    public void f(int playbackState) {
        if (playbackState == 3) {
            started[0] = true;
            statusText.setText("Starting channel");
            scheduleStart();
        }
    }

    @Override
    public void l() {
        ready[0] = true;
        // The pending startTask is cancelled so it cannot fire once l has run.
        playerView.removeCallbacks(startTask);
        scheduleStart();
    }

    public void scheduleStart() {
        if (!started[0] || !ready[0] || timedOut[0]) return;
        // Keep the start screen up for at least 1.8 s after startTime
        long delay = Math.max(0L, 1800L - (SystemClock.elapsedRealtime() - startTime));
        playerView.postDelayed(new NoSignalUpdater(this, timedOut, playerView, 6), delay);
    }
}
