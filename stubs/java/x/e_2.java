// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in DeferredAction (default mode)
// calls: N gives the event's origin and O reports the event under its flag.
package x;

public interface e_2 {
    Object N();

    void O(Object origin, int flag, w.o_2 event);
}
