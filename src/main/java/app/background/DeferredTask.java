/*
 * A Runnable with two modes. Mode 0 renders a loaded channel list only if the request that
 * produced it is still the newest and the screen is not HOME, so late results are dropped. Any
 * other mode delivers one s.j_2 event to each holder in the set that is not marked with d.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DeferredTask implements Runnable {

    public final int mode;
    public final Object target;
    public final int generation;
    public final Object payload;

    public DeferredTask(Object target, int generation, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.generation = generation;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ElvonexActivity activity = (ElvonexActivity) target;
                int capturedRequestCounter = generation;
                // generation was captured when the request started; a newer request raises
                // requestCounter, which makes this result stale.
                if (capturedRequestCounter == activity.requestCounter && !activity.screen.equals("HOME"))
                    activity.renderCategory((ArrayList<ChannelEntry>) payload);
                break;
            }
            default: {
                CopyOnWriteArraySet<s.l_2> holders = (CopyOnWriteArraySet<s.l_2>) target;
                // Iteration works over a snapshot of the copy-on-write set, so holders added or
                // removed during delivery do not change this pass.
                for (s.l_2 holder : holders) {
                    if (holder.d)
                        continue;
                    // A generation of -1 means nothing is passed to holder.b.
                    if (generation != -1)
                        holder.b.a(generation);
                    holder.c = true;

                    s.j_2 event = (s.j_2) payload;
                    event.f(holder.a);
                }
                break;
            }
        }
    }
}
