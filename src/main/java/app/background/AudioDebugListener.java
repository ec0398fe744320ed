/*
 * Player listener that writes to the PlayerAudioTest log tag. It logs track details when track
 * groups are reported and the error code when playback fails.
 */
package app.background;

import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import java.util.ListIterator;

public final class AudioDebugListener implements Player.Listener {
    // Logs every audio track format with its support and selection state
    @Override
    public final void onTracksChanged(Tracks trackGroups) {
        ListIterator listIterator = trackGroups.getGroups().listIterator(0);
        while (listIterator.hasNext()) {
            Tracks.Group trackGroup = (Tracks.Group) listIterator.next();
            // Groups are filtered on the audio type. For each of the length formats, the log line
            // pairs format fields with that track's support and selection state.
            if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                for (int index = 0; index < trackGroup.length; index++) {
                    Format format = trackGroup.getTrackFormat(index);
                    Log.i("PlayerAudioTest", "audio mime=" + format.sampleMimeType + " codecs=" + format.codecs + " channels=" + format.channelCount + " rate=" + format.sampleRate + " support=" + trackGroup.getTrackSupport(index) + " selected=" + trackGroup.isTrackSelected(index));
                }
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Only the error code is logged.
        Log.e("PlayerAudioTest", "playback error code=" + error.errorCode);
    }
}
