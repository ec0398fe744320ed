/*
 * Loads category data for a content type in one of two modes. Mode 0 delegates to
 * refreshCategories. Any other mode fetches the category list through the player API, then passes
 * either the parsed list or a failure task to the UI thread, the only thread allowed to update
 * views.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;

public final class CategoryLoader implements Runnable {

    public final int mode;
    public final ElvonexActivity activity;
    public final String type;

    public CategoryLoader(int mode, ElvonexActivity activity, String type) {
        this.mode = mode;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        ElvonexActivity activity = this.activity;
        String type = this.type;
        switch (mode) {
            case 0: {
                activity.refreshCategories(type);
                break;
            }
            default: {
                activity.getClass();
                try {
                    // LIVE and MOVIES map to their own actions; any other type, including an
                    // unknown one, requests series categories.
                    String action = type.equals("LIVE") ? "get_live_categories"
                            : type.equals("MOVIES") ? "get_vod_categories" : "get_series_categories";
                    ArrayList categories = ElvonexActivity.parseCategoryEntries(activity.fetchPlayerApi(action), "category_id");
                    activity.runOnUiThread(new UiTask(activity, type, categories, 2));
                } catch (Exception e) {
                    activity.runOnUiThread(new ActivityUiTask(activity, 0));
                }
                break;
            }
        }
    }
}
