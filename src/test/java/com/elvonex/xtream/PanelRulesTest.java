/*
 * Checks the rules the panel flows rest on. The URL dialog accepts HTTPS or HTTP to a private IPv4
 * address only, and it saves the URL trimmed of a trailing "panel" segment and slashes.
 * daysUntilExpiry counts Sydney calendar days. PlaylistParser errors either carry an HTTP status
 * or a message starting with "Playlist ". Loading a different playlist id clears what the previous
 * playlist cached.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import app.background.ChannelEntry;
import app.background.DevicePanel;
import app.background.PlaylistHttpException;
import app.background.PlaylistLoadTask;
import app.background.TimestampedList;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import q.PlaylistParser;

/** The rules the panel's jobs rest on. */
public class PanelRulesTest extends AppTest {

    @Test
    public void panelUrlDialogTakesHttpsOrHttpToAPrivateIpv4AddressOnly() {
        activity = Robolectric.buildActivity(ElvonexActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = editText(dialog.getWindow().getDecorView());
        SharedPreferences prefs = activity.sessionManager.prefs;
        // Each of these is refused: loopback and addresses outside the private ranges over HTTP, a
        // host name that only begins with an IP, other schemes, user info, a query, a fragment, a
        // missing scheme, a space and an empty entry.
        for (String bad : new String[] {"http://127.0.0.1:8080", "http://172.32.0.1", "http://192.169.0.1", "http://10.0.0.1.example.com",
                "ftp://10.0.0.1", "https://user@panel.example.com", "https://panel.example.com/?a=1", "https://panel.example.com/#a",
                "panel.example.com", "https://exa mple.com", ""}) {
            input.setText(bad);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(bad, "Enter an HTTPS URL or a local IPv4 HTTP URL", String.valueOf(input.getError()));
            assertFalse(bad, prefs.contains("url"));
            // Clearing the error lets the next entry's check be judged on its own.
            input.setError(null);
        }
        String[][] good = {{" https://127.0.0.1:1/panel/ ", "https://127.0.0.1:1"}, {"https://panel.example.com//", "https://panel.example.com"},
                {"http://10.1.2.3:8080/panel", "http://10.1.2.3:8080"}, {"http://192.168.1.20/", "http://192.168.1.20"},
                {"http://172.16.0.5", "http://172.16.0.5"}, {"http://172.31.255.1/tv/panel", "http://172.31.255.1/tv"}};
        for (String[] url : good) {
            input.setText(url[0]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertNull(url[0], input.getError());
            assertEquals(url[1], prefs.getString("url", ""));
        }
    }

    @Test
    public void daysUntilExpiryCountsSydneyCalendarDays() {
        activity = Robolectric.buildActivity(ElvonexActivity.class).setup().get();
        DevicePanel panel = activity.sessionManager;
        LocalDate today = LocalDate.now(ZoneId.of("Australia/Sydney"));
        String[] dates = {today.toString(), today.plusDays(1).toString(), today.plusDays(7).toString(), today.minusDays(3).toString(), "", "soon"};
        // An empty or unparseable date gives Long.MAX_VALUE, so it never counts as expired. Past
        // dates give negative day counts.
        long[] days = {0, 1, 7, -3, Long.MAX_VALUE, Long.MAX_VALUE};
        for (int i = 0; i < dates.length; i++) {
            panel.expiryDate = dates[i];
            assertEquals(dates[i], days[i], panel.daysUntilExpiry());
        }
    }

    @Test
    public void playlistDownloadFailuresCarryTheirStatusOrAPlaylistMessage() throws Exception {
        String[] links = {api.baseUrl() + "/missing.m3u", api.baseUrl() + "/get.php?username=tester&password=wrong"};
        int[] codes = {404, 403};
        for (int i = 0; i < links.length; i++) {
            // HTTP failures raise PlaylistHttpException carrying the status code, here 404 for a
            // missing file and 403 for a wrong password.
            try {
                PlaylistParser.parse(links[i]);
                fail(links[i]);
            } catch (PlaylistHttpException e) {
                assertEquals(codes[i], e.statusCode);
            }
        }
        // A response that is not a playlist, and a file URL, raise a plain IOException whose
        // message starts with "Playlist ".
        for (String link : new String[] {api.baseUrl() + "/player_api.php?username=tester&password=secret123", "file:///etc/hostname"}) {
            try {
                PlaylistParser.parse(link);
                fail(link);
            } catch (IOException e) {
                assertFalse(e instanceof PlaylistHttpException);
                assertTrue(e.getMessage(), e.getMessage().startsWith("Playlist "));
            }
        }
    }

    @Test
    public void switchingToAnotherPlaylistClearsWhatTheOldOneLeft() {
        home("gold");
        for (String id : new String[] {"p1", "p2"}) {
            ArrayList<ChannelEntry> channels = new ArrayList<>(List.of(new ChannelEntry("101", "News One", "", "")));
            // The cache, lists, state and last channel are filled before each load so that it can
            // be seen whether the load clears them.
            activity.responseCache.put("get_live_categories", new TimestampedList(channels));
            activity.catalogItems.addAll(channels);
            activity.liveChannels.addAll(channels);
            activity.stateMap.put("LIVE", "1");
            activity.lastLiveChannel = "101";
            activity.lastLiveCategory = "1";
            new PlaylistLoadTask(activity.sessionManager, null, "", "gold", id, null, "", "", "").run();
            // Reloading the same id, p1, keeps everything, while switching to p2 clears every
            // cache and list and blanks the last channel and category.
            boolean kept = id.equals("p1");
            assertEquals(id, kept, activity.responseCache.size() > 0);
            assertEquals(id, kept, !activity.catalogItems.isEmpty() && !activity.liveChannels.isEmpty() && !activity.stateMap.isEmpty());
            assertEquals(id, kept ? "101 1" : " ", activity.lastLiveChannel + " " + activity.lastLiveCategory);
            // The new playlist id is saved whether or not the caches were kept.
            assertEquals(id, activity.sessionManager.prefs.getString("playlist_id", ""));
        }
    }
}
