/*
 * Gives a category or channel row the activity's buttonBox, highlighted while the row is focused or
 * selected. Selected is read as renderCategory draws it: mode 0 a film or series category (the
 * selected category, outside the favourite and recently watched lists), mode 1 a live category
 * (the selected category, outside the favourite list), mode 2 a channel row (the selected
 * channel).
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final View view;
    public final ChannelEntry entry;

    public CategoryFocusListener(ElvonexActivity activity, View view, ChannelEntry entry, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.entry = entry;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ElvonexActivity activity = this.activity;
        boolean selected;
        switch (mode) {
            case 0:
                selected = !activity.seriesFavouritesMode && !activity.recentMode && entry.id.equals(activity.selectedCategory);
                break;
            case 1:
                selected = !activity.favouritesMode && entry.id.equals(activity.selectedCategory);
                break;
            default:
                selected = entry.id.equals(activity.selectedChannelId);
                break;
        }
        view.setBackground(activity.buttonBox(hasFocus || selected));
    }
}
