package com.elvonex.xtream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.Player;
import app.background.PlaylistLoadTask;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
        waitFor(() -> shows(activity, (ImageView) activity.posterViews.get(0), api.baseUrl() + "/images/poster.png"));
        first(activity.getWindow().getDecorView(), EditText.class).setText("chase");
        idle(100);
        assertTrue(screenHas("Night Chase") && !screenHas("Fast Road") && !screenHas("Lost Reel"));
        click("Comedy");
        waitFor(() -> screenHas("Big Laugh") && !screenHas("Night Chase"));
        click("Action");
        waitFor(() -> screenHas("Fast Road"));

        String url = activity.baseUrl + "/movie/tester/secret123/1001.mp4";
        String resumeKey = "vod_resume_" + Integer.toHexString(url.hashCode());
        activity.getSharedPreferences("playback", 0).edit().putLong(resumeKey, 12_000L).commit();
        click("Fast Road");
        assertNotNull(inDialog("Resume playback from last position?"));
        assertNotNull(inDialog("0:00:12"));
        inDialog("NO").performClick();
        assertFalse(activity.getSharedPreferences("playback", 0).contains(resumeKey));
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY && activity.player.isPlaying());
        assertEquals(url, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(3000, activity.player.getDuration(), 300);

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
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(() -> activity.player.getCurrentPosition() > 1200);
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(activity.player.getCurrentPosition() < 800);

        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> screenHas("Night Chase"));
        assertNull(activity.player);
        click("RECENTLY WATCHED");
        assertTrue(screenHas("Fast Road") && !screenHas("Night Chase"));
        longClick("Fast Road");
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
        longClick("Harbour Lights");
        assertEquals("Added to favourites \u2665", ShadowToast.getTextOfLatestToast());
        click("FAVOURITE");
        assertTrue(screenHas("Harbour Lights") && screenHas("\u2665") && !screenHas("Quiet Streets"));
        click("Harbour Lights");
        waitFor(() -> screenHas("Genre: Drama"));
        for (String line : new String[] {"Harbour Lights", "Release: 2021-03-14   \u2605 8.2", "Director: Ann Example",
                "A harbour town keeps its secrets.", "SEASONS", "Season 1", "Season 2", "E01  Arrival", "E02  Storm"})
            assertTrue(line, screenHas(line));
        assertFalse(screenHas("Return"));
        ImageView poster = first(activity.getWindow().getDecorView(), ImageView.class);
        waitFor(() -> shows(activity, poster, api.baseUrl() + "/images/poster.png"));

        click("E02  Storm");
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/series/tester/secret123/50012.mp4"));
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
        String good = activity.baseUrl;
        String closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        activity.baseUrl = closed;
        click("Movies");
        waitFor(() -> screenHas("Unable to refresh movies"));
        activity.baseUrl = good;
        click("RETRY");
        waitFor(() -> screenHas("Fast Road"));
        activity.baseUrl = closed;
        click("Comedy");
        waitFor(() -> screenHas("Unable to load this movie category"));
        activity.baseUrl = good;
        click("RETRY");
        waitFor(() -> screenHas("Big Laugh"));

        key(KeyEvent.KEYCODE_BACK);
        click("Series");
        waitFor(() -> screenHas("Harbour Lights"));
        activity.baseUrl = closed;
        click("Documentary");
        waitFor(() -> screenHas("Unable to load this series category"));
        activity.baseUrl = good;
        click("RETRY");
        waitFor(() -> screenHas("Wild Coasts"));
        activity.baseUrl = closed;
        click("Wild Coasts");
        waitFor(() -> "Unable to load series details".equals(ShadowToast.getTextOfLatestToast()));

        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        click("Settings");
        click("Hide Live Categories");
        waitFor(() -> "Unable to load categories".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screenHas("Category visibility"));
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
        new PlaylistLoadTask(activity.sessionManager, null, "", theme, "p1", null, "", "", "").run();
        idle(100);
    }

    /** The view shows a picture downloaded from url (the same size as the one cached), not its placeholder. */
    static boolean shows(ElvonexActivity activity, ImageView view, String url) {
        Bitmap cached = (Bitmap) activity.imageCache.get(url);
        Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return cached != null && shown != null && shown.getWidth() == cached.getWidth() && shown.getHeight() == cached.getHeight();
    }

    private void longClick(String text) {
        View view = find(text);
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
        idle(100);
    }

    static TextView inDialog(String text) {
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
