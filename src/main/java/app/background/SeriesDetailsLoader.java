/*
 * Runnable with three behaviours chosen by mode. Modes 0 and 1 reopen a catalog entry through
 * openCatalogItem; CategoryLoadCheck uses these as retry actions. Any other mode fetches series
 * info on the calling thread, parses its episodes, and hands the series, info and episode list to
 * DeferredTask2 mode 0 on the UI thread. Any failure posts ActivityUiTask mode 2 instead.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public final class SeriesDetailsLoader implements Runnable {
    public final int mode;
    public final ElvonexActivity activity;
    public final ChannelEntry series;

    public SeriesDetailsLoader(ElvonexActivity activity, ChannelEntry series, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.series = series;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ElvonexActivity instance = this.activity;
        ChannelEntry series = this.series;
        switch (mode) {
            case 0:
                instance.openCatalogItem(series);
                return;
            case 1:
                instance.openCatalogItem(series);
                return;
            default:
                instance.getClass();
                try {
                    // The series id is URL-encoded as UTF-8 before it is appended to the
                    // get_series_info query. A fetch or JSON parse failure lands in the catch
                    // below.
                    JSONObject response = new JSONObject(instance.fetchPlayerApi("get_series_info&series_id=" + URLEncoder.encode(series.id, "UTF-8")));
                    // optJSONObject gives null when info is absent, and that null is passed on
                    // unchanged to the UI task.
                    JSONObject optJSONObjectLocal = response.optJSONObject("info");
                    ArrayList arrayList = instance.parseEpisodes(response.optJSONObject("episodes"));
                    instance.runOnUiThread(new DeferredTask2(instance, series, optJSONObjectLocal, arrayList, 0));
                    return;
                } catch (Exception e) {
                    instance.runOnUiThread(new ActivityUiTask(instance, 2));
                    return;
                }
        }
    }
}
