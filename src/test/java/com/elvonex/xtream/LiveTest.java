/*
 * Robolectric tests that drive the live TV screens through the activity that AppTest sets up. They
 * cover switching channels by list click, number keys and up/down zapping, the no-signal overlay,
 * favourites, category order and hiding, M3U playback and dropping late background results. Each
 * test starts from home("gold"), usually through openLive, then acts with key, click and
 * longPress. It checks the player's current media URI, the texts on screen, toasts and
 * SharedPreferences. forgetDecoders runs after every test, so a fake decoder registered by
 * passThroughVideoDecoder does not carry over into the next test's decoder lookups.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import app.background.CategoriesLoadedTask;
import app.background.ChannelEntry;
import app.background.DeferredTask;
import app.background.EntryClickListener;
import app.background.PlaylistLoadTask;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

public class LiveTest extends AppTest {
    @Test
    public void liveTvSwitchesChannelsByRowNumberAndZappingAndOffersNoSignalChoices() {
        openLive();
        assertTrue(activity.controlsVisible && screenHas("LIVE NOW"));
        // Live streams are addressed as base URL, /live/, user name, password and the channel id
        // with a .ts suffix, so the tests identify the playing channel by the URI's tail alone.
        assertTrue(uri().endsWith("/live/tester/secret123/101.ts"));
        // Centre opens the category and channel lists and moves the player view into the small
        // preview container instead of full screen.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.previewContainer, activity.playerView.getParent());
        assertTrue(texts().containsAll(List.of("News", "Sports", "Kids", "News One", "News Two", "Dead Air")));
        click("News Two");
        assertTrue(uri().endsWith("/102.ts"));
        assertTrue(activity.controlsVisible && screenHas("LIVE NOW") && screenHas("News Two"));
        // Key 1 selects row one of the category (News One, id 101), but the switch only shows
        // after idling, so a typed number has a moment to complete before it applies.
        key(KeyEvent.KEYCODE_1);
        idle(1000);
        assertTrue(uri().endsWith("/101.ts"));
        // Up from the first channel (101) wraps round to the last one in the category (103), while
        // down moves forward, as 101 to 102 below shows.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(uri().endsWith("/103.ts"));
        // Channel 103 (Dead Air) never delivers a signal, so the overlay with its retry and next
        // choices appears.
        waitFor(() -> screenHas("NO SIGNAL FOUND"));
        assertTrue(screenHas("Dead Air") && screenHas("RETRY CHANNEL"));
        // The overlay instance is kept so that a retry can be recognised by a new overlay
        // replacing it, since the screen text stays the same.
        View overlay = activity.signalOverlay;
        click("RETRY CHANNEL");
        waitFor(() -> activity.signalOverlay != null && activity.signalOverlay != overlay);
        assertTrue(uri().endsWith("/103.ts"));
        // NEXT CHANNEL from the last channel, 103, wraps to the first, 101, and takes the overlay
        // away.
        click("NEXT CHANNEL");
        assertTrue(uri().endsWith("/101.ts"));
        assertFalse(screenHas("NO SIGNAL FOUND"));
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(uri().endsWith("/102.ts"));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("HOME", activity.screen);
    }

    @Test
    public void channelFromCategoryListTunesThenFadesInOrShowsNoSignal() {
        openLive();
        // Back leaves the full-screen player, so tune can open a channel the way the plain
        // category list rows do, which shows the tuning screen first.
        key(KeyEvent.KEYCODE_BACK);
        tune(0);
        assertTrue(screenHas("TUNING CHANNEL") && screenHas("News One"));
        // The stream reaches READY or ENDED, but with no video decoder no frame is rendered, so
        // the tuning screen is still shown.
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY || activity.player.getPlaybackState() == Player.STATE_ENDED);
        assertTrue(screenHas("TUNING CHANNEL"));
        // After 8 seconds without a picture, the tuning screen gives way to the no-signal overlay.
        idle(8000);
        assertTrue(screenHas("NO SIGNAL FOUND") && !screenHas("TUNING CHANNEL"));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        tune(2);
        waitFor(() -> screenHas("NO SIGNAL FOUND"));
        assertTrue(screenHas("Dead Air"));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // With a decoder that passes buffers through, frames can be rendered, so the channel can
        // finish tuning.
        passThroughVideoDecoder();
        tune(0);
        // The player stays muted while tuning, and the volume only goes to 1 once the channel
        // fades in.
        assertEquals(0f, activity.player.getVolume(), 0f);
        // A surface gives the decoder somewhere to output frames. Without it the fade-in below
        // would never happen.
        activity.player.setVideoSurface(new Surface(new SurfaceTexture(false)));
        waitFor(() -> activity.player.getVolume() == 1f && !screenHas("TUNING CHANNEL"));
        assertFalse(screenHas("NO SIGNAL FOUND"));
    }

    @Test
    public void longPressAddsFavouritesWhichCanBeMovedAndRemoved() {
        // News Two is added before News One, so the favourites hold News Two first.
        addNewsFavourites();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        click("FAVOURITE");
        assertTrue(before("News Two", "News One"));
        // The favourites view lists only favourite channels, so Dead Air is absent.
        assertFalse(screenHas("Dead Air"));
        longPress("News One");
        // In a favourite's long-press menu, item 1 moves it up, item 2 moves it down and item 0
        // leads to a REMOVE confirmation, as the order checks around each click show.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertTrue(before("News One", "News Two"));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertTrue(before("News Two", "News One"));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        dialogClick("REMOVE");
        assertTrue(screenHas("News Two"));
        assertFalse(screenHas("News One"));
    }

    @Test
    public void longPressOnCategoryMovesItAndSavesTheOrder() {
        openLive();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The categories' ids are News 1, Sports 2 and Kids 3, and the order is stored as those
        // ids joined with '|', for example "2|1|3" after Sports moves up.
        longPress("Sports");
        dialogClick("MOVE UP");
        assertTrue(before("Sports", "News") && before("News", "Kids"));
        assertEquals("2|1|3", activity.getSharedPreferences("category_order", 0).getString("order_LIVE", ""));
        // The move dialog still acts on Sports, so two MOVE DOWN clicks take it from first to
        // last: 2|1|3 becomes 1|2|3 and then 1|3|2.
        dialogClick("MOVE DOWN");
        dialogClick("MOVE DOWN");
        assertTrue(before("News", "Kids") && before("Kids", "Sports"));
        assertEquals("1|3|2", activity.getSharedPreferences("category_order", 0).getString("order_LIVE", ""));
        // Only the live order key is written. Other sections keep no order entry.
        assertFalse(activity.getSharedPreferences("category_order", 0).contains("order_MOVIES"));
    }

    @Test
    public void settingsHideACategoryThatThenStaysOutOfLiveTv() {
        home("gold");
        click("Settings");
        click("Hide Live Categories");
        waitFor(() -> screenHas("Select categories you want to hide"));
        // ALL hides each listed category (three here), and its box switches from U+2610 to U+2611.
        // Clicking ALL again unhides them all.
        click("ALL");
        assertTrue(screenHas("\u2611  ALL"));
        assertEquals(3, activity.hiddenCategories("LIVE").size());
        click("ALL");
        assertTrue(activity.hiddenCategories("LIVE").isEmpty());
        click("Sports");
        // Hidden categories are stored by id, so hiding Sports stores "2".
        assertEquals(List.of("2"), List.copyOf(activity.hiddenCategories("LIVE")));
        // Two DONE presses close the hider and then settings, which returns to the screen where
        // Live TV can be clicked.
        click("DONE");
        click("DONE");
        click("Live TV");
        waitFor(() -> activity.categoryPanel != null && activity.controlsVisible);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(screenHas("News") && screenHas("Kids"));
        assertFalse(screenHas("Sports"));
    }

    @Test
    public void categoryHiderTicksAllOnlyWhenEveryListedCategoryIsHidden() {
        home("gold");
        // Id 99 is hidden but is not a listed category, so it must neither tick ALL nor be
        // dropped.
        activity.saveHiddenCategories("LIVE", new HashSet<>(List.of("1", "2", "99")));
        click("Settings");
        click("Hide Live Categories");
        waitFor(() -> screenHas("Select categories you want to hide"));
        assertTrue(screenHas("\u2610  ALL"));
        // Unhiding Sports (2) and hiding Kids (3) gives {1, 3, 99}, so ALL stays unticked because
        // 2 is missing.
        click("Sports");
        click("Kids");
        assertTrue(screenHas("\u2610  ALL"));
        // ALL hides every listed id, 1 to 3, and keeps 99, giving the four-id set.
        click("ALL");
        assertEquals(Set.of("1", "2", "3", "99"), Set.copyOf(activity.hiddenCategories("LIVE")));
        assertTrue(screenHas("\u2611  ALL"));
    }

    @Test
    public void m3uPlaylistPlaysEntriesHlsAsHlsAndReportsAFailedStream() throws Exception {
        start();
        // The parsed playlist is loaded as type "m3u", which puts all of its entries, seven rows,
        // in one list.
        List entries = q.PlaylistParser.parse(api.baseUrl() + "/playlist.m3u");
        new PlaylistLoadTask(activity.sessionManager, null, "", "gold", "m3u", new ArrayList(entries), "", "", "").run();
        idle(200);
        ListView list = (ListView) find("News One").getParent();
        assertEquals(7, list.getCount());
        // Row 6 is the HLS entry, and it must be given the HLS MIME type rather than be treated as
        // a plain stream.
        list.performItemClick(null, 6, 6);
        assertEquals("application/x-mpegURL", activity.player.getCurrentMediaItem().localConfiguration.mimeType);
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY || activity.player.getPlaybackState() == Player.STATE_ENDED);
        key(KeyEvent.KEYCODE_BACK);
        list = (ListView) find("News One").getParent();
        // Row 2 is a stream that fails, and its failure is reported by the "Unable to play" toast.
        list.performItemClick(null, 2, 2);
        waitFor(() -> "Unable to play this stream.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lateResultsOfAnOlderRequestOrAfterLeavingAreDropped() {
        openLive();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ArrayList stale = new ArrayList<>(List.of(new ChannelEntry("9", "Stale", "", "")));
        // Results tagged with requestCounter - 1 belong to an older request, so neither the
        // categories nor the channels they carry may replace the current lists.
        new CategoriesLoadedTask(activity, activity.requestCounter - 1, stale, "LIVE").run();
        new DeferredTask(activity, activity.requestCounter - 1, stale, 0).run();
        idle(100);
        assertTrue(screenHas("Sports") && screenHas("News One"));
        assertFalse(screenHas("Stale"));
        // Two backs go home. After that, even a result tagged with the current counter must not
        // change the screen.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        new DeferredTask(activity, activity.requestCounter, stale, 0).run();
        assertEquals("HOME", activity.screen);
        assertFalse(screenHas("Stale"));
    }

    @Test
    public void hiddenCategoriesStayOutAndTheOrderKeepsItsEndsAndSurvivesReopening() {
        home("gold");
        // Category 1 (News) is hidden and the stored order is Kids, News, Sports, so only Kids and
        // Sports are shown, in that order.
        activity.saveHiddenCategories("LIVE", new HashSet<>(List.of("1")));
        activity.getSharedPreferences("category_order", 0).edit().putString("order_LIVE", "3|1|2").commit();
        openLive();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(before("Kids", "Sports") && !screenHas("News"));
        // Kids is already the first visible category and Sports the last, so these moves do
        // nothing and the stored order, hidden id included, stays 3|1|2.
        longPress("Kids");
        dialogClick("MOVE UP");
        longPress("Sports");
        dialogClick("MOVE DOWN");
        assertEquals("3|1|2", activity.getSharedPreferences("category_order", 0).getString("order_LIVE", ""));
        // This MOVE UP still acts on Sports and puts it before Kids, an order that must survive
        // closing and reopening Live TV.
        dialogClick("MOVE UP");
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        click("Live TV");
        waitFor(() -> activity.categoryPanel != null && activity.controlsVisible);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(before("Sports", "Kids") && !screenHas("News"));
    }

    @Test
    public void favouritesKeepTheirOrderAndStopAtTheEnds() {
        addNewsFavourites();
        click("FAVOURITE");
        longPress("News Two");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // Moving the first favourite up, or the last one down, leaves the order alone and says so
        // in a toast.
        assertEquals("Already first favourite", ShadowToast.getTextOfLatestToast());
        longPress("News One");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals("Already last favourite", ShadowToast.getTextOfLatestToast());
        // The favourite order is stored as channel ids separated by newlines, here 102 then 101.
        assertEquals("102\n101", activity.getSharedPreferences("favorites", 0).getString("channel_order", ""));
        // Playing a favourite keeps favourites mode, so reopening Live TV shows the favourites
        // list again.
        click("News One");
        key(KeyEvent.KEYCODE_BACK);
        click("Live TV");
        waitFor(() -> activity.categoryPanel != null && activity.controlsVisible);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.favouritesMode && before("News Two", "News One"));
    }

    @Test
    public void channelNumbersOutsideTheCategoryDoNotSwitch() {
        openLive();
        // Only three channels exist, so 4 is past the end and 0 is never a row. Each gives a toast
        // naming the digit, worked out as the key code minus KEYCODE_0.
        for (int code : new int[] {KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0}) {
            key(code);
            idle(1000);
            assertEquals("Channel " + (code - KeyEvent.KEYCODE_0) + " is not in this category", ShadowToast.getTextOfLatestToast());
            assertTrue(uri().endsWith("/101.ts"));
        }
        // A rejected number leaves the screen at LIVE_LIST as well as leaving the channel
        // unchanged.
        assertEquals("LIVE_LIST", activity.screen);
    }

    /** Home, Live TV: the last (here the first) category and channel open full screen. */
    void openLive() {
        home("gold");
        click("Live TV");
        waitFor(() -> activity.categoryPanel != null && activity.controlsVisible);
    }

    /** From the live list, News Two then News One added to the favourites by long press. */
    void addNewsFavourites() {
        openLive();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        longPress("News Two");
        dialogClick("ADD");
        longPress("News One");
        dialogClick("ADD");
    }

    /** Opens channel i as the plain category list's rows do (EntryClickListener mode 5). */
    void tune(int i) {
        new EntryClickListener(activity, (ChannelEntry) activity.liveChannels.get(i), 5).onClick(null);
        idle(100);
    }

    @After
    public void forgetDecoders() {
        // ExoPlayer caches decoder lookups, so clearing them keeps one test's codec list from
        // leaking into the next test.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    String uri() {
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    boolean before(String first, String second) {
        List<String> texts = texts();
        // indexOf returns -1 for a missing text, so this is false unless both texts are shown and
        // first comes earlier. A missing second text gives -1 and fails the comparison.
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    void dialogClick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first TextView in the newest dialog whose text contains the given words is used, so
        // a partial label such as "ADD" matches.
        View view = seek(dialog.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        assertNotNull(text + " is not in the dialog", view);
        view.performClick();
        // The short idle lets the click's posted UI work run before the caller makes its checks.
        idle(100);
    }

    /** Stands in for the TV's video decoder: H.264 buffers passed through as they come. */
    static void passThroughVideoDecoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel51;
        // Resetting the codec list first leaves this AVC High profile, level 5.1, decoder as the
        // only one offered.
        ShadowMediaCodecList.reset();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // The decoder works with 100,000-byte input and output buffers and copies each input
        // buffer to the output unchanged.
        ShadowMediaCodec.addDecoder("test.avc.decoder", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
        // The cache is cleared after the list changes, so MediaCodecUtil looks the decoders up
        // again and finds the new one.
        MediaCodecUtil.clearDecoderInfoCache();
    }
}
