/*
 * Dispatches a click by mode. Mode 0 has the DevicePanel assign the device named by the
 * String argument, passing false. Any other mode starts the episode given as a StreamInfo. Owner
 * and argument must match the casts for the mode.
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class ClickDispatchListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public ClickDispatchListener(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0:
            ((DevicePanel) owner).assignDevice((String) argument, false);
            return;
        default:
        {
            ((ElvonexActivity) owner).playEpisode((StreamInfo) argument);
        }
        }
    }
}
