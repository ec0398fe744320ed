/*
 * Click on a settings row: opens the category hider for the row's section (LIVE, MOVIES or
 * SERIES).
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class SettingsRowClickListener implements View.OnClickListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final String type;

    public SettingsRowClickListener(int mode, ElvonexActivity activity, String type) {
        this.mode = mode;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        activity.showCategoryHider(type);
    }
}
