// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in UiTask (mode 7) reads.
package engine;

import support.Dispatcher;

public class Host {
    public Dispatcher collector;
}
