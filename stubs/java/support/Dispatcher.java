// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in UiTask (mode 7) reads.
package support;

import media.QueueTracker;
import playback.PlayerSource;

public class Dispatcher {
    public PlayerSource source;
    public QueueTracker state;
}
