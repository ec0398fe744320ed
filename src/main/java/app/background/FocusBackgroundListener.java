/*
 * On every focus change, sets the view's background to the one DevicePanel builds for the
 * focus state and the fixed selectedStyle flag. One instance can serve any number of items.
 */
package app.background;

import android.view.View;

public final class FocusBackgroundListener implements android.view.View.OnFocusChangeListener {
    public final DevicePanel config;
    public final boolean selectedStyle;

    public FocusBackgroundListener(DevicePanel config, boolean selectedStyle) {
        this.config = config;
        this.selectedStyle = selectedStyle;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(config.buildItemBackground(hasFocus, selectedStyle));
    }
}
