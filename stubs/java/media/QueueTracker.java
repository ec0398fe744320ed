// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in UiTask (mode 7) uses.
package media;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

public class QueueTracker {
    public ImmutableList<MediaPeriodId> queue;
    public MediaPeriodId playing;
    public MediaPeriodId reading;
    public MediaPeriodId current;
    public Timeline.Period period;

    // The current period of the queue; the stand-in takes the playing one.
    public static MediaPeriodId findCurrent(Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing,
            Timeline.Period period) {
        return queue.isEmpty() ? null : playing;
    }

    // Binds the queue to the player's timeline; the stand-in keeps no timeline state.
    public void bind(Timeline timeline) {
    }
}
