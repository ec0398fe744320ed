/*
 * Handles player errors by recording a "playback" failure with the activity's session manager and
 * showing a toast; the error's own details are not used.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlaybackErrorListener implements Player.Listener {
    public final ElvonexActivity activity;

    @Override
    public final void onPlayerError(PlaybackException playbackError) {
        ElvonexActivity elvonexActivity = this.activity;
        elvonexActivity.sessionManager.sendDiagnostics("playback");
        elvonexActivity.toast("Unable to play this stream.");
    }

    public PlaybackErrorListener(ElvonexActivity elvonexActivity) {
        this.activity = elvonexActivity;
    }
}
