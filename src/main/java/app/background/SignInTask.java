/*
 * Signs a device in to the panel and prepares its playlist, then reports the outcome through
 * runOnUiThread. The panel's reply decides the path. Blocked statuses end early with a UiTask, and
 * cached or unassigned devices only refresh account details with an AccountTask. Assigned devices
 * either download an M3U playlist or check Xtream credentials. Every other path ends in a single
 * PlaylistLoadTask carrying the error text, expiry, theme, id and parsed list, any of which may be
 * empty or null.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignInTask implements Runnable {

    public final DevicePanel loader;
    public final String url;
    public final String username;
    public final boolean cached;
    public final String playlistName;
    public final String playlistUrl;
    public final String epgUrl;

    public SignInTask(DevicePanel loader, String url, String username, boolean cached, String playlistName, String playlistUrl, String epgUrl) {
        this.loader = loader;
        this.url = url;
        this.username = username;
        this.cached = cached;
        this.playlistName = playlistName;
        this.playlistUrl = playlistUrl;
        this.epgUrl = epgUrl;
    }

    @Override
    public final void run() {
        String apiUrl = url;
        String deviceId = username;
        DevicePanel loader = this.loader;
        ElvonexActivity activity = loader.activity;
        String error = null;
        String expiresOn = "";
        String theme = "";
        String id = null;
        ArrayList list = null;
        try {
            JSONObject json = loader.postDeviceRequest(apiUrl, deviceId, false, null);
            boolean cached = this.cached;
            // An uncached device that the panel reports as unassigned is asked again without an
            // id.
            if (!cached && deviceId != null
                    && "unassigned".equals(json.optString("status")))
                json = loader.postDeviceRequest(apiUrl, null, false, null);
            theme = json.optString("theme");
            String status = json.optString("status");
            // Expired, revoked and pending accounts go straight to the UI with their expiry and
            // status, and no playlist work is done.
            boolean blocked = "expired".equals(status) || "revoked".equals(status)
                    || "pending".equals(status);
            if (blocked) {
                String blockedUntil = json.optString("expiresOn");
                activity.runOnUiThread(new UiTask(loader, blockedUntil, status, 0));
                return;
            }
            expiresOn = json.isNull("expiresOn") ? "" : json.optString("expiresOn");
            id = json.optString("id", "legacy");
            JSONArray playlists = json.optJSONArray("playlists");
            // The stored playlists are replaced only when the reply contains the array.
            if (playlists != null)
                loader.playlists = playlists;
            if (!cached && "assigned".equals(status)) {
                if ("m3u".equals(json.optString("type"))) {
                    String source = json.getString("url");
                    // When verifyXtreamLogin returns true the M3U is not parsed, so list stays
                    // null.
                    boolean ok = loader.verifyXtreamLogin(source);
                    if (!ok)
                        try {
                            list = q.PlaylistParser.parse(source);
                        } catch (PlaylistHttpException e) {
                            error = "The M3U provider returned HTTP " + e.statusCode + ". Check the playlist link.";
                        } catch (SocketTimeoutException e) {
                            error = "The playlist server took too long to respond.";
                        } catch (IOException e) {
                            String message = e.getMessage();
                            // A message starting with "Playlist " or "Provider returned " is shown
                            // with a period added; any other message gets the generic download
                            // text.
                            error = message != null
                                    && (message.startsWith("Playlist ")
                                    || message.startsWith("Provider returned "))
                                    ? message + "."
                                    : "The TV could not download the M3U playlist. Check the link and connection.";
                        }
                    if (error != null)
                        loader.sendDiagnostics("download");
                } else {
                    // The credentials are set on the activity before the check, so fetchPlayerApi
                    // uses them, and they remain set even when sign-in fails.
                    activity.baseUrl = json.getString("server");
                    activity.username = json.getString("username");
                    activity.password = json.getString("password");
                    // The error is preset so that any exception while fetching or parsing leaves
                    // this message; only an auth value of 1 clears it.
                    error = "Could not sign in to the Xtream server.";
                    try {
                        String body = activity.fetchPlayerApi("");
                        JSONObject xtream = new JSONObject(body).getJSONObject("user_info");
                        if (xtream.optInt("auth") != 1) {
                            error = "The Xtream server rejected this account.";
                        } else {
                            error = null;
                        }
                    } catch (Exception ignored) {
                    }
                    if (error != null)
                        loader.sendDiagnostics("sign-in");
                }
            } else {
                // Cached or not yet assigned: only the account details are refreshed.
                activity.runOnUiThread(new AccountTask(loader, expiresOn, cached, 1));
                return;
            }
        } catch (Exception ex) {
            // Any uncaught failure, such as a missing server, username or password key, replaces
            // the error with this generic message and still reaches the PlaylistLoadTask.
            error = "Could not load the playlist. Check the panel URL and playlist details.";
        }
        // A null error means success; the blocked and cached paths returned earlier and never get
        // here.
        activity.runOnUiThread(new PlaylistLoadTask(loader, error, expiresOn, theme, id, list, playlistName, playlistUrl, epgUrl));
    }
}
