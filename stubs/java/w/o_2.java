// Stand-in for a media3 internal that R8 renamed; only the constructor the merged copy in DeferredAction (default
// mode) calls: the event it reports, chosen by mode.
package w;

public final class o_2 {
    public final int mode;

    public o_2(int mode) {
        this.mode = mode;
    }
}
