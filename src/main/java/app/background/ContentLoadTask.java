/*
 * Does the network side of content loading and posts the result back to the UI thread. The mode
 * decides the work: mode 0 fetches and parses the category list, mode 1 fetches the streams of one
 * category, and any other mode reports a failed refresh. A failure in mode 0 posts a new task with
 * mode 2 to the UI thread, so the error is shown there. The generation goes along with every
 * result so the receiving code can compare it with the activity's counter.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public final class ContentLoadTask implements Runnable {
    public final int mode;
    public final ElvonexActivity activity;
    public final int generation;
    public final String categoryType;

    public ContentLoadTask(int generation, ElvonexActivity activity, String categoryType) {
        // This constructor always produces the failure-report mode, so it is used only to post an
        // error.
        mode = 2;
        this.activity = activity;
        this.generation = generation;
        this.categoryType = categoryType;
    }

    public ContentLoadTask(ElvonexActivity activity, String categoryType, int generation, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.categoryType = categoryType;
        this.generation = generation;
    }

    // Mode 0 loads categories, mode 1 loads live streams, any other mode reports a failed refresh.
    public void run() {
        switch(mode) {
            case 0:
                try {
                   // Any category type other than LIVE or MOVIES requests series categories.
                   ArrayList categories = ElvonexActivity.parseCategoryEntries(activity.fetchPlayerApi(categoryType.equals("LIVE") ? "get_live_categories" : (categoryType.equals("MOVIES") ? "get_vod_categories" : "get_series_categories")),
                            "category_id");
                    // An empty list takes the same path as a failed request.
                    if (categories.isEmpty()) {
                        throw new Exception("No categories");
                    }
                   activity.runOnUiThread(
                            new CategoriesLoadedTask(activity, generation, categories, categoryType)
                    );
                } catch (Exception e) {
                    activity.runOnUiThread(new ContentLoadTask(generation, activity, categoryType));
                }
                return;
            case 1:
                try {
                    String content = activity.fetchPlayerApi(
                            "get_live_streams&category_id=" + URLEncoder.encode(categoryType, "UTF-8")
                    );
                    ArrayList items = ElvonexActivity.parseCategoryEntries(content, "stream_id");
                    // An empty stream list is passed on as a success here, unlike an empty
                    // category list.
                    activity.runOnUiThread(
                            new DeferredTask(activity, generation, items, 0)
                    );
                } catch (Exception e) {
                    activity.runOnUiThread(new DeferredAction(generation, 0, activity));
                }
                return;
            default:
                // Nothing is shown when the generation no longer equals activity.requestCounter,
                // or when the home screen is showing.
                if (generation != activity.requestCounter || activity.screen.equals("HOME")) {
                    return;
                }

                // For example, LIVE gives "Unable to refresh channels" and MOVIES gives "Unable to
                // refresh movies".
                String title = "Unable to refresh " + (categoryType.equals("LIVE") ? "channels" : categoryType.toLowerCase(Locale.US));
                activity.showErrorRetry(
                        title,
                        new CategoryLoader(0, activity, categoryType)
                );
        }
    }
}
