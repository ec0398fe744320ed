/*
 * A Runnable whose mode selects one of three actions on the captured index: a toast for a failed
 * category load, forwarding an audio focus change, or a report through the dispatcher of a w.J_2
 * owner.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

public final class DeferredAction implements Runnable {

    public final int mode;
    public final Object target;
    public final int index;

    public DeferredAction(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ElvonexActivity activity = (ElvonexActivity) target;
                int capturedRequestCounter = index;
                // The toast appears only if this request is still the latest and the user has not
                // returned to HOME.
                if (capturedRequestCounter == activity.requestCounter && !activity.screen.equals("HOME"))
                    activity.toast("Unable to load category");
                break;
            }
            case 1: {
                q.b_2 holder = (q.b_2) target;
                // Here index carries the audio focus change value.
                holder.b.onAudioFocusChange(index);
                break;
            }
            default: {
                w.J_2 owner = (w.J_2) target;
                owner.f[index].a.getTrackType();
                x.e_2 dispatcher = owner.B;
                dispatcher.O(dispatcher.N(), 1033, new w.o_2(19));
                break;
            }
        }
    }

    /**
     * This constructor always selects mode 2, which is the default branch.
     */
    public DeferredAction(w.J_2 target, int index, boolean flag) {
        this.mode = 2;
        this.target = target;
        this.index = index;
    }
}
