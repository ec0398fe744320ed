/*
 * Applies the outcome of a playlist load to a DevicePanel and its activity, where a non-null error
 * means the load failed. On success it applies the theme, saves the playlist id and opens the M3U
 * list or the home screen. On failure it restores the server and credential values passed in and
 * shows the playlist screen with the error. Nothing happens beyond clearing loading once the
 * activity is finishing or destroyed.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;

public final class PlaylistLoadTask implements Runnable {
    public final DevicePanel state;
    public final String error;
    public final String panelUrl;
    public final String theme;
    public final String playlistId;
    public final ArrayList entries;
    public final String baseUrl;
    public final String username;
    public final String password;

    public PlaylistLoadTask(DevicePanel devicePanel, String str, String str2, String str3, String str4, ArrayList arrayList, String str5, String str6, String str7) {
        this.state = devicePanel;
        this.error = str;
        this.panelUrl = str2;
        this.theme = str3;
        this.playlistId = str4;
        this.entries = arrayList;
        this.baseUrl = str5;
        this.username = str6;
        this.password = str7;
    }

    @Override
    public final void run() {
        DevicePanel devicePanel = this.state;
        devicePanel.loading = false;
        ElvonexActivity elvonexActivity = devicePanel.activity;
        if (elvonexActivity.isFinishing() || elvonexActivity.isDestroyed()) {
            return;
        }
        // An expired panel keeps its status screen on failure and only schedules another attempt.
        if (devicePanel.expired && this.error != null) {
            this.state.showStatusScreen(this.state.status);
            this.state.scheduleRefresh();
            return;
        }
        this.state.expired = false;
        this.state.status = "";
        // A failed load keeps the old panel URL when it brought back an empty one.
        if (this.error == null || !this.panelUrl.isEmpty()) {
            this.state.expiryDate = this.panelUrl;
        }
        this.state.scheduleRefresh();
        if (this.error == null) {
            elvonexActivity.applyLayoutStyle(this.theme);
            devicePanel.connectedId = this.playlistId;
            devicePanel.prefs.edit().putString("playlist_id", this.playlistId).apply();
            // Switching to a different playlist id clears the cached responses, catalog, live
            // channels, state map and the remembered channel and category, so nothing from the old
            // playlist carries over; reloading the same id keeps them.
            if (!elvonexActivity.prefsSuffix.equals(this.playlistId)) {
                elvonexActivity.responseCache.evictAll();
                elvonexActivity.catalogItems.clear();
                elvonexActivity.liveChannels.clear();
                elvonexActivity.stateMap.clear();
                elvonexActivity.lastLiveChannel = "";
                elvonexActivity.lastLiveCategory = "";
            }
            elvonexActivity.prefsSuffix = this.playlistId;
        }
        // Non-null entries on success mean an M3U playlist; success without entries resets
        // m3uEntries and opens home.
        if (this.error == null && this.entries != null) {
            elvonexActivity.m3uEntries = this.entries;
            elvonexActivity.showM3uPlaylist();
        } else if (this.error == null) {
            elvonexActivity.m3uEntries = null;
            elvonexActivity.showHome();
        } else {
            elvonexActivity.baseUrl = this.baseUrl;
            elvonexActivity.username = this.username;
            elvonexActivity.password = this.password;
            devicePanel.showPlaylistScreen(this.error);
        }
    }
}
