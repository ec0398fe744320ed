/*
 * Checks two catalog rules through the running activity, driven by AppTest's home, click, key and
 * waitFor helpers. The first test puts proxy players into activity.player, calls
 * savePlaybackPosition and reads back what the "playback" and "recent_progress" preferences kept,
 * then checks the progress bar and resume question that follow. The second seeds the "recent"
 * preferences with seventy movies and checks the trimmed grid, the stored copy, poster loading
 * after a scroll and how a newly watched title enters the list.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CatalogRulesTest extends AppTest {
    @Test
    public void resumeIsKeptOnlyPastTenSecondsAndBeforeTheLastFifteen() {
        home("gold");
        click("Movies");
        waitFor(() -> screenHas("Fast Road"));
        click("Fast Road");
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        activity.player.release();
        SharedPreferences playback = activity.getSharedPreferences("playback", 0);
        SharedPreferences progress = activity.getSharedPreferences("recent_progress", 0);
        // position, duration, then what is kept: the resume position and "position|duration"
        long[][] cases = {{10_000, 60_000}, {10_001, 60_000}, {45_000, 60_000}, {44_999, 60_000}, {20_000, C.TIME_UNSET}, {9_000, 60_000}};
        // Playback is never cleared between cases, so each -1 also requires a resume position from
        // an earlier case to be removed: 10000 and 45000 of 60000 sit on the edges and keep
        // nothing, 10001 and 44999 are kept, an unknown duration keeps the resume position but no
        // progress entry, and 9000 keeps nothing.
        String[] kept = {"-1 null", "10001 10001|60000", "-1 null", "44999 44999|60000", "20000 null", "-1 null"};
        for (int i = 0; i < cases.length; i++) {
            progress.edit().clear().commit();
            activity.player = playingAt(cases[i][0], cases[i][1]);
            activity.savePlaybackPosition();
            assertEquals("case " + i, kept[i], playback.getLong(activity.resumeKey, -1) + " " + progress.getString("MOVIES:1001", null));
        }
        // Back must save through the normal exit path too, and 30000 of 60000 lies inside the
        // window.
        activity.player = playingAt(30_000, 60_000);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(30_000, playback.getLong(activity.resumeKey, -1));
        click("RECENTLY WATCHED");
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.gridView.getChildAt(0)).getChildAt(0);
        assertEquals(3, frame.getChildCount());
        // At 30000 of 60000 the fill (child 2) is half the track (child 1); one pixel of slack
        // covers the rounding in ProgressWidthTask.
        assertEquals(frame.getChildAt(1).getWidth() / 2.0, frame.getChildAt(2).getWidth(), 1.0);
        assertTrue(frame.getChildAt(2).getWidth() > 0);
        click("Fast Road");
        assertNotNull(inDialog("0:00:30"));
    }

    @Test
    public void recentlyWatchedKeepsSixtyTitlesOfSixtyDaysWithPostersLoadedOnScroll() throws Exception {
        home("gold");
        long now = System.currentTimeMillis();
        String poster = api.baseUrl() + "/images/poster.png";
        JSONArray stored = new JSONArray();
        for (int i = 0; i < 70; i++)
            stored.put(new JSONObject().put("id", i == 30 ? "1001" : "9" + i).put("name", "Old " + i).put("icon", poster).put("ext", "mp4")
                    .put("watchedAt", now - (i == 1 ? 61 : i == 2 ? 59 : 0) * 86_400_000L - i * 1000L));
        activity.getSharedPreferences("recent", 0).edit().putString("recent_MOVIES", stored.toString()).commit();
        click("Movies");
        waitFor(() -> screenHas("Fast Road"));
        click("RECENTLY WATCHED");
        // Old 1 is past sixty days and dropped while Old 2 stays, and the stored order is kept
        // rather than sorted by watchedAt, so the sixty shown are Old 0 and Old 2 to Old 60.
        List<String> titles = titles();
        assertEquals(60, titles.size());
        assertEquals("Old 0", titles.get(0));
        assertEquals("Old 2", titles.get(1));
        assertEquals("Old 60", titles.get(59));
        assertEquals(60, new JSONArray(activity.getSharedPreferences("recent", 0).getString("recent_MOVIES", "")).length());
        // Poster 56 must stay unloaded until the grid is scrolled to its bottom and the scroll is
        // reported.
        ImageView last = (ImageView) activity.posterViews.get(56);
        idle(500);
        assertFalse(CatalogTest.shows(activity, last, poster));
        ScrollView grid = (ScrollView) activity.gridView.getParent();
        grid.scrollTo(0, activity.gridView.getHeight());
        // Robolectric draws no frames; a TV's next frame reports the scroll to the tree's listeners.
        ReflectionHelpers.callInstanceMethod(grid.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor(() -> CatalogTest.shows(activity, last, poster));

        click("Action");
        waitFor(() -> screenHas("Fast Road"));
        click("Fast Road");
        key(KeyEvent.KEYCODE_BACK);
        click("RECENTLY WATCHED");
        // Watching Fast Road puts it first and drops Old 30, the older entry with the same id, so
        // the list stays at sixty with Old 60 last.
        titles = titles();
        assertEquals(60, titles.size());
        assertEquals("Fast Road", titles.get(0));
        assertFalse(titles.contains("Old 30"));
        assertEquals("Old 60", titles.get(59));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.gridView.getChildCount(); i++)
            titles.add(((TextView) ((ViewGroup) ((ViewGroup) activity.gridView.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString());
        return titles;
    }

    /** A player standing at a position of a title of the given length. */
    private static ExoPlayer playingAt(long position, long duration) {
        // Only getCurrentPosition and getDuration answer; any other call on the proxy returns
        // null.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[] {ExoPlayer.class},
                (proxy, method, args) -> method.getName().equals("getCurrentPosition") ? (Object) position
                        : method.getName().equals("getDuration") ? (Object) duration : null);
    }
}
