/*
 * Runnable for several small follow-up jobs, chosen by mode, with target and argument cast to what
 * that mode expects. Mode 2 sends a diagnostics report with the given reason to the panel; it runs
 * on its own thread and ignores any failure. Mode 3, after the film or series grid is drawn, and
 * mode 6, after a search, load the posters in view. Mode 4 removes the live banner once it has
 * faded. Mode 5 shows a downloaded bitmap. Any other mode plays the next episode.
 */
package ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.background.DevicePanel;
import app.background.PlayerKeyListener;
import app.background.SearchTextWatcher;
import app.background.StreamInfo;

import com.elvonex.xtream.ElvonexActivity;

public final class ChannelSwitchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ChannelSwitchTask(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (mode) {
            case 2: {
                DevicePanel panel = (DevicePanel) target;
                try {
                    // A status-only request that carries the reason as its failure.
                    panel.postDeviceRequest(panel.getPanelUrl(), panel.connectedId, true, (String) argument);
                } catch (Exception ignored) {
                }
                return;
            }
            case 3:
                // onGridScrolled loads the posters that are in view.
                ((ElvonexActivity) target).onGridScrolled((ScrollView) argument);
                return;
            case 4: {
                ElvonexActivity activity = (ElvonexActivity) target;
                View banner = (View) argument;
                if (banner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                // A newer banner shown during the fade is kept.
                if (activity.liveBanner == banner) {
                    activity.liveBanner = null;
                }
                return;
            }
            case 5:
                ((ImageView) target).setImageBitmap((Bitmap) argument);
                return;
            case 6:
                // SearchTextWatcher keeps the activity in its field named mode.
                ((SearchTextWatcher) target).mode.onGridScrolled((ScrollView) argument);
                return;
            default:
                ((PlayerKeyListener) target).activity.playEpisode((StreamInfo) argument);
                return;
        }
    }
}
