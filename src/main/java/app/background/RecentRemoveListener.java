/*
 * Handles the two options of a recently-watched item dialog. Option 0 removes the channel from the
 * list saved for the current category type and re-renders that list. Any other option toggles the
 * channel as a series favourite.
 */
package app.background;

import android.content.Context;
import android.content.DialogInterface;

import com.elvonex.xtream.ElvonexActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecentRemoveListener implements DialogInterface.OnClickListener {

    public final ElvonexActivity activity;
    public final ChannelEntry channel;

    public RecentRemoveListener(ElvonexActivity activity, ChannelEntry channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ElvonexActivity activity = this.activity;
        ChannelEntry channel = this.channel;
        if (which == 0) {
            String key = "recent_" + activity.categoryType;
            // The array is rebuilt rather than edited in place. Every stored object whose id
            // differs from the channel's is kept, and entries that are not objects are dropped.
            JSONArray keep = new JSONArray();
            try {
                JSONArray items = new JSONArray(activity.getSharedPreferences("recent", Context.MODE_PRIVATE)
                        .getString(key, "[]"));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && !channel.id.equals(item.optString("id")))
                        keep.put(item);
                }
            } catch (Exception ignored) {
            }
            activity.getSharedPreferences("recent", Context.MODE_PRIVATE).edit().putString(key, keep.toString()).apply();
            activity.toast("Removed from Recently Watched");
            activity.renderCategory(activity.loadRecentItems());
        } else {
            activity.toggleSeriesFavourite(channel);
        }
    }
}
