/*
 * Loads the films (mode 0, get_vod_streams keyed by stream_id) or the series (mode 1, get_series
 * keyed by series_id) of one category off the UI thread. On success PlaylistApplier with the same
 * mode hands the list to the activity; on failure CategoryLoadCheck (films 1, series 0) reports it
 * with a retry.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class CatalogLoadTask implements Runnable {
    public final int mode;
    public final ElvonexActivity activity;
    public final ChannelEntry category;
    /**
     * The activity's requestCounter when the load started.
     */
    public final int requestId;
    /**
     * The activity's loadToken when the load started.
     */
    public final int loadToken;
    /**
     * The responseCache key, the category type and the category id.
     */
    public final String cacheKey;

    public CatalogLoadTask(ElvonexActivity activity, ChannelEntry category, int requestId, int loadToken, String cacheKey, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.category = category;
        this.requestId = requestId;
        this.loadToken = loadToken;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        ElvonexActivity activity = this.activity;
        boolean films = mode == 0;
        try {
            String body = activity.fetchPlayerApi((films ? "get_vod_streams" : "get_series")
                    + "&category_id=" + URLEncoder.encode(category.id, "UTF-8"));
            ArrayList items = ElvonexActivity.parseCategoryEntries(body, films ? "stream_id" : "series_id");
            activity.runOnUiThread(new PlaylistApplier(activity, requestId, loadToken, cacheKey, items, mode));
        } catch (Exception e) {
            activity.runOnUiThread(new CategoryLoadCheck(activity, loadToken, requestId, category, films ? 1 : 0));
        }
    }
}
