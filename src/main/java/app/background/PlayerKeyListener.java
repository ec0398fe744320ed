/*
 * Moves to the next episode when playback ends. On state 4 it clears the resume keys. Then, but
 * only on the EPISODE_PLAYER screen with no series load already running, it finds the finished
 * episode and posts a ChannelSwitchTask for the next one on the UI thread. onPlayerError only
 * reports a playback failure.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import ui.ChannelSwitchTask;

public final class PlayerKeyListener implements Player.Listener {
    public final ElvonexActivity activity;

    public PlayerKeyListener(ElvonexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException event) {
        activity.sessionManager.sendDiagnostics("playback");
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != Player.STATE_ENDED) return;
        int next = -1;
        final ElvonexActivity activity = this.activity;
        activity.clearResumeKeys();
        if (!activity.screen.equals("EPISODE_PLAYER") || activity.seriesLoading) return;
        // Find the episode after the one that just finished
        for (int i = 0; i < activity.episodeList.size(); i++) {
            if (((StreamInfo) activity.episodeList.get(i)).id.equals(activity.selectedEpisodeId)) {
                next = i + 1;
                break;
            }
        }
        final StreamInfo nextEpisode = next >= 0 && next < activity.episodeList.size() ? (StreamInfo) activity.episodeList.get(next) : null;
        if (nextEpisode == null) return;
        // The flag is set before posting, so a repeated state 4 returns early at the check above
        // instead of queueing a second switch.
        activity.seriesLoading = true;
        activity.runOnUiThread(new ChannelSwitchTask(this, nextEpisode, 7));
    }
}
