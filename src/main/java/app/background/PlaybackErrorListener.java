/*
 * Handles player errors by recording a "playback" failure with the activity's session manager and
 * showing a toast; the error's own details are not used.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import engine.PlaybackError;
import playback.ErrorListener;

public final class PlaybackErrorListener implements ErrorListener {
    public final ElvonexActivity activity;

    @Override
    public final void onError(PlaybackError playbackError) {
        ElvonexActivity elvonexActivity = this.activity;
        elvonexActivity.sessionManager.reportFailure("playback");
        elvonexActivity.toast("Unable to play this stream.");
    }

    public PlaybackErrorListener(ElvonexActivity elvonexActivity) {
        this.activity = elvonexActivity;
    }
}
