// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in UiTask (mode 7) uses.
package media;

import androidx.media3.common.Timeline;

import collect.FixedList;
import playback.Period;
import playback.PlayerSource;
import source.PeriodId;

public class QueueTracker {
    public FixedList queue;
    public PeriodId playing;
    public PeriodId reading;
    public PeriodId current;
    public Period period;

    // The current period of the queue; the stand-in takes the playing one.
    public static PeriodId findCurrent(PlayerSource source, FixedList queue, PeriodId playing, Period period) {
        return queue.isEmpty() ? null : playing;
    }

    // Binds the queue to the player's timeline; the stand-in keeps no timeline state.
    public void bind(Timeline timeline) {
    }
}
