// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in UiTask (mode 7) reads.
package support;

import androidx.media3.common.Player;

import media.QueueTracker;

public class Dispatcher {
    public Player source;
    public QueueTracker state;
}
