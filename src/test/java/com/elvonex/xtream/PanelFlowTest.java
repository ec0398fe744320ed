/*
 * Robolectric tests of the device panel's flows. They cover the panel URL dialog on first launch,
 * login checks and playlist loading, changing playlists, the account screen, reload, back and
 * exit, the periodic expiry check and throttled failure diagnostics. AppTest supplies a fake
 * provider (api) and a fake panel (panel) that records the requests and diagnostic reports it
 * receives. closedUrl gives an address where nothing answers, which drives the failure paths.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import app.background.AccountTask;
import app.background.DevicePanel;
import app.background.PlaylistLoadTask;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import q.PlaylistParser;

/** The panel's jobs: the licence gate and its dialog, playlists, account, reload/exit/back, expiry, diagnostics. */
public class PanelFlowTest extends AppTest {

    @Test
    public void withNoPanelUrlTheUserTypesOneInTheDialogAndTheAppTriesIt() throws Exception {
        // A freshly built activity has no saved panel URL, so it opens the URL dialog at once.
        activity = Robolectric.buildActivity(ElvonexActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(inDialog("Panel URL"));
        EditText input = editText(dialog.getWindow().getDecorView());
        // Plain HTTP to a public host name is refused: the dialog stays open and shows the error.
        input.setText("http://panel.example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter an HTTPS URL or a local IPv4 HTTP URL", String.valueOf(input.getError()));
        assertTrue(dialog.isShowing());
        String closed = closedUrl("https");
        // The trailing "/panel/" is removed before the URL is saved. Because nothing listens at
        // that address, the playlist load then fails with a message.
        input.setText(closed + "/panel/");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(closed, activity.getSharedPreferences("device_panel", Context.MODE_PRIVATE).getString("url", ""));
        waitFor(() -> screenHas("Could not load the playlist. Check the panel URL and playlist details."));
    }

    @Test
    public void panelPlaylistsAreCheckedDownloadedOrRefusedWithAMessage() throws Exception {
        start();
        DevicePanel panel = activity.sessionManager;
        String getPhp = api.baseUrl() + "/get.php?username=tester&password=secret123&type=m3u_plus";
        // A successful login check adopts the provider's base URL, user name and password into the
        // activity. A failed one leaves them as they were.
        assertTrue(panel.verifyXtreamLogin(getPhp));
        assertEquals(api.baseUrl() + " tester secret123", activity.baseUrl + " " + activity.username + " " + activity.password);
        assertFalse(panel.verifyXtreamLogin(getPhp.replace("secret123", "wrong")));
        assertEquals("secret123", activity.password);

        new PlaylistLoadTask(panel, null, "", "", "m3u", PlaylistParser.parse(api.baseUrl() + "/playlist.m3u"), "", "", "").run();
        idle(200);
        assertTrue(texts().toString(), screenHas("Device & Refresh Playlist") && screenHas("News One") && screenHas("HLS Test"));
        assertEquals(7, activity.m3uEntries.size());

        String error = "The M3U provider returned HTTP 404. Check the playlist link.";
        // A failed load with an error brings back the playlists screen with the message and
        // restores the previous base URL and user.
        new PlaylistLoadTask(panel, error, "", "", "m3u2", null, "http://old", "old", "pw").run();
        assertTrue(screenHas("Playlists") && screenHas(error));
        assertEquals("http://old old", activity.baseUrl + " " + activity.username);
    }

    @Test
    public void changePlaylistListsThePanelPlaylistsAndChoosingOneAssignsIt() throws Exception {
        home("gold");
        DevicePanel devicePanel = activity.sessionManager;
        // Three playlists: the first has no type, the second is M3U and the third is protected.
        devicePanel.playlists = new JSONArray("[{\"id\":\"p1\",\"name\":\"Home IPTV\"},{\"id\":\"p2\",\"name\":\"Sports List\",\"type\":\"m3u\"},"
                + "{\"id\":\"p3\",\"name\":\"Kids Only\",\"protected\":true}]");
        clickable(find("Change Playlist")).performClick();
        assertEquals("ACTIVATION", activity.screen);
        // The panel's answer for a device it knows, applied the way SignInTask applies it.
        new AccountTask(devicePanel, "", true, 1).run();
        assertTrue(screenHas("Xtream") && screenHas("M3U") && screenHas("Protected") && screenHas(devicePanel.macAddress) && screenHas(devicePanel.deviceKey));
        // The connected marker sits in the Home IPTV row. The first two playlists share a group,
        // while the protected one is grouped apart.
        assertSame(find("Home IPTV").getParent(), find("Connected").getParent());
        assertSame(find("Home IPTV").getParent().getParent(), find("Sports List").getParent().getParent());
        assertNotSame(find("Home IPTV").getParent().getParent(), find("Kids Only").getParent().getParent());
        clickable(find("Sports List")).performClick();
        // Choosing a playlist starts loading and sends the panel a request naming its id, p2,
        // before returning to the activation screen.
        assertTrue(devicePanel.loading);
        waitFor(() -> panel.requests.stream().anyMatch(r -> r.contains("\"id\":\"p2\"")) && screenHas("Activate your TV"));
    }

    @Test
    public void accountShowsTheProviderAccountOrNotAvailable() throws Exception {
        home("gold");
        click("Account");
        waitFor(() -> screenHas("Username: tester"));
        // The expected expiry uses the same day, month and year pattern in the default locale as
        // the account screen.
        String expiry = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(1893456000L * 1000L));
        assertTrue(texts().toString(), screenHas("Expiry date: " + expiry) && screenHas("Status: Active"));
        key(KeyEvent.KEYCODE_BACK);
        // When the provider cannot be reached, the account screen falls back to "Not available"
        // for the expiry.
        activity.baseUrl = closedUrl("http");
        click("Account");
        waitFor(() -> screenHas("Expiry date: Not available"));
    }

    @Test
    public void reloadAsksThePanelForTheSavedPlaylistAndBackOnItsAnswerCloses() {
        home("gold");
        // Counting the requests first means only those sent after Reload are searched for the
        // saved playlist id, p1.
        int before = panel.requests.size();
        click("Reload");
        waitFor(() -> screenHas("Activate your TV") && panel.requests.subList(before, panel.requests.size()).stream().anyMatch(r -> r.contains("\"id\":\"p1\"")));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsFromSubScreensAndClosesHomeOnlyWhenPressedTwiceQuickly() {
        home("gold");
        click("Settings");
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("HOME", activity.screen);
        key(KeyEvent.KEYCODE_BACK);
        // Waiting 3 seconds lets the first press lapse, so the next press counts as a first press
        // again and the app stays open.
        idle(3000);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAndTheCloseAppDialogCloseTheApp() {
        home("gold");
        activity.confirmExit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickable(inDialog("CANCEL")).performClick();
        // CANCEL only closes the dialog. CLOSE APP finishes the activity.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.confirmExit();
        dialog = ShadowDialog.getLatestDialog();
        clickable(inDialog("CLOSE APP")).performClick();
        assertTrue(activity.isFinishing());
        home("gold");
        click("Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePeriodicCheckShowsAPassedExpiryThenAppliesThePanelStatus() {
        home("gold");
        DevicePanel devicePanel = activity.sessionManager;
        // Yesterday's date in Sydney time makes the subscription count as expired.
        devicePanel.expiryDate = LocalDate.now(ZoneId.of("Australia/Sydney")).minusDays(1).toString();
        devicePanel.refreshTask.run();
        assertTrue(texts().toString(), screenHas("Your subscription has expired"));
        waitFor(() -> screenHas("Activate your TV"));
        int before = panel.requests.size();
        idle(5100);
        // After just over 5 seconds the panel must receive a status-only request.
        waitFor(() -> panel.requests.subList(before, panel.requests.size()).stream().anyMatch(r -> r.contains("\"statusOnly\":true")));
    }

    @Test
    public void aFailedStreamIsReportedToThePanelAtMostOnceAMinute() throws Exception {
        start();
        new PlaylistLoadTask(activity.sessionManager, null, "", "", "m3u", PlaylistParser.parse(api.baseUrl() + "/playlist.m3u"), "", "", "").run();
        idle(200);
        int before = panel.reports.size();
        for (int attempt = 0; attempt < 2; attempt++) {
            // Two downs and centre play row 2, the failing stream, once on each of the two passes.
            key(KeyEvent.KEYCODE_DPAD_DOWN);
            key(KeyEvent.KEYCODE_DPAD_DOWN);
            key(KeyEvent.KEYCODE_DPAD_CENTER);
            idle(7000);
            waitFor(() -> "Unable to play this stream.".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toasts lets the second pass wait for a fresh failure toast rather than
            // the first pass's toast.
            ShadowToast.reset();
            key(KeyEvent.KEYCODE_BACK);
        }
        // Moving the clock 61 seconds past the one-minute window allows the manual report, giving
        // exactly two reports: one for the failures and this one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        activity.sessionManager.sendDiagnostics("playback");
        waitFor(() -> panel.reports.size() == before + 2);
        idle(500);
        assertEquals("[playback, playback]", panel.reports.subList(before, panel.reports.size()).toString());
    }

    private static View clickable(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }
}
