/*
 * Applies a loaded category list on the UI thread while its request is still the newest: the
 * categories the user hid for the type are left out, the rest become the activity's items, and
 * the category screen is drawn. This is where the category hider takes effect.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class CategoriesLoadedTask implements Runnable {
    public final ElvonexActivity activity;
    public final int generation;
    public final ArrayList categories;
    public final String type;

    public CategoriesLoadedTask(ElvonexActivity activity, int generation, ArrayList categories, String type) {
        this.activity = activity;
        this.generation = generation;
        this.categories = categories;
        this.type = type;
    }

    @Override
    public final void run() {
        ElvonexActivity activity = this.activity;
        // A newer request has raised the counter, so this list is stale.
        if (generation != activity.requestCounter) {
            return;
        }
        HashSet hidden = activity.hiddenCategories(type);
        ArrayList visible = new ArrayList<>();
        for (ChannelEntry category : (ArrayList<ChannelEntry>) categories) {
            if (!hidden.contains(category.id)) {
                visible.add(category);
            }
        }
        activity.items = visible;
        activity.renderCategory(null);
    }
}
