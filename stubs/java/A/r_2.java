// Stand-in for a media3 internal that R8 renamed; only the constructor the merged copy in DeferredTask2 (default
// mode, mode 27 here) calls. Run, it hands the configuration to the listener.
package A;

public final class r_2 implements Runnable {
    private final y.p_2 listener;
    private final N.c_2 config;

    public r_2(y.p_2 listener, N.c_2 config, int mode) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        listener.accept(config);
    }
}
