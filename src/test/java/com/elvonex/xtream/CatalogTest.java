/*
 * Walks the app through the home menu, the movie and series catalogs, playback and failed loads,
 * against the local player API server. Each test starts at home with the "gold" theme, picks items
 * by their shown text through AppTest's helpers, waits for network results with waitFor and reads
 * back the screen, the player, preferences and toasts. Failures come from pointing
 * activity.baseUrl at a local address where nothing listens and restoring it before RETRY.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.media3.common.Player;
import app.background.PlaylistLoadTask;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CatalogTest extends AppTest {
    @Test
    public void homeOffersEveryChoiceInThePanelsLayoutAndWarnsOfExpiry() {
        home("gold");
        for (String item : new String[] {"Live TV", "Movies", "Series", "Change Playlist", "Account", "Settings", "Reload", "Exit"})
            assertNotNull(item, find(item));
        assertEquals("[1, 5, 5]", layout());
        theme("live-first");
        assertEquals("[2, 5, 5]", layout());
        theme("stacked");
        assertEquals("[1, 2, 3]", layout());
        assertFalse(screenHas("Subscription expires"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("Australia/Sydney"));
        // An expiry three days ahead, written as yyyy-MM-dd in the Australia/Sydney zone, must
        // bring up the warning once home is shown again.
        activity.sessionManager.expiryDate = day.format(new Date(new Date().getTime() + 3 * 86_400_000L));
        activity.showHome();
        assertTrue(texts().toString(), screenHas("Subscription expires in 3 days"));
    }

    @Test
    public void moviesBrowseSearchAndPlayWithResumeQuestionControlsAndRecentlyWatched() {
        home("gold");
        click("Movies");
        waitFor(() -> screenHas("Fast Road"));
        assertTrue(screenHas("Action") && screenHas("Comedy") && screenHas("RECENTLY WATCHED"));
        assertEquals(3, activity.gridView.getChildCount());
        // Posters load after the grid is drawn, so the first one is awaited rather than checked at
        // once.
        waitFor(() -> shows(activity, (ImageView) activity.posterViews.get(0), api.baseUrl() + "/images/poster.png"));
        // The lowercase query must still match Night Chase and hide the other Action titles.
        editText(activity.getWindow().getDecorView()).setText("chase");
        idle(100);
        assertTrue(screenHas("Night Chase") && !screenHas("Fast Road") && !screenHas("Lost Reel"));
        click("Comedy");
        waitFor(() -> screenHas("Big Laugh") && !screenHas("Night Chase"));
        click("Action");
        waitFor(() -> screenHas("Fast Road"));

        String url = activity.baseUrl + "/movie/tester/secret123/1001.mp4";
        // Built like the key the app reads, from the hex hash of the stream URL, so the stored
        // 12000 ms brings up the resume question.
        String resumeKey = "vod_resume_" + Integer.toHexString(url.hashCode());
        activity.getSharedPreferences("playback", 0).edit().putLong(resumeKey, 12_000L).commit();
        click("Fast Road");
        assertNotNull(inDialog("Resume playback from last position?"));
        assertNotNull(inDialog("0:00:12"));
        // Answering NO must delete the stored position and still start playback.
        inDialog("NO").performClick();
        assertFalse(activity.getSharedPreferences("playback", 0).contains(resumeKey));
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY && activity.player.isPlaying());
        assertEquals(url, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(3000, activity.player.getDuration(), 300);

        // ENTER toggles pause; DPAD_UP pauses, RIGHT moves the position label to the end and LEFT
        // back to 0:00:00, and ENTER then resumes from that spot, below 800 ms.
        key(KeyEvent.KEYCODE_ENTER);
        assertFalse(activity.player.getPlayWhenReady());
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.player.getPlayWhenReady());
        waitFor(() -> activity.player.getCurrentPosition() > 1200);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(activity.player.getPlayWhenReady());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(ElvonexActivity.formatDuration(activity.player.getDuration()), activity.positionLabel.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("0:00:00", activity.positionLabel.getText().toString());
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(activity.player.getCurrentPosition() < 800);
        // While playing past 1200 ms, LEFT then ENTER must also bring the position back below 800
        // ms.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(() -> activity.player.getCurrentPosition() > 1200);
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.player.getCurrentPosition() < 800);

        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> screenHas("Night Chase"));
        // Back releases the player, clears the field and returns to the movie list.
        assertNull(activity.player);
        click("RECENTLY WATCHED");
        assertTrue(screenHas("Fast Road") && !screenHas("Night Chase"));
        longPress("Fast Road");
        // Item 0 of the long-press list removes the title from Recently Watched; the emptied list
        // then shows No matching titles.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(100);
        assertFalse(screenHas("Fast Road"));
        assertTrue(screenHas("No matching titles"));
    }

    @Test
    public void seriesFavouriteDetailsAndEpisodesPlayOnIntoTheNext() {
        home("gold");
        click("Series");
        waitFor(() -> screenHas("Harbour Lights") && screenHas("Quiet Streets"));
        // A long press on a series in the grid toggles it as a favourite and reports it in a
        // toast.
        longPress("Harbour Lights");
        assertEquals("Added to favourites \u2665", ShadowToast.getTextOfLatestToast());
        click("FAVOURITE");
        assertTrue(screenHas("Harbour Lights") && screenHas("\u2665") && !screenHas("Quiet Streets"));
        click("Harbour Lights");
        waitFor(() -> screenHas("Genre: Drama"));
        for (String line : new String[] {"Harbour Lights", "Release: 2021-03-14   \u2605 8.2", "Director: Ann Example",
                "A harbour town keeps its secrets.", "SEASONS", "Season 1", "Season 2", "E01  Arrival", "E02  Storm"})
            assertTrue(line, screenHas(line));
        // Return must not be listed yet; it appears with Lighthouse once playback has moved on to
        // episode 50021.
        assertFalse(screenHas("Return"));
        ImageView poster = (ImageView) seek(activity.getWindow().getDecorView(), v -> v instanceof ImageView);
        waitFor(() -> shows(activity, poster, api.baseUrl() + "/images/poster.png"));

        click("E02  Storm");
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/series/tester/secret123/50012.mp4"));
        // After E02, playback must go on by itself to episode 50021 with no key pressed.
        waitFor(() -> "50021".equals(activity.selectedEpisodeId) && activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/series/tester/secret123/50021.mp4"));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screenHas("E01  Return") && screenHas("E02  Lighthouse") && !screenHas("Arrival"));
        key(KeyEvent.KEYCODE_BACK);
        click("Drama");
        waitFor(() -> screenHas("Quiet Streets"));
        click("RECENTLY WATCHED");
        assertTrue(screenHas("Harbour Lights") && !screenHas("Quiet Streets"));
    }

    @Test
    public void failedLoadsSayWhatFailedAndRetry() throws Exception {
        home("gold");
        // closedUrl gives an address where nothing listens, so each request sent there fails to
        // connect.
        String closed = closedUrl("http");
        failsThenRetries(closed, "Movies", "Unable to refresh movies", "Fast Road");
        failsThenRetries(closed, "Comedy", "Unable to load this movie category", "Big Laugh");

        key(KeyEvent.KEYCODE_BACK);
        click("Series");
        waitFor(() -> screenHas("Harbour Lights"));
        failsThenRetries(closed, "Documentary", "Unable to load this series category", "Wild Coasts");
        // With the category already loaded, only the details request reaches the closed address,
        // and its failure must show as a toast.
        activity.baseUrl = closed;
        click("Wild Coasts");
        waitFor(() -> "Unable to load series details".equals(ShadowToast.getTextOfLatestToast()));

        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        click("Settings");
        // activity.baseUrl still points at the closed address, so loading live categories fails,
        // yet the Category visibility screen must stay shown.
        click("Hide Live Categories");
        waitFor(() -> "Unable to load categories".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screenHas("Category visibility"));
    }

    /** With the server out of reach, choosing item shows error; RETRY with the server back shows shown. */
    private void failsThenRetries(String closed, String item, String error, String shown) {
        activity.baseUrl = closed;
        click(item);
        waitFor(() -> screenHas(error));
        activity.baseUrl = api.baseUrl();
        click("RETRY");
        waitFor(() -> screenHas(shown));
    }

    /** How many menu items share the row or column of Movies, Change Playlist and Settings. */
    private String layout() {
        StringBuilder counts = new StringBuilder();
        for (String item : new String[] {"Movies", "Change Playlist", "Settings"})
            counts.append(counts.length() == 0 ? "[" : ", ").append(((ViewGroup) find(item).getParent().getParent()).getChildCount());
        return counts + "]";
    }

    /** The panel names another theme for the same playlist. */
    private void theme(String theme) {
        // Running the load task again with only the theme changed must rebuild home in the new
        // layout.
        new PlaylistLoadTask(activity.sessionManager, null, "", theme, "p1", null, "", "", "").run();
        idle(100);
    }

    /** The view shows a picture downloaded from url (the same size as the one cached), not its placeholder. */
    static boolean shows(ElvonexActivity activity, ImageView view, String url) {
        Bitmap cached = (Bitmap) activity.imageCache.get(url);
        Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        // Bitmaps are matched by width and height, not identity, so any bitmap of the cached size
        // counts as the downloaded picture.
        return cached != null && shown != null && shown.getWidth() == cached.getWidth() && shown.getHeight() == cached.getHeight();
    }
}
