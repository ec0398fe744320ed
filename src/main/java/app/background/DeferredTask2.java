/*
 * Runnable whose four untyped arguments are cast according to mode. Mode 0 stores a series, its
 * info and its episode list on the activity, resets the selection and shows the details screen.
 * Mode 1 enables or dims previous/next buttons. Mode 2 shows the account screen. Any other mode
 * releases an AudioTrack. Callers must pass arguments of the types each mode casts to, or run
 * throws ClassCastException.
 */
package app.background;

import android.media.AudioTrack;
import android.os.Handler;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DeferredTask2 implements Runnable {
    public final int mode;
    public final Object first, second, third, fourth;

    public DeferredTask2(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        boolean z = true;
        switch (this.mode) {
            case 0:
                ElvonexActivity elvonexActivity = (ElvonexActivity) this.first;
                elvonexActivity.currentSeries = (ChannelEntry) this.second;
                elvonexActivity.seriesInfo = (JSONObject) this.third;
                elvonexActivity.episodeList = (ArrayList) this.fourth;
                // Cleared so the details screen starts with no season or episode chosen from an
                // earlier series.
                elvonexActivity.selectedSeason = "";
                elvonexActivity.selectedEpisodeId = "";
                elvonexActivity.showSeriesDetails(elvonexActivity.currentSeries, elvonexActivity.seriesInfo, elvonexActivity.episodeList);
                return;
            case 1:
                // Enable previous/next buttons depending on the item's position
                ElvonexActivity instance = (ElvonexActivity) this.first;
                // indexOf uses equals. A missing item gives -1, which disables both buttons.
                int indexOf = instance.items.indexOf((ChannelEntry) this.second);
                boolean z2 = indexOf > 0;
                // Next is disabled at the last index or when the item is missing. For example,
                // with 5 items, index 4 disables next and index 0 disables previous.
                if (indexOf < 0 || indexOf >= instance.items.size() - 1) {
                    z = false;
                }
                TextView textView = (TextView) this.third;
                textView.setEnabled(z2);
                textView.setFocusable(z2);
                // Disabled buttons are also made unfocusable and drawn at 0.38 alpha.
                textView.setAlpha(z2 ? 1.0f : 0.38f);
                TextView textView2 = (TextView) this.fourth;
                textView2.setEnabled(z);
                textView2.setFocusable(z);
                textView2.setAlpha(z ? 1.0f : 0.38f);
                return;
            case 2:
                ((ElvonexActivity) this.first).showAccount((String) this.second, (String) this.third, (String) this.fourth);
                return;
            default:
                // Release the audio track, notify the listener and shut the shared executor down when unused
                AudioTrack audioTrack = (AudioTrack) this.first;
                y.p_2 listener = (y.p_2) this.second;
                Handler handler = (Handler) this.third;
                N.c_2 trackConfig = (N.c_2) this.fourth;
                try {
                    // The finally block ensures the listener post and the counter decrement still
                    // run if flush or release throws.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posts to the listener only when the handler's looper thread is still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new A.r_2(listener, trackConfig, 27));
                    }
                    synchronized (y.G_2.j0) {
                        // Counter y.G_2.l0 is decremented under the lock y.G_2.j0. The caller that
                        // brings it to zero shuts down y.G_2.k0 and sets it to null.
                        if (--y.G_2.l0 == 0) {
                            y.G_2.k0.shutdown();
                            y.G_2.k0 = null;
                        }
                    }
                }
                return;
        }
    }
}
