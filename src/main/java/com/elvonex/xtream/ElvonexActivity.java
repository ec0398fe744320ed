/*
 * Runs a TV-style media client from one activity: every screen is built in code, and the screen
 * string records which one is showing so onKeyDown, onBackPressed and the lifecycle methods can
 * route remote keys by it. Category, catalog and series data are fetched on new threads that are
 * handed the activity plus a token. onCatalogLoaded accepts a result only while its token still
 * matches loadToken and the same category is open. Live channels, movies and episodes all play
 * through the single player field, whose URLs are built from baseUrl, username and password, and
 * releasePlayer tears it and its timers down when leaving playback. Favourites, category order,
 * hidden categories, recent items and resume positions live in SharedPreferences files, renamed
 * per prefsSuffix by the getSharedPreferences override.
 */
package com.elvonex.xtream;

import app.background.ActionRunnable;
import app.background.ActivityUiTask;
import app.background.AudioDebugListener;
import app.background.AudioErrorLogger;
import app.background.BackgroundFocusListener;
import app.background.CatalogLoadTask;
import app.background.CategoryFocusListener;
import app.background.CategoryLoader;
import app.background.ChannelActionListener;
import app.background.ChannelEntry;
import app.background.ChannelSorter;
import app.background.ContentLoadTask;
import app.background.ClickHandler;
import app.background.DeferredTask2;
import app.background.DevicePanel;
import app.background.DialogClickListener;
import app.background.DialogDismissListener;
import app.background.DialogShowListener;
import app.background.EntryClickListener;
import app.background.EntryLongClickListener;
import app.background.ClickDispatchListener;
import app.background.EpisodeComparator;
import app.background.FocusStyleListener;
import app.background.FocusTask;
import app.background.GridScrollListener;
import app.background.M3uItemClickListener;
import app.background.DoneClickListener;
import app.background.MoveCategoryClickListener;
import app.background.PlaybackStartWatcher;
import app.background.AudioSinkRenderersFactory;
import app.background.PlayerEventListener;
import app.background.PlayerKeyListener;
import app.background.ViewEndAction;
import app.background.ProgressWidthTask;
import app.background.AnimatorUpdater;
import app.background.TaskRunner;
import app.background.DismissAndRefreshListener;
import app.background.RunnableClickListener;
import app.background.SearchTextWatcher;
import app.background.FocusLinkListener;
import app.background.SeriesDetailsLoader;
import app.background.SettingsRowClickListener;
import app.background.SizedLruCache;
import app.background.StreamInfo;
import app.background.TimestampedList;
import app.background.NoSignalUpdater;
import app.background.UiTask;
import app.background.WhiteTextAdapter;

import ui.ChannelSwitchTask;

import strings.StringDecoder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.DefaultRenderersFactory;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

public class ElvonexActivity extends Activity {
    /**
     * Default for baseUrl, produced once at class load by StringDecoder. Every stream and API
     * address in this class starts from baseUrl, so this value picks the server until baseUrl is
     * assigned elsewhere.
     */
    public static final String PANEL_URL = StringDecoder.decode("");
    /**
     * Right-hand frame of the live list screen; attachPreview moves playerView into it, and
     * showReorderDialog reads its screen position to place the dialog below the preview.
     */
    public FrameLayout previewContainer;
    public TextView channelNumberView;
    public LinearLayout liveBanner;
    public FrameLayout signalOverlay;
    /**
     * Channel last passed to showChannelBanner; showVideoOverlay reuses it to redraw the live
     * banner after the list is hidden, and releasePlayer clears it.
     */
    public ChannelEntry currentChannel;
    /**
     * Repeating animator for the live banner's signal bar. It runs until hideLiveBanner or
     * releasePlayer cancels it, so one of them must run before the banner view is dropped.
     */
    public ValueAnimator pulseAnimator;
    public LinearLayout controlBar;
    public TextView backButton;
    public TextView playPauseButton;
    public TextView forwardButton;
    /**
     * Play state captured when a scrub begins; commitResumeSeek resumes playback only when it is
     * true, so a video that was paused stays paused after the seek.
     */
    public boolean wasPlaying;
    public TextView positionLabel;
    public TextView durationLabel;
    public FrameLayout progressTrack;
    public View progressFill;
    /**
     * The one ExoPlayer shared by live, movie and episode playback. Code that replaces it releases
     * the old instance first, as releasePlayer and the live branch of renderCategory do.
     */
    public ExoPlayer player;
    public DevicePanel sessionManager;
    public GridLayout gridView;
    public ChannelEntry currentSeries;
    public JSONObject seriesInfo;
    public LinearLayout categoryPanel;
    public LinearLayout channelList;
    /**
     * When non-null, openCategory sends Live to the M3U list instead of the panel categories and
     * refuses Movies and Series; showM3uPlaylist hands this list to the adapter.
     */
    public ArrayList m3uEntries;
    public View dimOverlay;
    public FrameLayout rootOverlay;
    public PlayerView playerView;
    public TextView expiryLabel;
    /**
     * Prefix of every stream and API URL. Streams take the form baseUrl/live, /movie or /series,
     * then username/password/id and an extension.
     */
    public String baseUrl = PANEL_URL;
    public String username = "";
    public String password = "";
    /**
     * Holds LIVE, MOVIES or SERIES in the code shown. It chooses the layout in renderCategory, the
     * stream path in startPlayback, and the keys used for category order, recent items and the
     * last opened category.
     */
    public String categoryType = "";
    /**
     * Category list for the current categoryType. renderCategory reorders it in place from the
     * saved order and moveCategory swaps entries in it, so its order is what the category column
     * shows.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * Catalog results keyed as categoryType:categoryId, each wrapped in a TimestampedList so
     * openCatalogItem can judge how old a cached result is.
     */
    public final SizedLruCache responseCache = new SizedLruCache(12000, 0);
    /**
     * Search-filtered entries of the open grid; appendGridPage turns them into cells seventy at a
     * time and renderedCount counts how many are already built.
     */
    public ArrayList filteredItems = new ArrayList<>();
    public int renderedCount = 0;
    /**
     * Increased by openCatalogItem, releasePlayer and the series branch of startPlayback;
     * onCatalogLoaded drops any result carrying an older value, which keeps a slow response from
     * replacing a newer screen.
     */
    public int loadToken = 0;
    /**
     * Token whose cached result was already drawn; onCatalogLoaded still stores a fresh result for
     * that token but skips redrawing, so the grid the user is browsing does not reset.
     */
    public int appliedLoadToken = -1;
    /**
     * Poster downloads run on three fixed threads with a 128-slot queue. When the queue is full,
     * DiscardOldestPolicy drops the oldest waiting request to admit the new one, so fast scrolling
     * gives way to the newest posters. onDestroy shuts it down.
     */
    public final ThreadPoolExecutor networkExecutor = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue(128), new ThreadPoolExecutor.DiscardOldestPolicy());
    public String selectedCategory = "";
    public ArrayList liveChannels = new ArrayList<>();
    public ArrayList catalogItems = new ArrayList<>();
    /**
     * True while the full-screen live player opened by startPlayback is up; onKeyDown then lets OK
     * close that player and return to the channel list.
     */
    public boolean playerOpen = false;
    /**
     * Name of the current screen. onKeyDown, onBackPressed, onStart and onStop all branch on it,
     * so each show method sets it as it builds the views.
     */
    public String screen = "HOME";
    /**
     * In-memory copies of last_live_category and last_live_channel from the session file; they are
     * written back each time a channel is chosen, tuned or zapped.
     */
    public String lastLiveCategory = "";
    public String lastLiveChannel = "";
    /**
     * Digits typed on the remote while live video is up, at most four; a fifth digit starts a new
     * number.
     */
    public String channelDigits = "";
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 900 ms after each digit key; each new digit removes and reposts it, so the delay
     * restarts on every press.
     */
    public final ActivityUiTask hideChannelNumber = new ActivityUiTask(this, 3);
    public boolean overlayVisible = false;
    /**
     * Highlighted playback control: 0 is back ten seconds, 1 play or pause, 2 forward ten seconds.
     * selectControl keeps it in 0..2 and togglePlayPause acts on it.
     */
    public int selectedControl = 1;
    /**
     * Scrub target in milliseconds while the user seeks with the arrows; -1 means no scrub is in
     * progress, and many branches test it against zero for that state.
     */
    public long resumePosition = -1L;
    /**
     * Preference key in the playback file for the open movie or episode, built by startMoviePlayer
     * from the stream URL's hash; progressKey is the matching MOVIES:id or SERIES:id key in
     * recent_progress.
     */
    public String resumeKey = "";
    public String progressKey = "";
    /**
     * Main-thread handler for the playback control bar's refresh and hide tasks; resetPlayerState
     * removes both so neither touches a discarded bar.
     */
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final ActivityUiTask hideControls = new ActivityUiTask(this, 4);
    /**
     * Refresher for the control bar; onKeyDown runs it directly during a scrub, and resumeAndShow
     * posts it once playback starts.
     */
    public final ActionRunnable updateControls = new ActionRunnable(0, this);
    /**
     * Separate handlers for the live banner and the signal overlay, so each timer can be cancelled
     * without touching the other.
     */
    public final Handler bannerHandler = new Handler(Looper.getMainLooper());
    public final Handler signalHandler = new Handler(Looper.getMainLooper());
    public final ActivityUiTask hideSignal = new ActivityUiTask(this, 5);
    public final ActivityUiTask hideBanner = new ActivityUiTask(this, 6);
    /**
     * In the live list, true while video fills the screen with the category panel hidden, as set
     * by showVideoOverlay; it enables up and down zapping and the OK key that brings the list
     * back.
     */
    public boolean controlsVisible = false;
    /**
     * Set when renderCategory reopens the remembered live category; the next live list built
     * clears it, and posts a focus task only if the remembered channel is the one playing.
     */
    public boolean restoreFocusPending = false;
    /**
     * Value handed to ContentLoadTask and CatalogLoadTask. refreshCategories, openCatalogItem and
     * releasePlayer increase it, so each started request carries a distinct number.
     */
    public int requestCounter = 0;
    /**
     * Set by onStop and onDestroy and cleared by onStart; renderCategory, startPlayback,
     * playEpisode and onCatalogLoaded return early while it is set.
     */
    public boolean destroyed = false;
    /**
     * Live channel row drawn as selected; it only decides row backgrounds and is separate from
     * which row receives focus.
     */
    public String selectedChannelId = "";
    /**
     * List modes for live favourites, series favourites and recently watched. refreshCategories
     * clears all three; openCatalogItem clears recentMode and, for series, seriesFavouritesMode.
     */
    public boolean favouritesMode = false;
    public boolean seriesFavouritesMode = false;
    public boolean recentMode = false;
    /**
     * Poster image views of the current grid in creation order; filterGrid clears this list
     * together with loadedPosters when it rebuilds the grid.
     */
    public final ArrayList posterViews = new ArrayList<>();
    /**
     * Poster views whose download onGridScrolled has already started, so each is requested only
     * once per grid build.
     */
    public final HashSet loadedPosters = new HashSet<>();
    public final HashMap stateMap = new HashMap<>();
    /**
     * Parsed episodes of currentSeries; onBackPressed reuses them with seriesInfo to redraw the
     * details screen when an episode closes.
     */
    public ArrayList episodeList = new ArrayList<>();
    /**
     * Season and episode last opened; showSeriesDetails reopens that season and showSeasonEpisodes
     * focuses that episode's row.
     */
    public String selectedSeason = "";
    public String selectedEpisodeId = "";
    public boolean seriesLoading = false;
    /**
     * Decoded poster bitmaps keyed by the normalised URL; loadPoster checks it before queuing a
     * download.
     */
    public final SizedLruCache imageCache = new SizedLruCache(24576, 1);
    /**
     * With the value legacy, preference files keep their plain names; with any other non-null
     * value the getSharedPreferences override appends an underscore and this suffix to the eight
     * user-state files.
     */
    public String prefsSuffix = "legacy";
    /**
     * Home layout: gold, live-first or stacked. showHome picks the grid arrangement from it and
     * buildMenuItem picks tile orientation, icon size and text size.
     */
    public String layoutStyle = "gold";
    /**
     * Elapsed-realtime of the last back press on home or activation, or -1 when none counts yet;
     * showHome resets it.
     */
    public long lastBackPress = -1L;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Pulls one field from flat JSON text without a parser: finds the quoted key, skips to the
     * next colon and any whitespace, then reads either a quoted string up to its closing quote or
     * a bare value up to the next comma or closing brace. Example: on {"num": 42, "x":1} with key
     * num the scan starts at 4, stops at the comma and returns 42. A missing key or colon gives an
     * empty string, and bare values keep any spaces that sit before the comma.
     */
    public static String jsonStringField(String str, String str2) {
        String str3 = "\"" + str2 + "\"";
        int iIndexOf = str.indexOf(str3);
        if (iIndexOf < 0) {
            return "";
        }
        int iIndexOf2 = str.indexOf(':', str3.length() + iIndexOf);
        if (iIndexOf2 < 0) {
            return "";
        }
        int i = iIndexOf2 + 1;
        while (i < str.length() && Character.isWhitespace(str.charAt(i))) {
            i++;
        }
        // A quote right after the colon means a string value; the opening quote is skipped so it
        // is not copied.
        boolean z = i < str.length() && str.charAt(i) == '\"';
        if (z) {
            i++;
        }
        StringBuilder sb = new StringBuilder();
        // Tracks whether the previous character was an unpaired backslash, so an escaped quote
        // does not end the string. For two backslashes in a row the second clears the flag, so a
        // quote after them does close the value.
        boolean z2 = false;
        while (i < str.length()) {
            char cCharAt = str.charAt(i);
            if (z && cCharAt == '\"' && !z2) {
                break;
            }
            if (!z && (cCharAt == ',' || cCharAt == '}')) {
                break;
            }
            sb.append(cCharAt);
            z2 = cCharAt == '\\' && !z2;
            if (cCharAt != '\\') {
                z2 = false;
            }
            i++;
        }
        // Escapes are kept verbatim while scanning and decoded only here, after the end of the
        // value is known.
        return unescapeJson(sb.toString());
    }

    /**
     * Keeps only the digits before parsing: S02 gives 2, 1.5 gives 15. An input with no digits, or
     * more digits than an int holds, throws inside the try and gives 0.
     */
    public static int parseIntDigits(String str) {
        try {
            return Integer.parseInt(str.replaceAll("[^0-9]", ""));
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Scans text for brace pairs with no braces inside and turns each into a ChannelEntry. The
     * display name comes from name or else category_name, and the id from the field named by str2.
     * Objects lacking either an id or a name are skipped, and an object containing nested braces
     * is never matched as a whole; only its innermost objects are.
     */
    public static ArrayList parseCategoryEntries(String str, String str2) {
        ArrayList arrayList = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\{[^{}]*\\}").matcher(str);
        while (matcher.find()) {
            String strGroup = matcher.group();
            String strJsonStringField2 = jsonStringField(strGroup, "name");
            String strJsonStringField3 = jsonStringField(strGroup, str2);
            if (strJsonStringField2.isEmpty()) {
                strJsonStringField2 = jsonStringField(strGroup, "category_name");
            }
            if (!strJsonStringField3.isEmpty() && !strJsonStringField2.isEmpty()) {
                // The icon and extension are read the same way and are empty strings when the
                // fields are absent.
                arrayList.add(new ChannelEntry(strJsonStringField3, strJsonStringField2, jsonStringField(strGroup, "stream_icon"), jsonStringField(strGroup, "container_extension")));
            }
        }
        return arrayList;
    }

    /**
     * Same digit stripping as parseIntDigits but for long values; null, no digits or overflow give
     * 0.
     */
    public static long parseLongDigits(String str) {
        try {
            return Long.parseLong(str == null ? "0" : str.replaceAll("[^0-9]", ""));
        } catch (Exception unused) {
            return 0L;
        }
    }

    /**
     * Example: null, an empty string or only spaces give Not available; any other text comes back
     * untrimmed.
     */
    public static String orNotAvailable(String str) {
        return (str == null || str.trim().isEmpty()) ? "Not available" : str;
    }

    /**
     * Milliseconds to h:mm:ss with hours not padded. Example: 3723456 ms is 3723 s, giving
     * 1:02:03; a negative input clamps to 0:00:00.
     */
    public static String formatDuration(long j) {
        long jMax = Math.max(0L, j / 1000L);
        return String.format(Locale.US, "%d:%02d:%02d", jMax / 3600L, jMax / 60L % 60L, jMax % 60L);
    }

    /**
     * Decodes only backslash-u escapes with four hex digits and backslash-slash; every other
     * escape, such as an escaped quote, is copied unchanged.
     */
    public static String unescapeJson(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Needs five characters after the backslash, the u plus four hex digits. Example: the
            // escape for hex 0041 becomes A and the index jumps past all six characters.
            if (str.charAt(i) == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 5;
                } catch (Exception unused) {
                    sb.append(str.charAt(i));
                }
            } else if (str.charAt(i) != '\\' || i + 1 >= str.length() || str.charAt(i + 1) != '/') {
                sb.append(str.charAt(i));
            } else {
                sb.append('/');
                i++;
            }
        }
        return sb.toString();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // No screen is built here; the only set-up after the window is made full screen is
        // creating and starting sessionManager.
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.sessionManager = new DevicePanel(this);
        this.sessionManager.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The pending refresh task is removed before checkExpiration runs, so at most one copy of
        // it stays queued after a restart.
        if (this.sessionManager != null) {
            this.sessionManager.active = true;
            this.sessionManager.handler.removeCallbacks(this.sessionManager.refreshTask);
            this.sessionManager.checkExpiration();
        }
        // destroyed is true when onStop ran, and onStop released the player, so any playback or
        // live screen is left for home instead of showing a dead player.
        boolean z = this.destroyed;
        this.destroyed = false;
        if (z && (this.screen.equals("LIVE_LIST") || this.screen.equals("LIVE_PLAYER") || this.screen.equals("PLAYER") || this.screen.equals("EPISODE_PLAYER"))) {
            showHome();
        }
    }

    @Override
    public final void onStop() {
        if (this.sessionManager != null) {
            this.sessionManager.active = false;
            this.sessionManager.handler.removeCallbacks(this.sessionManager.refreshTask);
        }
        // The position is saved before releasePlayer below, because savePlaybackPosition needs the
        // player to read it.
        if (this.screen.equals("PLAYER") || this.screen.equals("EPISODE_PLAYER")) {
            savePlaybackPosition();
        }
        this.destroyed = true;
        releasePlayer();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        if (this.sessionManager != null) {
            this.sessionManager.handler.removeCallbacks(this.sessionManager.refreshTask);
        }
        this.destroyed = true;
        releasePlayer();
        // shutdownNow interrupts running poster downloads; the executor is not reused afterwards.
        this.networkExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Ends a scrub. With z true the player jumps to the scrub target; with z false the scrub is
     * dropped and playback stays where it was paused. Does nothing when no scrub is in progress.
     */
    public final void commitResumeSeek(boolean z) {
        long position = this.resumePosition;
        if (position < 0L) {
            return;
        }
        if (z) {
            this.player.seekTo(position);
        }
        this.resumePosition = -1L;
        if (this.wasPlaying) {
            this.player.play();
        }
        showControls();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int direction = -1;
        // Digit keys and channel zapping are only handled while a player exists on a live screen.
        boolean liveWithPlayer = this.player != null && (this.screen.equals("LIVE_LIST") || this.screen.equals("LIVE_PLAYER"));
        // Maps both the top-row and the numpad digit keys to 0..9 and everything else to -1.
        // Example: KEYCODE_5 gives 5.
        int digit = (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) ? (keyCode < KeyEvent.KEYCODE_NUMPAD_0 || keyCode > KeyEvent.KEYCODE_NUMPAD_9) ? -1 : keyCode - KeyEvent.KEYCODE_NUMPAD_0 : keyCode - KeyEvent.KEYCODE_0;
        if (liveWithPlayer && digit >= 0) {
            // A fifth digit starts a fresh number, so 1234 followed by 5 shows 5.
            if (this.channelDigits.length() >= 4) {
                this.channelDigits = "";
            }
            this.channelDigits += digit;
            if (this.rootOverlay != null) {
                // The number view is created on first use for each live overlay; renderCategory
                // and startPlayback set it to null when they build a new overlay, so the next
                // digit creates it there.
                if (this.channelNumberView == null) {
                    this.channelNumberView = makeTextView("", 20.0f, -1, true);
                    this.channelNumberView.setGravity(17);
                    this.channelNumberView.setBackground(roundedBox(-318302933, 14));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(230.0f), dp(58.0f), 49);
                    layoutParams.topMargin = dp(26.0f);
                    this.rootOverlay.addView(this.channelNumberView, layoutParams);
                }
                this.channelNumberView.setAlpha(1.0f);
                this.channelNumberView.setVisibility(View.VISIBLE);
                this.channelNumberView.setText("CHANNEL  " + this.channelDigits);
            }
            // What is done with the typed digits is left to the task held in hideChannelNumber.
            this.uiHandler.removeCallbacks(this.hideChannelNumber);
            this.uiHandler.postDelayed(this.hideChannelNumber, 900L);
            return true;
        }
        // Keys on the movie and episode players. Up starts a scrub, left and right move either the
        // scrub target or the highlighted control, OK commits or toggles, down cancels a scrub.
        if (this.player != null && (this.screen.equals("PLAYER") || this.screen.equals("EPISODE_PLAYER"))) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // A scrub starts only once, and only for seekable media with a known duration; the
                // player is paused and its play state saved for commitResumeSeek.
                if (this.resumePosition < 0 && this.player.isCurrentMediaItemSeekable() && this.player.getDuration() > 0) {
                    this.resumePosition = this.player.getCurrentPosition();
                    this.wasPlaying = this.player.getPlayWhenReady();
                    this.player.pause();
                }
                showControls();
                return true;
            }
            // Down cancels a scrub without seeking; when no scrub is running, down falls through
            // to the default handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.resumePosition >= 0) {
                commitResumeSeek(false);
                return true;
            }
            // OK first reveals the control bar if hidden. During a scrub it commits the seek;
            // otherwise only the first event of a held key triggers togglePlayPause, so holding OK
            // does not flip playback many times.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (this.controlBar == null || this.controlBar.getVisibility() != View.VISIBLE) {
                    showControls();
                }
                if (this.resumePosition >= 0) {
                    commitResumeSeek(true);
                } else if (keyEvent.getRepeatCount() == 0) {
                    togglePlayPause();
                }
                return true;
            }
            // Left sets direction to -1 and right to 1. During a scrub the target moves ten
            // seconds per press, or thirty seconds once the key has auto-repeated five times,
            // clamped to 0..duration. Example: target 20000 with left held past five repeats gives
            // 20000 - 30000, clamped to 0.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (this.controlBar == null || this.controlBar.getVisibility() != View.VISIBLE) {
                    showControls();
                }
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    direction = 1;
                }
                if (this.resumePosition >= 0) {
                    long j = keyEvent.getRepeatCount() >= 5 ? 30000L : 10000L;
                    this.resumePosition = Math.max(0L, Math.min(this.player.getDuration(), direction * j + this.resumePosition));
                    // The refresher is run now, and any queued copy dropped, so the bar shows the
                    // new target at once rather than at its next tick.
                    this.controlsHandler.removeCallbacks(this.updateControls);
                    this.updateControls.run();
                } else {
                    // Without a scrub, left and right move the highlight; selectControl clamps it
                    // so it stops at the ends instead of wrapping.
                    selectControl(this.selectedControl + direction);
                }
                showControls();
                return true;
            }
        }
        // Zapping only works while video fills the screen; up moves to the previous channel in the
        // list and down to the next.
        if (liveWithPlayer && this.controlsVisible && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            zapChannel(keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
            return true;
        }
        // OK on full-screen live video brings the category panel back, returns playerView into the
        // preview frame, and restores the darker dim colour used while the list is shown.
        if (liveWithPlayer && this.controlsVisible && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            if (this.categoryPanel != null) {
                hideLiveBanner();
                attachPreview();
                this.categoryPanel.setVisibility(View.VISIBLE);
                if (this.dimOverlay != null) {
                    this.dimOverlay.setBackgroundColor(-536474860);
                }
                this.controlsVisible = false;
                this.categoryPanel.post(new ActivityUiTask(this, 7));
            }
            return true;
        }
        // Reached only when the overlay branch above did not apply. Releasing here bypasses
        // releasePlayer, so only the player, the field and playerOpen are reset before the channel
        // list or home is drawn.
        if (liveWithPlayer && this.playerOpen && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            this.player.release();
            this.player = null;
            this.playerOpen = false;
            if (!this.liveChannels.isEmpty()) {
                this.categoryType = "LIVE";
                renderCategory(this.liveChannels);
            } else {
                showHome();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onBackPressed() {
        // On the expired screen back ends the activity at once.
        if (this.screen.equals("EXPIRED")) {
            finish();
            return;
        }
        // A scrub in progress takes priority over navigation: back only cancels it and stays on
        // the player.
        if (this.player != null && this.resumePosition >= 0) {
            commitResumeSeek(false);
            return;
        }
        if (this.screen.equals("M3U_PLAYER")) {
            showM3uPlaylist();
            return;
        }
        if (this.screen.equals("M3U")) {
            showHome();
            return;
        }
        // Activation is left for home only when sessionManager reports a connected id; otherwise
        // it is handled with home by the double-press rule below.
        if (this.screen.equals("ACTIVATION") && this.sessionManager.connectedId != null) {
            showHome();
            return;
        }
        if (this.screen.equals("HOME") || this.screen.equals("ACTIVATION")) {
            // A second back press within 2.5 seconds closes the app.
            long jElapsedRealtime = SystemClock.elapsedRealtime();
            // lastBackPress is -1 when no press counts yet; showHome resets it to -1, so a press
            // made on another screen never counts as the first one here.
            if (this.lastBackPress >= 0 && jElapsedRealtime - this.lastBackPress <= 2500) {
                finish();
                return;
            } else {
                this.lastBackPress = jElapsedRealtime;
                return;
            }
        }
        // In the live list, back from the list shows the current video full screen; back from full
        // screen releases the player and goes home.
        if (this.screen.equals("LIVE_LIST")) {
            if (this.controlsVisible) {
                if (this.player != null) {
                    this.player.release();
                    this.player = null;
                }
                showHome();
                return;
            }
            showVideoOverlay();
            return;
        }
        // Leaving an episode saves its position, frees the player and redraws the series details
        // from the stored info and episode list, so the season and episode just played are
        // reselected.
        if (this.screen.equals("EPISODE_PLAYER") && this.player != null) {
            savePlaybackPosition();
            this.player.release();
            this.player = null;
            resetPlayerState();
            if (this.currentSeries != null) {
                showSeriesDetails(this.currentSeries, this.seriesInfo, this.episodeList);
                return;
            }
        }
        // Any other screen that still holds a player, such as a movie or the full-screen live
        // player, returns to the open catalog if one was loaded, else to home; only the movie
        // player saves a resume position.
        if (this.player != null) {
            if (this.screen.equals("PLAYER")) {
                savePlaybackPosition();
            }
            this.player.release();
            this.player = null;
            resetPlayerState();
            this.playerOpen = false;
            if (!this.catalogItems.isEmpty()) {
                renderCategory(this.catalogItems);
                return;
            } else {
                showHome();
                return;
            }
        }
        if (this.screen.equals("CATALOG")) {
            showHome();
            return;
        }
        if (this.screen.equals("CATEGORIES")) {
            showHome();
            return;
        }
        if (this.screen.equals("ACCOUNT")) {
            showHome();
            return;
        }
        if (this.screen.equals("SETTINGS")) {
            showHome();
            return;
        }
        // The category hider returns to settings, and details return to the open catalog or reload
        // the categories; any screen not handled above asks to exit.
        if (this.screen.equals("CATEGORY_HIDER")) {
            showSettings();
        } else {
            if (this.screen.equals("DETAILS")) {
                if (!this.catalogItems.isEmpty()) {
                    renderCategory(this.catalogItems);
                } else {
                    refreshCategories(this.categoryType);
                }
                return;
            }
            confirmExit();
        }
    }

    /**
     * Clamps the index to 0..2 and repaints the three buttons. While a scrub is running no button
     * is drawn as selected and the progress track switches to its other colour, so the look shows
     * whether the arrows seek or move the highlight.
     */
    public final void selectControl(int i) {
        this.selectedControl = Math.max(0, Math.min(2, i));
        if (this.progressTrack != null) {
            this.progressTrack.setBackground(roundedBox(this.resumePosition >= 0 ? -11693108 : 1719571121, 3));
        }
        if (this.backButton != null) {
            this.backButton.setBackground(selectorBox(28, this.resumePosition < 0 && this.selectedControl == 0));
            this.backButton.setTextColor(-1);
        }
        if (this.playPauseButton != null) {
            this.playPauseButton.setBackground(selectorBox(28, this.resumePosition < 0 && this.selectedControl == 1));
            this.playPauseButton.setTextColor(-1);
        }
        if (this.forwardButton != null) {
            this.forwardButton.setBackground(selectorBox(28, this.resumePosition < 0 && this.selectedControl == 2));
            this.forwardButton.setTextColor(-1);
        }
    }

    public final void confirmExit() {
        // With a player still open this only stops playback and goes home, without asking.
        if (this.player != null) {
            this.player.release();
            this.player = null;
            showHome();
            return;
        }
        // Exit confirmation dialog with a cancel button and a close button; the dialog's own title
        // bar is removed before the content is set.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(1);
        linearLayout.setPadding(dp(34.0f), dp(24.0f), dp(34.0f), dp(28.0f));
        linearLayout.setBackground(roundedBox(-184085205, 12));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_close_app);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp(58.0f), dp(50.0f)));
        TextView textViewMakeTextView = makeTextView("Exit Novaview Player?", 24.0f, -1, true);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(52.0f)));
        TextView textViewMakeTextView2 = makeTextView("Are you sure you want to close the app?", 15.0f, -4599826, false);
        textViewMakeTextView2.setGravity(17);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(38.0f)));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setGravity(17);
        linearLayout2.setPadding(0, dp(18.0f), 0, 0);
        TextView textViewMakeTextView3 = makeTextView("CANCEL", 16.0f, -1, true);
        textViewMakeTextView3.setGravity(17);
        textViewMakeTextView3.setFocusable(true);
        textViewMakeTextView3.setFocusableInTouchMode(true);
        TextView textViewMakeTextView4 = makeTextView("CLOSE APP", 16.0f, -1, true);
        textViewMakeTextView4.setGravity(17);
        textViewMakeTextView4.setFocusable(true);
        textViewMakeTextView4.setFocusableInTouchMode(true);
        textViewMakeTextView3.setBackground(roundedBox(-16243907, 8));
        textViewMakeTextView4.setBackground(roundedBox(-5693617, 8));
        textViewMakeTextView3.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView3, 15));
        textViewMakeTextView4.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView4, 16));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(188.0f), dp(54.0f));
        layoutParams.setMargins(0, 0, dp(12.0f), 0);
        linearLayout2.addView(textViewMakeTextView3, layoutParams);
        linearLayout2.addView(textViewMakeTextView4, new LinearLayout.LayoutParams(dp(188.0f), dp(54.0f)));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, dp(82.0f)));
        // Cancel only dismisses the dialog; close is handled by DialogClickListener with the
        // activity and index 1.
        textViewMakeTextView3.setOnClickListener(new DialogDismissListener(dialog, 2));
        textViewMakeTextView4.setOnClickListener(new DialogClickListener(this, dialog, 1));
        dialog.setContentView(linearLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.72f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(dp(600.0f), -2);
        }
        // The show listener receives the cancel button, so the initial focus can be placed once
        // the window exists.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, textViewMakeTextView3, 1));
        dialog.show();
    }

    /**
     * Starts a fresh category load for str: clears the list modes, raises requestCounter, shows a
     * loading screen and starts ContentLoadTask in mode 0 with the new counter value.
     */
    public final void refreshCategories(String str) {
        this.controlsVisible = false;
        this.playerOpen = false;
        this.uiHandler.removeCallbacks(this.hideChannelNumber);
        int i = this.requestCounter + 1;
        this.requestCounter = i;
        this.categoryType = str;
        this.screen = "CATEGORIES";
        this.selectedCategory = "";
        this.favouritesMode = false;
        this.seriesFavouritesMode = false;
        this.recentMode = false;
        // Example: MOVIES shows Refreshing movies..., SERIES shows Refreshing series..., and LIVE
        // or any other type shows Refreshing channels....
        String strJ = new StringBuilder("Refreshing ")
                .append(str.equals("MOVIES") ? "movies" : str.equals("SERIES") ? "series" : "channels").append("...")
                .toString();
        LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(17);
        TextView textViewMakeTextView = makeTextView("\u25cc", 42.0f, -5653029, true);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(62.0f)));
        TextView textViewMakeTextView2 = makeTextView(strJ, 18.0f, -1, true);
        textViewMakeTextView2.setGravity(17);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(42.0f)));
        View view = new View(this);
        view.setBackground(roundedBox(-15717812, 3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(280.0f), dp(6.0f));
        layoutParams.gravity = 17;
        layoutParams.setMargins(0, dp(8.0f), 0, 0);
        linearLayout.addView(view, layoutParams);
        View view2 = new View(this);
        view2.setBackground(roundedBox(-2841000, 3));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dp(120.0f), dp(6.0f));
        layoutParams2.gravity = 17;
        layoutParams2.setMargins(0, dp(8.0f), dp(160.0f), 0);
        linearLayout.addView(view2, layoutParams2);
        linearLayoutNewScreenLayout.addView(linearLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(linearLayoutNewScreenLayout);
        // A plain thread, not networkExecutor, so category loads never wait behind queued poster
        // downloads.
        new Thread(new ContentLoadTask(this, str, i, 0)).start();
    }

    /**
     * Shows a loading placeholder for the hider screen of type str, then starts CategoryLoader on
     * a new thread with that type.
     */
    public final void showCategoryHider(String str) {
        this.screen = "CATEGORY_HIDER";
        LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
        addHeader(linearLayoutNewScreenLayout);
        TextView textViewMakeTextView = makeTextView("Loading categories...", 20.0f, -1, true);
        textViewMakeTextView.setGravity(17);
        linearLayoutNewScreenLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(linearLayoutNewScreenLayout);
        new Thread(new CategoryLoader(1, this, str)).start();
    }

    /**
     * Adds one focusable settings row; str is the category type handed to the click listener and
     * str2 the visible label.
     */
    public final void addSettingsRow(LinearLayout linearLayout, String str, String str2) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(dp(16.0f), 0, dp(14.0f), 0);
        linearLayout2.setBackground(buttonBox(false));
        linearLayout2.setFocusable(true);
        linearLayout2.setFocusableInTouchMode(true);
        linearLayout2.addView(makeTextView(str2, 15.0f, -1, true), new LinearLayout.LayoutParams(0, -1, 1.0f));
        TextView textViewMakeTextView = makeTextView("\u203a", 28.0f, -5653029, true);
        textViewMakeTextView.setGravity(17);
        linearLayout2.addView(textViewMakeTextView, new LinearLayout.LayoutParams(dp(54.0f), dp(38.0f)));
        linearLayout2.setOnFocusChangeListener(new FocusStyleListener(this, linearLayout2, 3));
        linearLayout2.setOnClickListener(new SettingsRowClickListener(0, this, str));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(58.0f));
        layoutParams.setMargins(0, dp(8.0f), 0, 0);
        linearLayout.addView(linearLayout2, layoutParams);
    }

    /**
     * Settings offers one hider row per type, LIVE, MOVIES and SERIES, plus a DONE button that
     * takes the first focus so the remote starts there.
     */
    public final void showSettings() {
        this.screen = "SETTINGS";
        LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
        addHeader(linearLayoutNewScreenLayout);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp(26.0f), dp(22.0f), dp(26.0f), dp(22.0f));
        linearLayout.setBackground(roundedBox(-402190050, 10));
        TextView textViewMakeTextView = makeTextView("\u2699", 42.0f, -5653029, true);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(66.0f)));
        TextView textViewMakeTextView2 = makeTextView("Category visibility", 22.0f, -1, true);
        textViewMakeTextView2.setGravity(17);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(46.0f)));
        TextView textViewMakeTextView3 = makeTextView("Choose individual categories to hide.", 13.0f, -4599826, false);
        textViewMakeTextView3.setGravity(17);
        linearLayout.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(36.0f)));
        addSettingsRow(linearLayout, "LIVE", "Hide Live Categories");
        addSettingsRow(linearLayout, "MOVIES", "Hide VOD / Movies Categories");
        addSettingsRow(linearLayout, "SERIES", "Hide Series Categories");
        TextView textViewMakeTextView4 = makeTextView("DONE", 15.0f, -1, true);
        textViewMakeTextView4.setGravity(17);
        textViewMakeTextView4.setFocusable(true);
        textViewMakeTextView4.setFocusableInTouchMode(true);
        textViewMakeTextView4.setBackground(buttonBox(false));
        textViewMakeTextView4.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView4, 5));
        textViewMakeTextView4.setOnClickListener(new DoneClickListener(this, 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(190.0f), dp(50.0f));
        layoutParams.gravity = 17;
        layoutParams.setMargins(0, dp(16.0f), 0, 0);
        linearLayout.addView(textViewMakeTextView4, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dp(630.0f), -2);
        layoutParams2.gravity = 17;
        linearLayoutNewScreenLayout.addView(linearLayout, layoutParams2);
        setContentView(linearLayoutNewScreenLayout);
        textViewMakeTextView4.requestFocus();
    }

    /**
     * str is shown as the username and str2 as the expiry date; the status line is added only when
     * str3 is not empty.
     */
    public final void showAccount(String str, String str2, String str3) {
        this.screen = "ACCOUNT";
        LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
        addHeader(linearLayoutNewScreenLayout);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(roundedBox(-402190050, 10));
        linearLayout.setPadding(dp(34.0f), dp(28.0f), dp(34.0f), dp(28.0f));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_account);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(-1, dp(72.0f)));
        TextView textViewMakeTextView = makeTextView("Account information", 24.0f, -1, true);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(50.0f)));
        linearLayout.addView(makeTextView("Username: " + str, 17.0f, -1, false), new LinearLayout.LayoutParams(-1, dp(44.0f)));
        linearLayout.addView(makeTextView("Expiry date: " + str2, 17.0f, -5653029, true), new LinearLayout.LayoutParams(-1, dp(48.0f)));
        if (!str3.isEmpty()) {
            linearLayout.addView(makeTextView("Status: ".concat(str3), 15.0f, -4599826, false), new LinearLayout.LayoutParams(-1, dp(38.0f)));
        }
        TextView textViewMakeTextView2 = makeTextView("Login stays saved. To change it, clear app data in Android Settings.", 14.0f, -4599826, false);
        textViewMakeTextView2.setGravity(17);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(64.0f)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(560.0f), dp(370.0f));
        layoutParams.gravity = 17;
        linearLayoutNewScreenLayout.addView(linearLayout, layoutParams);
        setContentView(linearLayoutNewScreenLayout);
    }

    /**
     * Header bar shared by several screens: a left-to-right gradient with a thin stroke, the
     * styled title taking the free width, and a fixed-size badge on the right.
     */
    public final void addHeader(LinearLayout linearLayout) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-15720904, -1442441680, 398123});
        gradientDrawable.setStroke(dp(1.0f), -13613459);
        linearLayout2.setBackground(gradientDrawable);
        setPaddingDp(linearLayout2, 28, 6, 28, 6);
        linearLayout2.addView(buildVipTitle(21), new LinearLayout.LayoutParams(0, dp(48.0f), 1.0f));
        TextView textViewMakeTextView = makeTextView("VIP", 11.0f, -5653029, true);
        textViewMakeTextView.setGravity(17);
        textViewMakeTextView.setBackground(roundedBox(721476863, 10));
        linearLayout2.addView(textViewMakeTextView, new LinearLayout.LayoutParams(dp(54.0f), dp(30.0f)));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, dp(60.0f)));
    }

    /**
     * Padding given in dp; each value goes through dp, so it is truncated to whole pixels.
     */
    public final void setPaddingDp(View view, int i, int i2, int i3, int i4) {
        view.setPadding(dp(i), dp(i2), dp(i3), dp(i4));
    }

    /**
     * Draws a category screen. With arrayList null it lists only categories, or for the three
     * known types it reopens the remembered category. Otherwise it shows arrayList as the live
     * list with preview for LIVE, or as a searchable poster grid for movies and series.
     */
    public final void renderCategory(ArrayList arrayList) {
        if (this.destroyed || isFinishing() || isDestroyed()) {
            return;
        }
        // Apply the saved category order.
        if (!this.items.isEmpty() && !this.categoryType.isEmpty()) {
            // Saved order is ids joined by pipes. Example: items A, B, C with saved C|X|A gives C,
            // A, then the unmatched B; X is ignored. Categories missing from the saved order keep
            // their relative order at the end.
            String string = getSharedPreferences("category_order", 0).getString("order_" + this.categoryType, "");
            if (!string.isEmpty()) {
                ArrayList arrayList2 = new ArrayList<>(this.items);
                ArrayList arrayList3 = new ArrayList<>();
                for (String str : string.split("\\|")) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        ChannelEntry channelEntry = (ChannelEntry) it.next();
                        if (channelEntry.id.equals(str)) {
                            arrayList3.add(channelEntry);
                            it.remove();
                            break;
                        }
                    }
                }
                arrayList3.addAll(arrayList2);
                this.items.clear();
                this.items.addAll(arrayList3);
            }
        }
        // With no list passed and categories present, a known type jumps straight into a category
        // instead of showing the picker: the remembered one if it still exists, else the first.
        // The plain picker below is drawn only for other types or an empty category list.
        if (arrayList == null && (this.categoryType.equals("LIVE") || this.categoryType.equals("MOVIES") || this.categoryType.equals("SERIES")) && !this.items.isEmpty()) {
            ChannelEntry channelEntry2 = (ChannelEntry) this.items.get(0);
            if (this.categoryType.equals("LIVE")) {
                // Asks the next live list built to restore focus on the remembered channel once.
                this.restoreFocusPending = true;
                this.lastLiveCategory = getSharedPreferences("session", 0).getString("last_live_category", "");
                this.lastLiveChannel = getSharedPreferences("session", 0).getString("last_live_channel", "");
                ArrayList arrayListLoadFavouriteChannels = loadFavouriteChannels();
                // A remembered FAVOURITES category reopens favourites only while at least one
                // favourite exists; otherwise the search below finds no category with that id and
                // the first category is used.
                if (this.lastLiveCategory.equals("FAVOURITES") && !arrayListLoadFavouriteChannels.isEmpty()) {
                    this.favouritesMode = true;
                    this.selectedCategory = "FAVOURITES";
                    // The recursive call passes a non-null list, so it draws the live list
                    // directly from the favourites.
                    renderCategory(arrayListLoadFavouriteChannels);
                    return;
                }
                for (ChannelEntry channelEntry3 : (ArrayList<ChannelEntry>) this.items) {
                    if (channelEntry3.id.equals(this.lastLiveCategory)) {
                        channelEntry2 = channelEntry3;
                        break;
                    }
                }
            } else {
                // Movies and series each remember their own last category under a key ending in
                // the type.
                String string2 = getSharedPreferences("session", 0).getString("last_catalog_category_" + this.categoryType, "");
                for (ChannelEntry channelEntry3 : (ArrayList<ChannelEntry>) this.items) {
                    if (channelEntry3.id.equals(string2)) {
                        channelEntry2 = channelEntry3;
                        break;
                    }
                }
            }
            openCatalogItem(channelEntry2);
            return;
        }
        // Whichever list is passed becomes catalogItems, and for LIVE also liveChannels, which
        // zapChannel and moveCategory later reuse.
        this.screen = arrayList == null ? "CATEGORIES" : "CATALOG";
        if (arrayList != null) {
            this.catalogItems = new ArrayList<>(arrayList);
        }
        if (this.categoryType.equals("LIVE") && arrayList != null) {
            this.liveChannels = new ArrayList<>(arrayList);
        }
        // Category-only layout: a scrolling column of category names and a placeholder panel
        // asking the user to pick one.
        if (arrayList == null) {
            LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
            addHeader(linearLayoutNewScreenLayout);
            LinearLayout linearLayout = new LinearLayout(this);
            setPaddingDp(linearLayout, 20, 8, 20, 18);
            ScrollView scrollView = new ScrollView(this);
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            TextView textViewMakeTextView = makeTextView("CATEGORIES", 12.0f, -5653029, true);
            setPaddingDp(textViewMakeTextView, 16, 0, 0, 8);
            linearLayout2.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(34.0f)));
            // Each category row gets a click listener with index 4 and that category.
            for (ChannelEntry channelEntry4 : (ArrayList<ChannelEntry>) this.items) {
                TextView textViewMakeTextView2 = makeTextView(channelEntry4.name, 14.0f, -1, true);
                setPaddingDp(textViewMakeTextView2, 16, 0, 8, 0);
                textViewMakeTextView2.setBackground(roundedBox(-16311747, 0));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(51.0f));
                layoutParams.setMargins(0, 0, 0, dp(2.0f));
                linearLayout2.addView(textViewMakeTextView2, layoutParams);
                textViewMakeTextView2.setOnClickListener(new EntryClickListener(this, channelEntry4, 4));
            }
            scrollView.addView(linearLayout2);
            linearLayout.addView(scrollView, new LinearLayout.LayoutParams(dp(270.0f), -1));
            ScrollView scrollView2 = new ScrollView(this);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            if (arrayList == null) {
                TextView textViewMakeTextView3 = makeTextView("Select a category", 21.0f, -4599826, true);
                textViewMakeTextView3.setGravity(17);
                linearLayout3.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(180.0f)));
            } else if (this.categoryType.equals("LIVE")) {
                for (int i = 0; i < arrayList.size(); i++) {
                    ChannelEntry channelEntry5 = (ChannelEntry) arrayList.get(i);
                    TextView textViewMakeTextView4 = makeTextView(String.format("%03d   %s", i + 1, channelEntry5.name), 18.0f, -1, true);
                    setPaddingDp(textViewMakeTextView4, 18, 0, 12, 0);
                    textViewMakeTextView4.setBackground(roundedBox(-16311747, 3));
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, dp(58.0f));
                    layoutParams2.setMargins(0, 0, 0, dp(3.0f));
                    linearLayout3.addView(textViewMakeTextView4, layoutParams2);
                    textViewMakeTextView4.setOnClickListener(new EntryClickListener(this, channelEntry5, 5));
                }
            } else {
                GridLayout gridLayout = new GridLayout(this);
                gridLayout.setColumnCount(5);
                for (ChannelEntry channelEntry6 : (ArrayList<ChannelEntry>) arrayList) {
                    LinearLayout linearLayout4 = new LinearLayout(this);
                    linearLayout4.setOrientation(LinearLayout.VERTICAL);
                    linearLayout4.setBackground(roundedBox(-16576211, 3));
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(-15977354);
                    linearLayout4.addView(imageView, new LinearLayout.LayoutParams(-1, dp(148.0f)));
                    loadPoster(channelEntry6.icon, imageView);
                    TextView textViewMakeTextView5 = makeTextView(channelEntry6.name, 12.0f, -1, true);
                    textViewMakeTextView5.setMaxLines(2);
                    setPaddingDp(textViewMakeTextView5, 6, 4, 6, 2);
                    linearLayout4.addView(textViewMakeTextView5, new LinearLayout.LayoutParams(-1, dp(42.0f)));
                    GridLayout.LayoutParams layoutParams3 = new GridLayout.LayoutParams();
                    layoutParams3.width = dp(132.0f);
                    layoutParams3.height = dp(196.0f);
                    layoutParams3.setMargins(dp(7.0f), dp(7.0f), dp(7.0f), dp(7.0f));
                    gridLayout.addView(linearLayout4, layoutParams3);
                    linearLayout4.setOnClickListener(new EntryClickListener(this, channelEntry6, 6));
                }
                linearLayout3.addView(gridLayout);
            }
            scrollView2.addView(linearLayout3);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams4.setMargins(dp(16.0f), 0, 0, 0);
            linearLayout.addView(scrollView2, layoutParams4);
            linearLayoutNewScreenLayout.addView(linearLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            setContentView(linearLayoutNewScreenLayout);
            return;
        }
        // Live layout: a FrameLayout holding a dim layer and the category panel, with the panel
        // split into a categories column, a channel list and the video preview. The full-screen
        // video later sits at index 0 under both layers.
        if (this.categoryType.equals("LIVE")) {
            this.screen = "LIVE_LIST";
            this.playerOpen = false;
            // New overlay, so any previous channel number view and signal overlay belong to the
            // old tree and are dropped.
            FrameLayout frameLayout = new FrameLayout(this);
            this.rootOverlay = frameLayout;
            this.uiHandler.removeCallbacks(this.hideChannelNumber);
            this.channelDigits = "";
            this.channelNumberView = null;
            this.signalOverlay = null;
            PlayerView videoView = new PlayerView(this);
            this.playerView = videoView;
            videoView.setUseController(false);
            videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            this.dimOverlay = new View(this);
            this.dimOverlay.setBackgroundColor(-536474860);
            frameLayout.addView(this.dimOverlay, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout panel = new LinearLayout(this);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundResource(R.drawable.background);
            this.categoryPanel = panel;
            this.controlsVisible = false;
            frameLayout.addView(panel, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout linearLayout5 = new LinearLayout(this);
            linearLayout5.setPadding(dp(20.0f), dp(8.0f), dp(20.0f), dp(18.0f));
            ScrollView scrollView3 = new ScrollView(this);
            scrollView3.setPadding(0, 0, 0, 0);
            LinearLayout linearLayout6 = new LinearLayout(this);
            linearLayout6.setOrientation(LinearLayout.VERTICAL);
            TextView textViewMakeTextView6 = makeTextView("FAVOURITE", 14.0f, -1, true);
            textViewMakeTextView6.setGravity(17);
            textViewMakeTextView6.setFocusable(true);
            textViewMakeTextView6.setFocusableInTouchMode(true);
            textViewMakeTextView6.setId(View.generateViewId());
            textViewMakeTextView6.setBackground(buttonBox(this.favouritesMode));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, dp(51.0f));
            layoutParams5.setMargins(0, 0, 0, dp(2.0f));
            linearLayout6.addView(textViewMakeTextView6, layoutParams5);
            textViewMakeTextView6.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView6, 11));
            textViewMakeTextView6.setOnClickListener(new DoneClickListener(this, 5));
            // Target for the left key from channel rows: the selected category's button, or
            // FAVOURITE when no category button is selected.
            View view2 = textViewMakeTextView6;
            for (ChannelEntry channelEntry7 : (ArrayList<ChannelEntry>) this.items) {
                TextView textViewMakeTextView7 = makeTextView(channelEntry7.name, 14.0f, -1, true);
                textViewMakeTextView7.setGravity(17);
                textViewMakeTextView7.setFocusable(true);
                textViewMakeTextView7.setFocusableInTouchMode(true);
                textViewMakeTextView7.setId(View.generateViewId());
                textViewMakeTextView7.setBackground(buttonBox(!this.favouritesMode && channelEntry7.id.equals(this.selectedCategory)));
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, dp(51.0f));
                layoutParams6.setMargins(0, 0, 0, dp(2.0f));
                linearLayout6.addView(textViewMakeTextView7, layoutParams6);
                textViewMakeTextView7.setOnFocusChangeListener(new CategoryFocusListener(this, textViewMakeTextView7, channelEntry7, 1));
                textViewMakeTextView7.setOnClickListener(new EntryClickListener(this, channelEntry7, 1));
                textViewMakeTextView7.setOnLongClickListener(new EntryLongClickListener(this, textViewMakeTextView7, channelEntry7, 1));
                if (!this.favouritesMode && channelEntry7.id.equals(this.selectedCategory)) {
                    view2 = textViewMakeTextView7;
                }
            }
            scrollView3.addView(linearLayout6);
            linearLayout5.addView(scrollView3, new LinearLayout.LayoutParams(dp(220.0f), -1));
            ScrollView scrollView4 = new ScrollView(this);
            scrollView4.setBackground(roundedBox(-670758380, 0));
            LinearLayout linearLayout7 = new LinearLayout(this);
            linearLayout7.setOrientation(LinearLayout.VERTICAL);
            this.channelList = linearLayout7;
            // Whether the remembered channel is in this list; when it is absent the first row
            // stands in for it.
            boolean z = false;
            for (ChannelEntry entry : (ArrayList<ChannelEntry>) arrayList) {
                if (entry.id.equals(this.lastLiveChannel)) {
                    z = true;
                    break;
                }
            }
            LinearLayout linearLayout8 = null;
            View view = null;
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                ChannelEntry channelEntry8 = (ChannelEntry) arrayList.get(i2);
                LinearLayout linearLayout9 = new LinearLayout(this);
                linearLayout9.setGravity(16);
                linearLayout9.setPadding(dp(12.0f), 0, dp(12.0f), 0);
                linearLayout9.setFocusable(true);
                linearLayout9.setFocusableInTouchMode(true);
                linearLayout9.setId(View.generateViewId());
                linearLayout9.setTag(channelEntry8.id);
                // Marks the row that should receive focus: the remembered channel, or the first
                // row when that channel is not listed.
                boolean z2 = channelEntry8.id.equals(this.lastLiveChannel) || (!z && i2 == 0);
                // Selection highlight follows selectedChannelId, which can differ from the focused
                // row.
                linearLayout9.setBackground(buttonBox(channelEntry8.id.equals(this.selectedChannelId)));
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, dp(51.0f));
                layoutParams7.setMargins(0, 0, 0, dp(2.0f));
                linearLayout7.addView(linearLayout9, layoutParams7);
                linearLayout9.setOnFocusChangeListener(new CategoryFocusListener(this, linearLayout9, channelEntry8, 2));
                TextView textViewMakeTextView8 = makeTextView(String.format("%03d", i2 + 1), 17.0f, -1, true);
                textViewMakeTextView8.setGravity(17);
                linearLayout9.addView(textViewMakeTextView8, new LinearLayout.LayoutParams(dp(64.0f), -1));
                ImageView imageView2 = new ImageView(this);
                imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView2.setBackgroundColor(-15259324);
                linearLayout9.addView(imageView2, new LinearLayout.LayoutParams(dp(42.0f), dp(42.0f)));
                loadPoster(channelEntry8.icon, imageView2);
                TextView textViewMakeTextView9 = makeTextView(channelEntry8.name, 17.0f, -1, true);
                setPaddingDp(textViewMakeTextView9, 14, 0, 4, 0);
                linearLayout9.addView(textViewMakeTextView9, new LinearLayout.LayoutParams(0, -1, 1.0f));
                if (isFavouriteChannel(channelEntry8.id)) {
                    TextView textViewMakeTextView10 = makeTextView("\u2665\ufe0e", 15.0f, -1525424, true);
                    textViewMakeTextView10.setGravity(17);
                    textViewMakeTextView10.setContentDescription("Favourite");
                    linearLayout9.addView(textViewMakeTextView10, new LinearLayout.LayoutParams(dp(22.0f), dp(22.0f)));
                }
                linearLayout9.setOnClickListener(new EntryClickListener(this, channelEntry8, 2));
                linearLayout9.setOnLongClickListener(new EntryLongClickListener(this, channelEntry8, 2));
                // Focus target for the right key: the first row, replaced below by the remembered
                // row when there is one.
                if (view == null) {
                    view = linearLayout9;
                }
                if (z2) {
                    linearLayout8 = linearLayout9;
                }
            }
            if (linearLayout8 != null) {
                view = linearLayout8;
            }
            // Right from FAVOURITE or any category button jumps to the target row, and left from
            // any channel row returns to the active category button, so the remote moves between
            // columns without hunting.
            if (view != null) {
                textViewMakeTextView6.setNextFocusRightId(view.getId());
                // Starts at 1 because child 0 is the FAVOURITE button, already wired above.
                for (int i3 = 1; i3 < linearLayout6.getChildCount(); i3++) {
                    View childAt = linearLayout6.getChildAt(i3);
                    if (childAt.isFocusable()) {
                        childAt.setNextFocusRightId(view.getId());
                    }
                }
                for (int i4 = 0; i4 < linearLayout7.getChildCount(); i4++) {
                    linearLayout7.getChildAt(i4).setNextFocusLeftId(view2.getId());
                }
            }
            scrollView4.addView(linearLayout7);
            LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams8.setMargins(dp(16.0f), 0, 0, 0);
            linearLayout5.addView(scrollView4, layoutParams8);
            LinearLayout linearLayout10 = new LinearLayout(this);
            linearLayout10.setOrientation(LinearLayout.VERTICAL);
            linearLayout10.setPadding(dp(16.0f), 0, 0, 0);
            FrameLayout frameLayout2 = new FrameLayout(this);
            frameLayout2.setBackground(roundedBox(-16446956, 4));
            this.previewContainer = frameLayout2;
            linearLayout10.addView(frameLayout2, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            linearLayout5.addView(linearLayout10, new LinearLayout.LayoutParams(0, -1, 1.06f));
            panel.addView(linearLayout5, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            setContentView(frameLayout);
            frameLayout2.post(new ViewEndAction(frameLayout2, 0));
            // Puts the shared playerView into the preview frame; it is detached from any old
            // parent first.
            attachPreview();
            // Channel to start: the remembered one when listed, else the first channel, or none
            // for an empty list.
            ChannelEntry channelEntry9 = arrayList.isEmpty() ? null : (ChannelEntry) arrayList.get(0);
            for (ChannelEntry channelEntry10 : (ArrayList<ChannelEntry>) arrayList) {
                if (channelEntry10.id.equals(this.lastLiveChannel)) {
                    channelEntry9 = channelEntry10;
                    break;
                }
            }
            if (channelEntry9 != null) {
                String channelId = channelEntry9.id;
                // When the remembered channel is not in this list, the first channel becomes the
                // remembered one and is saved with the current category, or FAVOURITES in
                // favourites mode.
                if (!z) {
                    this.lastLiveChannel = channelId;
                    this.lastLiveCategory = this.favouritesMode ? "FAVOURITES" : this.selectedCategory;
                    getSharedPreferences("session", 0).edit().putString("last_live_channel", this.lastLiveChannel).putString("last_live_category", this.lastLiveCategory).apply();
                }
                if (!this.destroyed && !isFinishing() && !isDestroyed()) {
                    // Live streams are requested as transport-stream files named by channel id.
                    String str2 = this.baseUrl + "/live/" + this.username + "/" + this.password + "/" + channelId + ".ts";
                    // Reuse the running player when it already plays this stream.
                    MediaItem mediaItem = null;
                    // The stream URL of the current media item is compared with the new one; when
                    // they match, the running player is only reattached to the new view, so
                    // playback continues without rebuffering.
                    ExoPlayer current = this.player;
                    if (current != null) {
                        Timeline timeline = current.getCurrentTimeline();
                        if (!timeline.isEmpty()) {
                            mediaItem = timeline.getWindow(current.getCurrentMediaItemIndex(), new Timeline.Window()).mediaItem;
                        }
                    }
                    MediaItem.LocalConfiguration configuration;
                    if (mediaItem != null && (configuration = mediaItem.localConfiguration) != null && str2.equals(configuration.uri.toString())) {
                        videoView.setPlayer(this.player);
                    } else {
                        if (this.player != null) {
                            this.player.release();
                        }
                        // Decoder fallback lets the player try another decoder when the first one
                        // fails to initialise; the true argument makes the player handle audio
                        // focus.
                        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                        renderersFactory.setEnableDecoderFallback(true);
                        ExoPlayer newPlayer = new ExoPlayer.Builder(this, renderersFactory).build();
                        newPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true);
                        this.player = newPlayer;
                        videoView.setPlayer(newPlayer);
                        this.player.addListener(new PlayerEventListener(this));
                        this.player.setMediaItem(MediaItem.fromUri(Uri.parse(str2)));
                        this.player.prepare();
                        this.player.play();
                        // showChannelBanner records currentChannel and arms the signal timer;
                        // showLiveBanner returns at once here, because controlsVisible is false
                        // and the screen is LIVE_LIST, so the banner appears only when
                        // showVideoOverlay runs later.
                        showChannelBanner(channelEntry9);
                        showLiveBanner(channelEntry9);
                    }
                }
            }
            // Focus is requested after layout, when the row is attached and can take it.
            if (linearLayout8 != null) {
                linearLayout8.post(new FocusTask(linearLayout8, 1));
            }
            // restoreFocusPending is cleared in both branches, so the focus restore applies to one
            // live list only.
            if (this.restoreFocusPending && channelEntry9 != null && channelEntry9.id.equals(this.lastLiveChannel)) {
                this.restoreFocusPending = false;
                panel.post(new ActivityUiTask(this, 12));
            } else {
                this.restoreFocusPending = false;
            }
            return;
        }
        // Movie and series layout: a column with FAVOURITE for series, RECENTLY WATCHED and the
        // categories, and on the right a search box above a seven-column poster grid.
        ViewGroup viewGroupNewScreenLayout = newScreenLayout();
        LinearLayout linearLayout11 = new LinearLayout(this);
        linearLayout11.setPadding(dp(20.0f), dp(8.0f), dp(20.0f), dp(18.0f));
        ScrollView scrollView5 = new ScrollView(this);
        scrollView5.setPadding(0, dp(7.0f), 0, 0);
        LinearLayout linearLayout12 = new LinearLayout(this);
        linearLayout12.setOrientation(LinearLayout.VERTICAL);
        // The FAVOURITE button exists only for series; for movies the column starts with RECENTLY
        // WATCHED.
        if (this.categoryType.equals("SERIES")) {
            TextView textViewMakeTextView11 = makeTextView("FAVOURITE", 14.0f, -1, true);
            textViewMakeTextView11.setGravity(17);
            textViewMakeTextView11.setFocusable(true);
            textViewMakeTextView11.setFocusableInTouchMode(true);
            textViewMakeTextView11.setBackground(buttonBox(this.seriesFavouritesMode));
            LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-1, dp(51.0f));
            layoutParams9.setMargins(0, 0, 0, dp(2.0f));
            linearLayout12.addView(textViewMakeTextView11, layoutParams9);
            textViewMakeTextView11.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView11, 6));
            textViewMakeTextView11.setOnClickListener(new DoneClickListener(this, 3));
        }
        TextView textViewMakeTextView12 = makeTextView("RECENTLY WATCHED", 14.0f, -1, true);
        textViewMakeTextView12.setGravity(17);
        textViewMakeTextView12.setFocusable(true);
        textViewMakeTextView12.setFocusableInTouchMode(true);
        textViewMakeTextView12.setBackground(buttonBox(this.recentMode));
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(-1, dp(51.0f));
        layoutParams10.setMargins(0, 0, 0, dp(2.0f));
        linearLayout12.addView(textViewMakeTextView12, layoutParams10);
        textViewMakeTextView12.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView12, 7));
        textViewMakeTextView12.setOnClickListener(new DoneClickListener(this, 4));
        for (ChannelEntry channelEntry11 : (ArrayList<ChannelEntry>) this.items) {
            TextView textViewMakeTextView13 = makeTextView(channelEntry11.name, 14.0f, -1, true);
            textViewMakeTextView13.setGravity(17);
            // A category button is drawn as selected only when neither favourites nor recent mode
            // is active.
            textViewMakeTextView13.setBackground(buttonBox(!this.seriesFavouritesMode && !this.recentMode && channelEntry11.id.equals(this.selectedCategory)));
            textViewMakeTextView13.setFocusable(true);
            textViewMakeTextView13.setFocusableInTouchMode(true);
            LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-1, dp(51.0f));
            layoutParams11.setMargins(0, 0, 0, dp(2.0f));
            linearLayout12.addView(textViewMakeTextView13, layoutParams11);
            textViewMakeTextView13.setOnFocusChangeListener(new CategoryFocusListener(this, textViewMakeTextView13, channelEntry11, 0));
            textViewMakeTextView13.setOnClickListener(new EntryClickListener(this, channelEntry11, 0));
            textViewMakeTextView13.setOnLongClickListener(new EntryLongClickListener(this, textViewMakeTextView13, channelEntry11, 0));
        }
        scrollView5.addView(linearLayout12);
        linearLayout11.addView(scrollView5, new LinearLayout.LayoutParams(dp(220.0f), -1));
        LinearLayout linearLayout13 = new LinearLayout(this);
        linearLayout13.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout14 = new LinearLayout(this);
        linearLayout14.setGravity(17);
        linearLayout14.setPadding(0, 0, 0, dp(4.0f));
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setTextSize(16.0f);
        editText.setTextColor(-1);
        editText.setHintTextColor(-4599826);
        editText.setHint(this.categoryType.equals("MOVIES") ? "Search movies" : "Search series");
        editText.setPadding(dp(16.0f), 0, dp(16.0f), 0);
        editText.setBackground(buttonBox(false));
        editText.setOnFocusChangeListener(new FocusStyleListener(this, editText, 5));
        linearLayout14.addView(editText, new LinearLayout.LayoutParams(dp(470.0f), dp(44.0f)));
        linearLayout13.addView(linearLayout14, new LinearLayout.LayoutParams(-1, dp(50.0f)));
        ScrollView scrollView6 = new ScrollView(this);
        GridLayout gridLayout2 = new GridLayout(this);
        gridLayout2.setColumnCount(7);
        // Unfiltered copy handed to the search watcher, so each new query filters from the full
        // list rather than from the last result.
        ArrayList arrayList4 = new ArrayList<>(arrayList);
        filterGrid(gridLayout2, arrayList4, "");
        editText.addTextChangedListener(new SearchTextWatcher(this, gridLayout2, arrayList4, scrollView6));
        scrollView6.addView(gridLayout2);
        // Scroll listener for the grid's ScrollView; it receives the activity and that view.
        scrollView6.getViewTreeObserver().addOnScrollChangedListener(new GridScrollListener(this, scrollView6));
        linearLayout13.addView(scrollView6, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams12.setMargins(dp(16.0f), 0, 0, 0);
        linearLayout11.addView(linearLayout13, layoutParams12);
        viewGroupNewScreenLayout.addView(linearLayout11, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(viewGroupNewScreenLayout);
        scrollView6.post(new ChannelSwitchTask(this, scrollView6, 3));
        // If the list is empty, child 0 is the no-match message, which is not focusable.
        if (gridLayout2.getChildCount() > 0) {
            gridLayout2.getChildAt(0).requestFocus();
        }
    }

    /**
     * Accepts a background catalog result only while the token is current, the catalog screen is
     * showing, the key still names the open category and the activity is alive. Example: opening
     * category 5 and then 7 leaves a late result for 5 with a stale token and the wrong key, so it
     * is dropped.
     */
    public final void onCatalogLoaded(int i, String str, ArrayList arrayList) {
        if (i == this.loadToken && this.screen.equals("CATALOG") && str.equals(this.categoryType + ":" + this.selectedCategory) && !this.destroyed && !isFinishing() && !isDestroyed()) {
            TimestampedList timestampedList = new TimestampedList(arrayList);
            this.responseCache.put(str, timestampedList);
            // A result for the token whose cached copy is already on screen is cached but not
            // redrawn, so the grid and its scroll position stay put.
            if (i == this.appliedLoadToken) {
                return;
            }
            renderCategory(arrayList);
        }
    }

    /**
     * Rebuilds the grid from scratch for query str, matching titles case-insensitively with
     * Locale.US; an empty or blank query keeps every entry. Poster tracking is cleared because the
     * old image views are gone.
     */
    public final void filterGrid(GridLayout gridLayout, ArrayList arrayList, String str) {
        gridLayout.removeAllViews();
        this.posterViews.clear();
        this.loadedPosters.clear();
        String lowerCase = str.trim().toLowerCase(Locale.US);
        this.filteredItems = new ArrayList<>();
        for (ChannelEntry channelEntry : (ArrayList<ChannelEntry>) arrayList) {
            if (lowerCase.isEmpty() || channelEntry.name.toLowerCase(Locale.US).contains(lowerCase)) {
                this.filteredItems.add(channelEntry);
            }
        }
        // Paging restarts at zero, and gridView points at this grid so onGridScrolled can append
        // more pages to it.
        this.renderedCount = 0;
        this.gridView = gridLayout;
        appendGridPage(gridLayout);
    }

    /**
     * Adds at most seventy cells after those already built. Example: with 150 filtered titles,
     * three calls build 0..69, 70..139 and 140..149; further calls add nothing.
     */
    public final void appendGridPage(GridLayout gridLayout) {
        int iMin = Math.min(this.renderedCount + 70, this.filteredItems.size());
        while (this.renderedCount < iMin) {
            ArrayList arrayList = this.filteredItems;
            int i = this.renderedCount;
            this.renderedCount = i + 1;
            ChannelEntry channelEntry = (ChannelEntry) arrayList.get(i);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(dp(3.0f), dp(3.0f), dp(3.0f), dp(3.0f));
            linearLayout.setBackground(focusBackground(false));
            linearLayout.setClipToOutline(true);
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackground(roundedBox(-16643037, 10));
            frameLayout.setClipToOutline(true);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.poster_placeholder);
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            // Posters are not fetched here; the icon URL is stored as the tag and onGridScrolled
            // loads it once the cell becomes visible.
            imageView.setTag(channelEntry.icon);
            this.posterViews.add(imageView);
            if (this.recentMode) {
                // Stored progress is "position|duration".
                String[] parts = getSharedPreferences("recent_progress", 0)
                        .getString((this.categoryType.equals("SERIES") ? "SERIES:" : "MOVIES:") + channelEntry.id, "")
                        .split("\\|", -1);
                // Keys match the progressKey values set in startPlayback and playEpisode, so a
                // series shows the progress of its last watched episode. Example: 600000|2400000
                // gives 0.25. A missing entry, a duration of 0 or non-numeric parts give 0, and no
                // bar is drawn.
                float progressFraction;
                // Splitting with limit -1 keeps empty trailing parts, so a value like 5| still has
                // two parts and fails in parseLong rather than being skipped.
                if (parts.length != 2) {
                    progressFraction = 0.0f;
                } else {
                    try {
                        long position = Long.parseLong(parts[0]);
                        long duration = Long.parseLong(parts[1]);
                        if (duration > 0L) {
                            progressFraction = Math.max(0.0f, Math.min(1.0f, (float) position / duration));
                        } else {
                            progressFraction = 0.0f;
                        }
                    } catch (Exception e) {
                        progressFraction = 0.0f;
                    }
                }
                if (progressFraction > 0.0f) {
                    View view = new View(this);
                    view.setBackground(roundedBox(-821620448, 0));
                    frameLayout.addView(view, new FrameLayout.LayoutParams(-1, dp(5.0f), 80));
                    View view2 = new View(this);
                    view2.setBackground(roundedBox(-2841000, 0));
                    frameLayout.addView(view2, new FrameLayout.LayoutParams(0, dp(5.0f), 80));
                    // The fill width needs the frame's measured width, so it is set in a task
                    // posted after layout.
                    frameLayout.post(new ProgressWidthTask(this, view2, frameLayout, progressFraction));
                }
            }
            linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, dp(148.0f)));
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setGravity(16);
            setPaddingDp(linearLayout2, 6, 2, 6, 2);
            // A heart appears only for series marked as favourites, and the title is then padded
            // to sit clear of it.
            if (this.categoryType.equals("SERIES") && isFavouriteSeries(channelEntry.id)) {
                TextView textViewMakeTextView = makeTextView("\u2665\ufe0e", 15.0f, -1525424, true);
                textViewMakeTextView.setGravity(17);
                textViewMakeTextView.setContentDescription("Favourite");
                linearLayout2.addView(textViewMakeTextView, new LinearLayout.LayoutParams(dp(22.0f), dp(22.0f)));
            }
            TextView textViewMakeTextView2 = makeTextView(channelEntry.name, 12.0f, -1, true);
            textViewMakeTextView2.setMaxLines(2);
            if (this.categoryType.equals("SERIES") && isFavouriteSeries(channelEntry.id)) {
                setPaddingDp(textViewMakeTextView2, 5, 0, 0, 0);
            }
            linearLayout2.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(0, -1, 1.0f));
            linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, dp(42.0f)));
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = dp(124.0f);
            layoutParams.height = dp(196.0f);
            layoutParams.setMargins(dp(7.0f), dp(7.0f), dp(7.0f), dp(7.0f));
            gridLayout.addView(linearLayout, layoutParams);
            linearLayout.setOnFocusChangeListener(new FocusStyleListener(this, linearLayout, 4));
            linearLayout.setOnClickListener(new ChannelActionListener(this, linearLayout, channelEntry, 2));
            // Long press opens the recent-item action in recent mode and the series favourite
            // action for series; movie cells outside recent mode have no long-press action.
            if (this.recentMode) {
                linearLayout.setOnLongClickListener(new EntryLongClickListener(this, channelEntry, 3));
            } else if (this.categoryType.equals("SERIES")) {
                linearLayout.setOnLongClickListener(new EntryLongClickListener(this, channelEntry, 4));
            }
        }
        // Only true when nothing was added at all, which happens on the first page of an empty
        // result; later pages append to a grid that already has cells.
        if (gridLayout.getChildCount() == 0) {
            TextView textViewMakeTextView3 = makeTextView("No matching titles", 16.0f, -4599826, true);
            textViewMakeTextView3.setGravity(17);
            GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams();
            layoutParams2.width = dp(868.0f);
            layoutParams2.height = dp(100.0f);
            layoutParams2.setMargins(dp(7.0f), dp(24.0f), dp(7.0f), 0);
            gridLayout.addView(textViewMakeTextView3, layoutParams2);
        }
    }

    /**
     * Unfocused tiles get a diagonal gradient with a thin stroke; focused ones reuse the selected
     * selectorBox style.
     */
    public final GradientDrawable focusBackground(boolean z) {
        if (z) {
            return selectorBox(12, true);
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-15720637, -16379609});
        gradientDrawable.setCornerRadius(dp(14.0f));
        gradientDrawable.setStroke(dp(1.0f), -13544050);
        return gradientDrawable;
    }

    /**
     * Bold italic title text of the given size, painted with a vertical gradient that runs from
     * the top of the text to its size in pixels.
     */
    public final TextView buildVipTitle(int i) {
        TextView textViewMakeTextView = makeTextView("NOVAVIEW PLUS", i, -865672, true);
        textViewMakeTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        textViewMakeTextView.setLetterSpacing(0.05f);
        textViewMakeTextView.setGravity(17);
        textViewMakeTextView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, textViewMakeTextView.getTextSize(), -4946, -3831255, Shader.TileMode.CLAMP));
        return textViewMakeTextView;
    }

    public final void showHome() {
        // Clearing lastBackPress means the first back press on home only arms the exit, whatever
        // was pressed before.
        this.lastBackPress = -1L;
        releasePlayer();
        this.screen = "HOME";
        LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.logo);
        imageView.setContentDescription("NOVAVIEW PLUS");
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(0, dp(7.0f), 0, dp(7.0f));
        // Weights 20, 68 and 12 split the height between the logo, the menu grid and the expiry
        // line.
        linearLayoutNewScreenLayout.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 20.0f));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(dp(11.0f), 0, dp(11.0f), 0);
        LinearLayout linearLayoutBuildMenuItem = buildMenuItem(R.drawable.ic_live_tv, new ActivityUiTask(this, 9), "Live TV");
        LinearLayout linearLayoutBuildMenuItem2 = buildMenuItem(R.drawable.ic_movies, new ActivityUiTask(this, 11), "Movies");
        LinearLayout linearLayoutBuildMenuItem3 = buildMenuItem(R.drawable.ic_series, new ActivityUiTask(this, 13), "Series");
        LinearLayout linearLayoutBuildMenuItem4 = buildMenuItem(R.drawable.ic_change_playlist, new ActivityUiTask(this, 14), "Change Playlist");
        LinearLayout linearLayoutBuildMenuItem5 = buildMenuItem(R.drawable.ic_account, new ActivityUiTask(this, 15), "Account");
        LinearLayout linearLayoutBuildMenuItem6 = buildMenuItem(R.drawable.ic_settings, new ActivityUiTask(this, 17), "Settings");
        LinearLayout linearLayoutBuildMenuItem7 = buildMenuItem(R.drawable.ic_reload, new TaskRunner(this.sessionManager, 1), "Reload");
        LinearLayout linearLayoutBuildMenuItem8 = buildMenuItem(R.drawable.ic_exit, new ActivityUiTask(this, 1), "Exit");
        // live-first puts Live TV in its own column beside a column of Movies and Series over the
        // five small tiles; stacked adds a third column; gold and any other value give four
        // columns.
        if ("live-first".equals(this.layoutStyle)) {
            addColumn(linearLayout, 1.0f, linearLayoutBuildMenuItem);
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -1, 2.0f));
            addRow(linearLayout2, 1.3f, linearLayoutBuildMenuItem2, linearLayoutBuildMenuItem3);
            addRow(linearLayout2, 1.0f, linearLayoutBuildMenuItem4, linearLayoutBuildMenuItem5, linearLayoutBuildMenuItem6, linearLayoutBuildMenuItem7, linearLayoutBuildMenuItem8);
        } else if ("stacked".equals(this.layoutStyle)) {
            addColumn(linearLayout, 1.15f, linearLayoutBuildMenuItem);
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(0, -1, 1.65f));
            addRow(linearLayout3, 1.0f, linearLayoutBuildMenuItem2);
            addRow(linearLayout3, 1.0f, linearLayoutBuildMenuItem3);
            addRow(linearLayout3, 0.65f, linearLayoutBuildMenuItem6, linearLayoutBuildMenuItem7, linearLayoutBuildMenuItem8);
            addColumn(linearLayout, 1.0f, linearLayoutBuildMenuItem4, linearLayoutBuildMenuItem5);
        } else {
            addColumn(linearLayout, 1.0f, linearLayoutBuildMenuItem);
            addColumn(linearLayout, 1.0f, linearLayoutBuildMenuItem2);
            addColumn(linearLayout, 1.0f, linearLayoutBuildMenuItem3);
            addColumn(linearLayout, 1.15f, linearLayoutBuildMenuItem4, linearLayoutBuildMenuItem5, linearLayoutBuildMenuItem6, linearLayoutBuildMenuItem7, linearLayoutBuildMenuItem8);
        }
        linearLayoutNewScreenLayout.addView(linearLayout, new LinearLayout.LayoutParams(-1, 0, 68.0f));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setGravity(17);
        this.expiryLabel = makeTextView("", 14.0f, -865672, true);
        this.expiryLabel.setGravity(17);
        linearLayout4.addView(this.expiryLabel, new LinearLayout.LayoutParams(-1, -2));
        linearLayoutNewScreenLayout.addView(linearLayout4, new LinearLayout.LayoutParams(-1, 0, 12.0f));
        // Filled before setContentView so the label has its final text and visibility when first
        // drawn.
        updateExpiryLabel();
        setContentView(linearLayoutNewScreenLayout);
        linearLayoutBuildMenuItem.requestFocus();
    }

    /**
     * Only acts on home with the label built. The text appears when expiry is 1 to 7 days away: 1
     * gives Subscription expires in 1 day and 3 gives ... 3 days. Any other value hides the label.
     */
    public final void updateExpiryLabel() {
        if ("HOME".equals(this.screen) && this.expiryLabel != null) {
            long jD = this.sessionManager.daysUntilExpiry();
            String strJ;
            if (jD >= 1 && jD <= 7) {
                strJ = new StringBuilder("Subscription expires in ").append(jD).append(jD == 1 ? " day" : " days").toString();
            } else {
                strJ = "";
            }
            this.expiryLabel.setText(strJ);
            this.expiryLabel.setVisibility(strJ.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds one home tile with an icon and a label. Live TV, Movies and Series are primary tiles
     * and the rest secondary; the layout style then chooses orientation, icon size and text size.
     */
    public final LinearLayout buildMenuItem(int i, Runnable runnable, String str) {
        LinearLayout linearLayout = new LinearLayout(this);
        // Secondary means any label other than the three content entries.
        boolean secondary = !str.equals("Live TV") && !str.equals("Movies") && !str.equals("Series");
        // Compact applies to secondary tiles in live-first, and in stacked to every secondary tile
        // except Change Playlist and Account.
        boolean compact = secondary && ("live-first".equals(this.layoutStyle)
                || "stacked".equals(this.layoutStyle) && !str.equals("Change Playlist") && !str.equals("Account"));
        // Secondary tiles are horizontal unless compact; primary tiles are horizontal only in
        // stacked, and never Live TV. Example: Movies in stacked is horizontal, Live TV in stacked
        // is vertical.
        boolean horizontal = secondary ? !compact : "stacked".equals(this.layoutStyle) && !str.equals("Live TV");
        int iconHeight = 28;
        // Icon sizes in dp: secondary 28 by 28; primary 72 wide when horizontal, 112 when
        // vertical; primary height 100 when vertical and either not live-first or Live TV, else
        // 64. Example: Movies in gold is 112 by 100, Movies in live-first is 112 by 64.
        int iconWidth = secondary ? 28 : horizontal ? 72 : 112;
        if (!secondary) {
            boolean liveFirst = "live-first".equals(this.layoutStyle);
            iconHeight = 64;
            if ((!liveFirst || str.equals("Live TV")) && !horizontal) {
                iconHeight = 100;
            }
        }
        linearLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        linearLayout.setGravity(17);
        linearLayout.setPadding(dp(4.0f), dp(4.0f), dp(4.0f), dp(4.0f));
        linearLayout.setFocusable(true);
        linearLayout.setBackground(focusBackground(false));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(i);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Every icon except the two movie drawables is tinted with the theme colour.
        if (i != R.drawable.ic_movies && i != R.drawable.ic_movies_alt) {
            imageView.setColorFilter(-865672);
        }
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp(iconWidth), dp(iconHeight)));
        // Text size: 26 for primary tiles, 16 for secondary, 13 for compact secondary.
        TextView textViewMakeTextView = makeTextView(str, secondary ? compact ? 13 : 16 : 26.0f, -1, true);
        textViewMakeTextView.setPadding(horizontal ? dp(6.0f) : 0, horizontal ? 0 : dp(5.0f), 0, 0);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(horizontal ? -2 : -1, -2));
        linearLayout.setOnFocusChangeListener(new FocusStyleListener(this, linearLayout, 2));
        // The tile's action is the runnable passed in, wrapped in a click listener.
        linearLayout.setOnClickListener(new RunnableClickListener(runnable, 1));
        return linearLayout;
    }

    /**
     * Adds a vertical column of weight f and stacks the views in it with equal heights.
     */
    public final void addColumn(LinearLayout linearLayout, float f, View... viewArr) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, f);
        layoutParams.setMargins(dp(4.0f), 0, dp(4.0f), 0);
        linearLayout.addView(linearLayout2, layoutParams);
        for (View view : viewArr) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
            layoutParams2.setMargins(0, dp(4.0f), 0, dp(4.0f));
            linearLayout2.addView(view, layoutParams2);
        }
    }

    /**
     * Adds a horizontal row of height weight f and shares its width equally among the views.
     */
    public final void addRow(LinearLayout linearLayout, float f, View... viewArr) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, 0, f));
        for (View view : viewArr) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams.setMargins(dp(4.0f), dp(4.0f), dp(4.0f), dp(4.0f));
            linearLayout2.addView(view, layoutParams);
        }
    }

    /**
     * M3U screen: a refresh button above a list of m3uEntries. The player is released first
     * because this screen has no video.
     */
    public final void showM3uPlaylist() {
        releasePlayer();
        this.screen = "M3U";
        ViewGroup viewGroupNewScreenLayout = newScreenLayout();
        Button button = new Button(this);
        button.setText("Device & Refresh Playlist");
        button.setOnClickListener(new DoneClickListener(this, 2));
        viewGroupNewScreenLayout.addView(button, new LinearLayout.LayoutParams(-1, dp(52.0f)));
        ListView listView = new ListView(this);
        listView.setAdapter(new WhiteTextAdapter(this, android.R.layout.simple_list_item_1, this.m3uEntries));
        listView.setOnItemClickListener(new M3uItemClickListener(this));
        viewGroupNewScreenLayout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(viewGroupNewScreenLayout);
        listView.requestFocus();
    }

    /**
     * Records the channel, removes any no-signal overlay and restarts the 8 second hideSignal
     * timer.
     */
    public final void showChannelBanner(ChannelEntry channelEntry) {
        this.currentChannel = channelEntry;
        this.overlayVisible = false;
        this.signalHandler.removeCallbacks(this.hideSignal);
        if (this.signalOverlay != null) {
            this.rootOverlay.removeView(this.signalOverlay);
            this.signalOverlay = null;
        }
        this.signalHandler.postDelayed(this.hideSignal, 8000L);
    }

    public final void releasePlayer() {
        // Both counters are raised first so any load still in flight is treated as stale once the
        // player screen is gone.
        this.loadToken++;
        this.requestCounter++;
        this.uiHandler.removeCallbacks(this.hideChannelNumber);
        this.signalHandler.removeCallbacks(this.hideSignal);
        this.bannerHandler.removeCallbacks(this.hideBanner);
        resetPlayerState();
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }
        // The view is detached first, so it does not keep drawing a player that is about to be
        // released.
        if (this.playerView != null) {
            Player attachedPlayer = this.playerView.getPlayer();
            this.playerView.setPlayer(null);
            // A player attached to the view but no longer held in the field is stopped and
            // released here; when it is the field's player it is left for the block below, so one
            // player is never released twice.
            if (attachedPlayer != null && attachedPlayer != this.player) {
                // Stop and clear the detached player before releasing it.
                ExoPlayer previous = (ExoPlayer) attachedPlayer;
                previous.stop();
                previous.release();
            }
        }
        if (this.player != null) {
            ExoPlayer current = this.player;
            current.stop();
            this.player.release();
            this.player = null;
        }
        this.playerOpen = false;
        this.controlsVisible = false;
        this.currentChannel = null;
    }

    /**
     * Opens category channelEntry: raises loadToken, remembers the category, serves a cached movie
     * or series result when present, and otherwise starts the matching background load.
     */
    public final void openCatalogItem(ChannelEntry channelEntry) {
        int i;
        int i3 = this.loadToken + 1;
        this.loadToken = i3;
        String str = this.categoryType + ":" + channelEntry.id;
        // Only movies and series take a new request number here; for LIVE the old value is kept,
        // and the live branch takes its own number before starting its thread.
        if (this.categoryType.equals("MOVIES") || this.categoryType.equals("SERIES")) {
            i = this.requestCounter + 1;
            this.requestCounter = i;
        } else {
            i = this.requestCounter;
        }
        String id = channelEntry.id;
        this.selectedCategory = id;
        this.screen = "CATALOG";
        this.recentMode = false;
        if (this.categoryType.equals("SERIES")) {
            this.seriesFavouritesMode = false;
        }
        // Saved so a later renderCategory with no list reopens this category for the same type.
        if (this.categoryType.equals("MOVIES") || this.categoryType.equals("SERIES")) {
            getSharedPreferences("session", 0).edit().putString("last_catalog_category_" + this.categoryType, id).apply();
        }
        if (this.categoryType.equals("MOVIES") || this.categoryType.equals("SERIES")) {
            // Show cached results; refresh them in the background after five minutes.
            TimestampedList timestampedList = (TimestampedList) this.responseCache.get(str);
            // Key str is categoryType:id, the same key onCatalogLoaded checks against the open
            // category.
            if (timestampedList != null) {
                renderCategory(new ArrayList<>(timestampedList.items));
                // Example: cached at 1000000 ms and now 1200000 ms gives 200000, under the limit,
                // so no request is made.
                if (SystemClock.elapsedRealtime() - timestampedList.createdAt < 300000L) {
                    return;
                }
                // An old cached result was drawn; marking this token lets the refresh update the
                // cache without redrawing the grid.
                this.appliedLoadToken = i3;
            }
        }
        if (this.categoryType.equals("MOVIES")) {
            new Thread(new CatalogLoadTask(this, channelEntry, i, i3, str, 0)).start();
            return;
        }
        // Live categories reach this branch and load with ContentLoadTask in mode 1, passing the
        // category id.
        if (!this.categoryType.equals("SERIES")) {
            int i4 = ++this.requestCounter;
            new Thread(new ContentLoadTask(this, id, i4, 1)).start();
            return;
        }
        new Thread(new CatalogLoadTask(this, channelEntry, i, i3, str, 1)).start();
    }

    /**
     * Swaps the category with its neighbour i steps away and saves the order. Example: items A, B,
     * C with C moved by -1 become A, C, B, saved as A|C|B. A move past either end or an unknown
     * category does nothing.
     */
    public final void moveCategory(ChannelEntry channelEntry, int i) {
        int iIndexOf = this.items.indexOf(channelEntry);
        int i2 = iIndexOf + i;
        if (iIndexOf < 0 || i2 < 0 || i2 >= this.items.size()) {
            return;
        }
        Collections.swap(this.items, iIndexOf, i2);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ChannelEntry channelEntry2 = (ChannelEntry) it.next();
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(channelEntry2.id);
        }
        getSharedPreferences("category_order", 0).edit().putString("order_" + this.categoryType, sb.toString()).apply();
        // The redraw reuses whichever list is on screen: the live channels, the open catalog, or
        // with neither the category path of renderCategory.
        if (this.categoryType.equals("LIVE") && !this.liveChannels.isEmpty()) {
            renderCategory(new ArrayList<>(this.liveChannels));
        } else if (!this.catalogItems.isEmpty()) {
            renderCategory(new ArrayList<>(this.catalogItems));
        } else {
            renderCategory(null);
        }
    }

    /**
     * Dialog with move up, move down and done for one category. On the live screen it sits under
     * the preview, elsewhere it is centred; categories not in items are ignored.
     */
    public final void showReorderDialog(ChannelEntry channelEntry) {
        if (this.items.indexOf(channelEntry) < 0) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp(14.0f), dp(14.0f), dp(14.0f), dp(14.0f));
        GradientDrawable gradientDrawableRoundedBox = roundedBox(-234416341, 12);
        gradientDrawableRoundedBox.setStroke(dp(2.0f), -1525424);
        linearLayout.setBackground(gradientDrawableRoundedBox);
        TextView textViewMakeTextView = makeTextView("CATEGORY ORDER", 11.0f, -5653029, true);
        textViewMakeTextView.setGravity(16);
        setPaddingDp(textViewMakeTextView, 10, 0, 10, 6);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(30.0f)));
        TextView textViewMakeTextView2 = makeTextView("\u2191  MOVE UP", 16.0f, -1, true);
        textViewMakeTextView2.setGravity(16);
        setPaddingDp(textViewMakeTextView2, 14, 0, 12, 0);
        textViewMakeTextView2.setBackground(buttonBox(false));
        TextView textViewMakeTextView3 = makeTextView("\u2193  MOVE DOWN", 16.0f, -1, true);
        textViewMakeTextView3.setGravity(16);
        setPaddingDp(textViewMakeTextView3, 14, 0, 12, 0);
        textViewMakeTextView3.setBackground(buttonBox(false));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(54.0f));
        layoutParams.setMargins(0, dp(3.0f), 0, dp(3.0f));
        linearLayout.addView(textViewMakeTextView2, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, dp(54.0f));
        layoutParams2.setMargins(0, dp(3.0f), 0, 0);
        linearLayout.addView(textViewMakeTextView3, layoutParams2);
        TextView textViewMakeTextView4 = makeTextView("DONE", 14.0f, -1, true);
        textViewMakeTextView4.setGravity(17);
        textViewMakeTextView4.setBackground(buttonBox(false));
        textViewMakeTextView4.setFocusable(true);
        textViewMakeTextView4.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, dp(46.0f));
        layoutParams3.setMargins(0, dp(12.0f), 0, 0);
        linearLayout.addView(textViewMakeTextView4, layoutParams3);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(linearLayout);
        dialog.setCanceledOnTouchOutside(false);
        textViewMakeTextView2.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView2, 8));
        textViewMakeTextView3.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView3, 9));
        textViewMakeTextView4.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView4, 10));
        // One DeferredTask2 serves both move buttons and is also run once after the dialog is
        // shown.
        DeferredTask2 deferredTask2 = new DeferredTask2(this, channelEntry, textViewMakeTextView2, textViewMakeTextView3, 1);
        textViewMakeTextView2.setOnClickListener(new MoveCategoryClickListener(this, channelEntry, deferredTask2, 0));
        textViewMakeTextView3.setOnClickListener(new MoveCategoryClickListener(this, channelEntry, deferredTask2, 1));
        textViewMakeTextView4.setOnClickListener(new DialogDismissListener(dialog, 1));
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Placement needs a laid-out preview, so a width of 0 falls back to the centred
            // dialog.
            if (this.categoryType.equals("LIVE") && this.previewContainer != null && this.previewContainer.getWidth() > 0) {
                // Place the dialog below the preview, centred horizontally.
                int[] iArr2 = new int[2];
                this.previewContainer.getLocationOnScreen(iArr2);
                // Width is 260 dp, narrowed to the preview width minus 16 dp; i is the space from
                // the preview's bottom to the bottom of the window, less 20 dp.
                int iMin = Math.min(dp(260.0f), this.previewContainer.getWidth() - dp(16.0f));
                int i = getWindow().getDecorView().getHeight() - iArr2[1] - this.previewContainer.getHeight() - dp(20.0f);
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(iMin, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                // Height is the panel's height measured at the chosen width, cut to the free space
                // but never to less than 120 dp. Example at density 1: preview at 600,100 sized
                // 640 by 360 in a 720 px window gives width 260, free space 240, and a panel
                // measured at 200 stays 200.
                int iMin2 = Math.min(linearLayout.getMeasuredHeight(), Math.max(dp(120.0f), i));
                dialog.getWindow().setLayout(iMin, iMin2);
                dialog.getWindow().setGravity(51);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // Centres the dialog over the preview and places it 10 dp below it plus half the
                // unused space. Continuing the example: x = (640 - 260) / 2 + 600 = 790 and y = 20
                // + 10 + 100 + 360 = 490.
                attributes.x = (this.previewContainer.getWidth() - iMin) / 2 + iArr2[0];
                attributes.y = Math.max(0, (i - iMin2) / 2) + dp(10.0f) + iArr2[1] + this.previewContainer.getHeight();
                dialog.getWindow().setAttributes(attributes);
            } else {
                dialog.getWindow().setLayout(dp(260.0f), -2);
                dialog.getWindow().setGravity(17);
            }
        }
        deferredTask2.run();
        linearLayout.post(new UiTask(textViewMakeTextView2, textViewMakeTextView3, textViewMakeTextView4, 4));
    }

    /**
     * Builds the favourites list. Stored entries are id, name and icon joined by tabs, and
     * channel_order holds ids separated by newlines. Ordered favourites come first, the rest
     * follow in ChannelSorter order, and the merged order is saved back so new favourites keep
     * their place next time.
     */
    public final ArrayList loadFavouriteChannels() {
        ArrayList arrayList = new ArrayList<>();
        Iterator it = favouriteChannelIds().iterator();
        while (it.hasNext()) {
            String[] strArrSplit = ((String) it.next()).split("\\t", -1);
            // Entries with fewer than three tab-separated fields are skipped; favourites carry no
            // extension, so it is set empty.
            if (strArrSplit.length >= 3) {
                arrayList.add(new ChannelEntry(strArrSplit[0], strArrSplit[1], strArrSplit[2], ""));
            }
        }
        // Duplicate ids and blank lines in the stored order are dropped, and ids that are no
        // longer favourites find no match below.
        String string2 = getSharedPreferences("favorites", 0).getString("channel_order", "");
        ArrayList arrayList2 = new ArrayList<>();
        if (!string2.isEmpty()) {
            for (String str : string2.split("\\n")) {
                if (!str.isEmpty() && !arrayList2.contains(str)) {
                    arrayList2.add(str);
                }
            }
        }
        ArrayList arrayList3 = new ArrayList<>();
        for (String str2 : (ArrayList<String>) arrayList2) {
            for (ChannelEntry channelEntry : (ArrayList<ChannelEntry>) arrayList) {
                if (channelEntry.id.equals(str2)) {
                    arrayList3.add(channelEntry);
                    break;
                }
            }
        }
        ArrayList arrayList4 = new ArrayList<>();
        // Collects the favourites that the saved order does not mention. Example: favourites A, B,
        // C with order C then X gives C first, and A and B sorted after it.
        outer:
        for (ChannelEntry channelEntry2 : (ArrayList<ChannelEntry>) arrayList) {
            for (ChannelEntry ordered : (ArrayList<ChannelEntry>) arrayList3) {
                if (ordered.id.equals(channelEntry2.id)) {
                    continue outer;
                }
            }
            arrayList4.add(channelEntry2);
        }
        Collections.sort(arrayList4, new ChannelSorter(0));
        arrayList3.addAll(arrayList4);
        saveChannelOrder(arrayList3);
        return arrayList3;
    }

    /**
     * Writes channel ids joined by newlines, the format loadFavouriteChannels reads.
     */
    public final void saveChannelOrder(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ChannelEntry channelEntry = (ChannelEntry) it.next();
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(channelEntry.id);
        }
        getSharedPreferences("favorites", 0).edit().putString("channel_order", sb.toString()).apply();
    }

    /**
     * A view can have only one parent, so playerView is removed from the full-screen overlay or an
     * old frame before it joins the preview.
     */
    public final void attachPreview() {
        if (this.playerView != null && this.previewContainer != null) {
            if (this.playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
            }
            this.previewContainer.addView(this.playerView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Switches the live list to full-screen video: playerView goes to index 0 of the overlay,
     * under the dim layer, the panel is hidden and the dim layer switches to its other colour. It
     * needs both the panel and a player, or it does nothing.
     */
    public final void showVideoOverlay() {
        if (this.categoryPanel == null || this.player == null) {
            return;
        }
        if (this.playerView != null && this.rootOverlay != null) {
            if (this.playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.playerView.getParent()).removeView(this.playerView);
            }
            this.rootOverlay.addView(this.playerView, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        this.categoryPanel.setVisibility(View.GONE);
        if (this.dimOverlay != null) {
            this.dimOverlay.setBackgroundColor(570425344);
        }
        // From here up and down zap channels and OK brings the list back.
        this.controlsVisible = true;
        if (this.currentChannel != null) {
            showLiveBanner(this.currentChannel);
        }
    }

    /**
     * Short Android toast.
     */
    public final void toast(String str) {
        Toast.makeText(this, str, 0).show();
    }

    /**
     * Matches by id plus a tab, so id 12 does not match a stored entry for id 123.
     */
    public final boolean isFavouriteChannel(String str) {
        for (String entry : (HashSet<String>) favouriteChannelIds()) {
            if (entry.startsWith(str + "\t")) {
                return true;
            }
        }
        return false;
    }

    public final boolean isFavouriteSeries(String str) {
        for (String entry : (HashSet<String>) seriesFavourites()) {
            if (entry.startsWith(str + "\t")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a copy, because the set returned by SharedPreferences must not be changed; callers
     * edit the copy and store it back.
     */
    public final HashSet seriesFavourites() {
        Set stringSet = getSharedPreferences("series_favorites", 0).getStringSet("series", new HashSet<>());
        return new HashSet<>(stringSet);
    }

    /**
     * Series favourites use the same tab format as channels, with an optional fourth field for the
     * extension that defaults to 0; entries with fewer than three fields are skipped and the rest
     * are sorted by ChannelSorter.
     */
    public final ArrayList loadFavouriteSeries() {
        ArrayList arrayList = new ArrayList<>();
        for (String entry : (HashSet<String>) seriesFavourites()) {
            String[] strArrSplit = entry.split("\\t", -1);
            if (strArrSplit.length >= 3) {
                arrayList.add(new ChannelEntry(strArrSplit[0], strArrSplit[1], strArrSplit[2], strArrSplit.length >= 4 ? strArrSplit[3] : "0"));
            }
        }
        Collections.sort(arrayList, new ChannelSorter(0));
        return arrayList;
    }

    /**
     * Solid colour with a corner radius in dp; each call makes a new drawable, so callers can add
     * a stroke without affecting others.
     */
    public final GradientDrawable roundedBox(int i, int i2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(dp(i2));
        return gradientDrawable;
    }

    /**
     * Selected boxes get a thicker 3 dp stroke in a different colour; unselected ones get 1 dp.
     */
    public final GradientDrawable selectorBox(int i, boolean z) {
        GradientDrawable gradientDrawableRoundedBox = roundedBox(z ? -14665896 : -15457220, i);
        gradientDrawableRoundedBox.setStroke(dp(z ? 3.0f : 1.0f), z ? -10929 : -4879293);
        return gradientDrawableRoundedBox;
    }

    /**
     * Unselected buttons use a diagonal gradient with a thin stroke; selected ones reuse
     * selectorBox.
     */
    public final GradientDrawable buttonBox(boolean z) {
        if (z) {
            return selectorBox(12, true);
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-15655368, -16182488});
        gradientDrawable.setCornerRadius(dp(10.0f));
        gradientDrawable.setStroke(dp(1.0f), -13613459);
        return gradientDrawable;
    }

    public final LinearLayout newScreenLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.background);
        return linearLayout;
    }

    /**
     * Converts dp to pixels by display density and truncates. Example: at density 1.5, dp(42)
     * gives 63 and dp(1) gives 1.
     */
    public final int dp(float f) {
        return (int) (f * getResources().getDisplayMetrics().density);
    }

    /**
     * Every text view made here is also vertically centred, so callers only set gravity when they
     * want something else.
     */
    public final TextView makeTextView(String str, float f, int i, boolean z) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(f);
        textView.setTextColor(i);
        textView.setTypeface(null, z ? Typeface.BOLD : Typeface.NORMAL);
        textView.setGravity(16);
        return textView;
    }

    /**
     * StateListDrawable uses the first state set that matches, and an empty set matches any state,
     * so the focused box is added before the plain one.
     */
    public final TextView makeDialogButton(String str) {
        TextView textViewMakeTextView = makeTextView(str, 15.0f, -1, true);
        textViewMakeTextView.setGravity(17);
        textViewMakeTextView.setFocusable(true);
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (boolean z : new boolean[]{true, false}) {
            GradientDrawable gradientDrawableSelectorBox = selectorBox(24, z);
            int[] iArr = new int[0];
            if (z) {
                iArr = new int[]{android.R.attr.state_focused};
            }
            stateListDrawable.addState(iArr, gradientDrawableSelectorBox);
        }
        textViewMakeTextView.setBackground(stateListDrawable);
        return textViewMakeTextView;
    }

    /**
     * Error screen with a message and a RETRY button that runs the given runnable; the button
     * takes focus so OK retries at once.
     */
    public final void showErrorRetry(String str, Runnable runnable) {
        ViewGroup viewGroupNewScreenLayout = newScreenLayout();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(1);
        linearLayout.setPadding(dp(32.0f), dp(28.0f), dp(32.0f), dp(28.0f));
        linearLayout.setBackground(roundedBox(-385411797, 12));
        TextView textViewMakeTextView = makeTextView("!", 34.0f, -10929, true);
        textViewMakeTextView.setGravity(17);
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(54.0f)));
        TextView textViewMakeTextView2 = makeTextView(str, 19.0f, -1, true);
        textViewMakeTextView2.setGravity(17);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(48.0f)));
        TextView textViewMakeTextView3 = makeTextView("Check your internet connection and try again.", 14.0f, -4599826, false);
        textViewMakeTextView3.setGravity(17);
        linearLayout.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(38.0f)));
        TextView textViewMakeTextView4 = makeTextView("RETRY", 16.0f, -1, true);
        textViewMakeTextView4.setGravity(17);
        textViewMakeTextView4.setFocusable(true);
        textViewMakeTextView4.setFocusableInTouchMode(true);
        textViewMakeTextView4.setBackground(selectorBox(12, true));
        textViewMakeTextView4.setOnClickListener(new RunnableClickListener(runnable, 0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(190.0f), dp(52.0f));
        layoutParams.gravity = 17;
        layoutParams.setMargins(0, dp(16.0f), 0, 0);
        linearLayout.addView(textViewMakeTextView4, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dp(560.0f), dp(270.0f));
        layoutParams2.gravity = 17;
        viewGroupNewScreenLayout.addView(linearLayout, layoutParams2);
        setContentView(viewGroupNewScreenLayout);
        textViewMakeTextView4.requestFocus();
    }

    /**
     * Starts playback for an entry. Series without z open the details loader, z means live and
     * opens the tuning screen with a muted player, and everything else plays as a movie.
     */
    public final void startPlayback(ChannelEntry channelEntry, boolean z) {
        if (this.destroyed || isFinishing() || isDestroyed()) {
            return;
        }
        // The raised loadToken marks any catalog result still in flight for the previous screen as
        // stale.
        if (this.categoryType.equals("SERIES") && !z) {
            this.loadToken++;
            this.screen = "DETAILS";
            LinearLayout linearLayoutNewScreenLayout = newScreenLayout();
            TextView textViewMakeTextView = makeTextView("Loading series details...", 20.0f, -1, true);
            textViewMakeTextView.setGravity(17);
            linearLayoutNewScreenLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
            setContentView(linearLayoutNewScreenLayout);
            new Thread(new SeriesDetailsLoader(this, channelEntry, 2)).start();
            return;
        }
        // Choosing a live channel saves it as the remembered channel under the current category
        // before tuning.
        if (z) {
            this.lastLiveChannel = channelEntry.id;
            this.lastLiveCategory = this.selectedCategory;
            getSharedPreferences("session", 0).edit().putString("last_live_channel", this.lastLiveChannel).putString("last_live_category", this.lastLiveCategory).apply();
            this.screen = "LIVE_PLAYER";
            this.playerOpen = true;
            String str = this.baseUrl + "/live/" + this.username + "/" + this.password + "/" + channelEntry.id + ".ts";
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(-16643037);
            this.rootOverlay = frameLayout;
            this.uiHandler.removeCallbacks(this.hideChannelNumber);
            this.channelDigits = "";
            this.channelNumberView = null;
            PlayerView videoView = new PlayerView(this);
            videoView.setUseController(false);
            frameLayout.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            FrameLayout frameLayout2 = new FrameLayout(this);
            View view = new View(this);
            view.setBackgroundColor(-150532061);
            frameLayout2.addView(view, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(17);
            linearLayout.setPadding(dp(34.0f), dp(24.0f), dp(34.0f), dp(28.0f));
            linearLayout.setBackground(roundedBox(-184085205, 16));
            TextView textViewBuildVipTitle = buildVipTitle(24);
            linearLayout.addView(textViewBuildVipTitle, new LinearLayout.LayoutParams(-1, dp(64.0f)));
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setVisibility(View.GONE);
            // The colour strip starts hidden; it is one of the views handed to NoSignalUpdater.
            for (int i : new int[]{-1, -9184, -16717344, -13051100, -1623579, -2153418, -15314979}) {
                View view3 = new View(this);
                view3.setBackgroundColor(i);
                linearLayout3.addView(view3, new LinearLayout.LayoutParams(0, dp(12.0f), 1.0f));
            }
            linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(-1, dp(12.0f)));
            TextView textViewMakeTextView2 = makeTextView("TUNING CHANNEL", 13.0f, -5653029, true);
            textViewMakeTextView2.setGravity(17);
            linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(30.0f)));
            TextView textViewMakeTextView3 = makeTextView(channelEntry.name, 22.0f, -1, true);
            textViewMakeTextView3.setGravity(17);
            textViewMakeTextView3.setSingleLine(true);
            textViewMakeTextView3.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(48.0f)));
            TextView textViewMakeTextView4 = makeTextView("Stabilising picture and sound", 14.0f, -4599826, false);
            textViewMakeTextView4.setGravity(17);
            linearLayout.addView(textViewMakeTextView4, new LinearLayout.LayoutParams(-1, dp(32.0f)));
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(-5653029));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(38.0f), dp(38.0f));
            layoutParams.gravity = 17;
            layoutParams.topMargin = dp(10.0f);
            linearLayout.addView(progressBar, layoutParams);
            frameLayout2.addView(linearLayout, new FrameLayout.LayoutParams(dp(500.0f), dp(280.0f), 17));
            frameLayout.addView(frameLayout2, new FrameLayout.LayoutParams(-1, -1));
            setContentView(frameLayout);
            // One-element arrays act as mutable flags shared by the watcher and the timeout task;
            // the second array goes to both.
            boolean[] zArr = {false};
            boolean[] zArr2 = {false};
            boolean[] zArr3 = {false};
            long jElapsedRealtime = SystemClock.elapsedRealtime();
            NoSignalUpdater tuningStatusTask = new NoSignalUpdater(this, frameLayout2, view, linearLayout, textViewBuildVipTitle, linearLayout3, textViewMakeTextView2, textViewMakeTextView3, textViewMakeTextView4, progressBar);
            // timeoutTask is posted 8 seconds after play starts and is also handed to the watcher
            // together with the start time.
            UiTask timeoutTask = new UiTask(this, zArr2, tuningStatusTask, 5);
            (this.player = new ExoPlayer.Builder(this).build()).setVolume(0.0f);
            videoView.setPlayer(this.player);
            PlaybackStartWatcher playbackStartWatcher = new PlaybackStartWatcher(this, zArr, zArr2, zArr3, jElapsedRealtime, frameLayout2, textViewMakeTextView4, timeoutTask, tuningStatusTask);
            this.player.addListener(playbackStartWatcher);
            this.player.setMediaItem(MediaItem.fromUri(Uri.parse(str)));
            this.player.prepare();
            this.player.play();
            frameLayout2.postDelayed(timeoutTask, 8000L);
            return;
        }
        // Only movies are added to recent items and get a progress key here; episodes set theirs
        // in playEpisode.
        if (this.categoryType.equals("MOVIES")) {
            addRecentItem(channelEntry);
            this.progressKey = "MOVIES:" + channelEntry.id;
        }
        this.screen = "PLAYER";
        // A missing or empty extension falls back to mp4.
        String str2 = (channelEntry.extension != null && !channelEntry.extension.isEmpty()) ? channelEntry.extension : "mp4";
        startMoviePlayer(this.baseUrl + "/movie/" + this.username + "/" + this.password + "/" + channelEntry.id + "." + str2);
    }

    public final void showLiveBanner(ChannelEntry channelEntry) {
        // Shown only while video is full screen in the live list or on the live player screen;
        // otherwise nothing happens.
        if (this.rootOverlay == null || (!this.controlsVisible && !"LIVE_PLAYER".equals(this.screen))) {
            return;
        }
        // Any earlier banner and its timers are removed first, so one banner exists at a time.
        hideLiveBanner();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(16);
        linearLayout.setPadding(dp(12.0f), dp(8.0f), dp(16.0f), dp(8.0f));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-183228602, -183756495, -184153322});
        gradientDrawable.setCornerRadius(dp(12.0f));
        gradientDrawable.setStroke(dp(1.0f), -4879293);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setElevation(dp(16.0f));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(dp(5.0f), dp(5.0f), dp(5.0f), dp(5.0f));
        imageView.setBackground(roundedBox(-16179904, 8));
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp(62.0f), dp(62.0f)));
        loadPoster(channelEntry.icon, imageView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(16);
        setPaddingDp(linearLayout2, 14, 0, 12, 0);
        linearLayout2.addView(makeTextView("LIVE NOW", 10.0f, -1525424, true), new LinearLayout.LayoutParams(-1, dp(20.0f)));
        linearLayout2.addView(makeTextView(channelEntry.name, 18.0f, -1, true), new LinearLayout.LayoutParams(-1, dp(34.0f)));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -1, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setGravity(17);
        TextView textViewMakeTextView3 = makeTextView("SIGNAL", 10.0f, -1, true);
        textViewMakeTextView3.setGravity(17);
        linearLayout3.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(20.0f)));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackground(roundedBox(1712464183, 3));
        View view = new View(this);
        view.setBackground(roundedBox(-1525424, 3));
        frameLayout.addView(view, new FrameLayout.LayoutParams(dp(82.0f), dp(10.0f), 19));
        linearLayout3.addView(frameLayout, new LinearLayout.LayoutParams(dp(104.0f), dp(12.0f)));
        linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(dp(116.0f), -1));
        // Width is 720 dp, narrowed on small screens to the screen width minus 42 dp. Example at
        // density 1: a 640 px wide screen gives 598.
        int iMin = Math.min(dp(720.0f), getResources().getDisplayMetrics().widthPixels - dp(42.0f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iMin, dp(82.0f), 81);
        this.rootOverlay.addView(linearLayout, layoutParams);
        this.liveBanner = linearLayout;
        linearLayout.setAlpha(0.0f);
        linearLayout.animate().alpha(1.0f).setDuration(220L).start();
        // Animates the signal bar between 52 and 98 dp, 850 ms each way, repeating until
        // cancelled.
        this.pulseAnimator = ValueAnimator.ofInt(dp(52.0f), dp(98.0f));
        this.pulseAnimator.setDuration(850L);
        this.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.pulseAnimator.addUpdateListener(new AnimatorUpdater(0, view));
        this.pulseAnimator.start();
        // Timer for the banner, restarted on each banner and cancelled by hideLiveBanner and
        // releasePlayer.
        this.bannerHandler.postDelayed(this.hideBanner, 5000L);
    }

    /**
     * Cancels the banner timer and animator and removes the banner view from whatever parent holds
     * it.
     */
    public final void hideLiveBanner() {
        this.bannerHandler.removeCallbacks(this.hideBanner);
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }
        if (this.liveBanner != null && (this.liveBanner.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.liveBanner.getParent()).removeView(this.liveBanner);
        }
        this.liveBanner = null;
    }

    /**
     * Replaces any previous no-signal overlay with a full-size one listing the channel, with RETRY
     * CHANNEL and NEXT CHANNEL buttons; the pending signal timer is cancelled even when there is
     * no overlay to draw on.
     */
    public final void showNoSignal(ChannelEntry channelEntry) {
        this.signalHandler.removeCallbacks(this.hideSignal);
        if (this.rootOverlay == null) {
            return;
        }
        if (this.signalOverlay != null) {
            this.rootOverlay.removeView(this.signalOverlay);
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(-150665456);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(17);
        linearLayout.setPadding(dp(34.0f), dp(26.0f), dp(34.0f), dp(28.0f));
        linearLayout.setBackground(roundedBox(-116847594, 10));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        int[] colorBars = {-1, -9184, -16717344, -13051100, -1623579, -2153418, -15314979};
        for (int i : colorBars) {
            View view = new View(this);
            view.setBackgroundColor(i);
            linearLayout2.addView(view, new LinearLayout.LayoutParams(0, dp(14.0f), 1.0f));
        }
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, dp(14.0f)));
        TextView textViewMakeTextView = makeTextView("NO SIGNAL FOUND", 22.0f, -1, true);
        textViewMakeTextView.setGravity(17);
        textViewMakeTextView.setPadding(0, dp(18.0f), 0, dp(6.0f));
        linearLayout.addView(textViewMakeTextView, new LinearLayout.LayoutParams(-1, dp(54.0f)));
        TextView textViewMakeTextView2 = makeTextView(channelEntry.name, 18.0f, -5653029, true);
        textViewMakeTextView2.setGravity(17);
        textViewMakeTextView2.setSingleLine(true);
        textViewMakeTextView2.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(textViewMakeTextView2, new LinearLayout.LayoutParams(-1, dp(38.0f)));
        TextView textViewMakeTextView3 = makeTextView("This channel is temporarily unavailable", 14.0f, -4599826, false);
        textViewMakeTextView3.setGravity(17);
        linearLayout.addView(textViewMakeTextView3, new LinearLayout.LayoutParams(-1, dp(32.0f)));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setGravity(17);
        linearLayout3.setPadding(0, dp(12.0f), 0, 0);
        TextView textViewMakeTextView4 = makeTextView("RETRY CHANNEL", 14.0f, -1, true);
        textViewMakeTextView4.setGravity(17);
        textViewMakeTextView4.setFocusable(true);
        textViewMakeTextView4.setFocusableInTouchMode(true);
        textViewMakeTextView4.setBackground(selectorBox(12, true));
        TextView textViewMakeTextView5 = makeTextView("NEXT CHANNEL", 14.0f, -1, true);
        textViewMakeTextView5.setGravity(17);
        textViewMakeTextView5.setFocusable(true);
        textViewMakeTextView5.setFocusableInTouchMode(true);
        textViewMakeTextView5.setBackground(buttonBox(false));
        textViewMakeTextView4.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView4, 12));
        textViewMakeTextView5.setOnFocusChangeListener(new BackgroundFocusListener(this, textViewMakeTextView5, 13));
        // Retry uses the entry click listener with index 3 for this channel; next uses
        // DoneClickListener with index 6.
        textViewMakeTextView4.setOnClickListener(new EntryClickListener(this, channelEntry, 3));
        textViewMakeTextView5.setOnClickListener(new DoneClickListener(this, 6));
        linearLayout3.addView(textViewMakeTextView4, new LinearLayout.LayoutParams(dp(190.0f), dp(48.0f)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(190.0f), dp(48.0f));
        layoutParams.leftMargin = dp(14.0f);
        linearLayout3.addView(textViewMakeTextView5, layoutParams);
        linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(-1, dp(60.0f)));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        for (int i2 : colorBars) {
            View view2 = new View(this);
            view2.setBackgroundColor(i2);
            linearLayout4.addView(view2, new LinearLayout.LayoutParams(0, dp(14.0f), 1.0f));
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, dp(14.0f));
        layoutParams2.topMargin = dp(14.0f);
        linearLayout.addView(linearLayout4, layoutParams2);
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(dp(570.0f), dp(324.0f), 17));
        this.rootOverlay.addView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
        this.signalOverlay = frameLayout;
        // Focus is posted so it lands after the overlay is laid out.
        textViewMakeTextView4.post(new FocusTask(textViewMakeTextView4, 1));
    }

    /**
     * Moves i channels through liveChannels and wraps at both ends; only works with a player on a
     * live screen.
     */
    public final void zapChannel(int i) {
        if (this.player == null || !(this.screen.equals("LIVE_LIST") || this.screen.equals("LIVE_PLAYER"))) {
            return;
        }
        if (this.liveChannels.isEmpty()) {
            return;
        }
        // Looks up the remembered channel; if it is not found the search starts from index 0.
        int i2 = 0;
        while (true) {
            if (i2 >= this.liveChannels.size()) {
                i2 = 0;
                break;
            } else if (((ChannelEntry) this.liveChannels.get(i2)).id.equals(this.lastLiveChannel)) {
                break;
            } else {
                i2++;
            }
        }
        // Adding the size before the modulo keeps the index positive. Example: 5 channels at index
        // 0 with i = -1 gives (0 - 1 + 5) % 5 = 4, the last channel.
        ChannelEntry channelEntry = (ChannelEntry) this.liveChannels.get(((i2 + i) + this.liveChannels.size()) % this.liveChannels.size());
        this.lastLiveChannel = channelEntry.id;
        getSharedPreferences("session", 0).edit().putString("last_live_channel", this.lastLiveChannel).putString("last_live_category", this.selectedCategory).apply();
        String str = this.baseUrl + "/live/" + this.username + "/" + this.password + "/" + channelEntry.id + ".ts";
        this.player.setMediaItem(MediaItem.fromUri(Uri.parse(str)));
        this.player.prepare();
        this.player.play();
        showChannelBanner(channelEntry);
        showLiveBanner(channelEntry);
    }

    /**
     * Turns the episodes object, whose keys are seasons and whose values are arrays, into
     * StreamInfo entries sorted by EpisodeComparator. Null gives an empty list, and keys whose
     * value is not an array are skipped.
     */
    public final ArrayList parseEpisodes(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList<>();
        if (jSONObject == null) {
            return arrayList;
        }
        Iterator<String> itKeys = jSONObject.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray(next);
            if (jSONArrayOptJSONArray == null) {
                continue;
            }
            for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    JSONObject jSONObjectOptJSONObject2 = jSONObjectOptJSONObject.optJSONObject("info");
                    String image = jSONObjectOptJSONObject2 == null ? "" : jSONObjectOptJSONObject2.optString("movie_image");
                    String strUnescapeJson = unescapeJson(jSONObjectOptJSONObject.optString("title"));
                    String strOptString = jSONObjectOptJSONObject.optString("episode_num");
                    if (!strOptString.isEmpty()) {
                        // Titles get a zero-padded episode prefix: episode_num 3 and title Pilot
                        // give E03  Pilot.
                        strUnescapeJson = String.format("E%02d  %s", Integer.valueOf(parseIntDigits(strOptString)), strUnescapeJson);
                    }
                    String strOptString2 = jSONObjectOptJSONObject.optString("id");
                    String strOptString3 = jSONObjectOptJSONObject.optString("container_extension", "mp4");
                    // Episodes without an id are left out, since the id forms the stream URL.
                    if (!strOptString2.isEmpty()) {
                        String imageUrl = unescapeJson(image);
                        StreamInfo streamInfo = new StreamInfo();
                        streamInfo.id = strOptString2;
                        streamInfo.title = strUnescapeJson;
                        streamInfo.extension = strOptString3;
                        streamInfo.image = imageUrl;
                        streamInfo.season = next;
                        arrayList.add(streamInfo);
                    }
                }
            }
        }
        Collections.sort(arrayList, new EpisodeComparator(this));
        return arrayList;
    }

    /**
     * Returns a copy of the stored hidden set for type str, empty when none was saved.
     */
    public final HashSet hiddenCategories(String str) {
        return new HashSet<>(getSharedPreferences("hidden_categories", 0).getStringSet("hidden_" + str, new HashSet<>()));
    }

    /**
     * Handles grid scrolling: appends the next page near the bottom and starts downloads for
     * posters that just came into view.
     */
    public final void onGridScrolled(ScrollView scrollView) {
        // Load the next page when close to the bottom of the grid.
        if (scrollView.getChildCount() > 0 && scrollView.getChildAt(0) == this.gridView && this.renderedCount < this.filteredItems.size()) {
            // Only the current grid and only while items remain unbuilt.
            int scrollY = scrollView.getScrollY();
            // Appends when the visible bottom is within 250 dp of the grid's end. Example at
            // density 1: height 600, scroll 1200 and grid height 2000 give 1800 against 1750, so a
            // page is added.
            if (scrollView.getHeight() + scrollY >= this.gridView.getHeight() - dp(250.0f)) {
                appendGridPage(this.gridView);
            }
        }
        // Load posters that became visible.
        Rect rect = new Rect();
        // A poster counts as visible when any part of it is on screen; it is marked before loading
        // so it is requested only once.
        for (ImageView imageView : (ArrayList<ImageView>) this.posterViews) {
            if (!this.loadedPosters.contains(imageView) && imageView.getGlobalVisibleRect(rect)) {
                this.loadedPosters.add(imageView);
                Object tag = imageView.getTag();
                if (tag instanceof String) {
                    loadPoster((String) tag, imageView);
                }
            }
        }
    }

    /**
     * Without an M3U playlist every type loads its categories; with one, only Live works and shows
     * the M3U list.
     */
    public final void openCategory(String str) {
        if (this.m3uEntries == null) {
            refreshCategories(str);
        } else if ("LIVE".equals(str)) {
            showM3uPlaylist();
        } else {
            toast("This M3U playlist is available under Live.");
        }
    }

    /**
     * Plays one episode of currentSeries and records its season and id, so returning to details
     * reselects it.
     */
    public final void playEpisode(StreamInfo streamInfo) {
        if (!this.destroyed && !isFinishing() && !isDestroyed()) {
            this.seriesLoading = false;
            this.selectedSeason = streamInfo.season;
            String episodeId = this.selectedEpisodeId = streamInfo.id;
            // The series, not the episode, goes into recent items, and progress is stored per
            // series.
            addRecentItem(this.currentSeries);
            this.progressKey = "SERIES:" + this.currentSeries.id;
            this.screen = "EPISODE_PLAYER";
            // The previous player is released before startMoviePlayer builds the next one.
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            resetPlayerState();
            String extension = streamInfo.extension;
            String ext = extension == null || extension.isEmpty() ? "mp4" : extension;
            startMoviePlayer(this.baseUrl + "/series/" + this.username + "/" + this.password + "/" + episodeId + "." + ext);
        }
    }

    /**
     * Picks a live channel from the list: remembers it, switches the existing player to its
     * stream, then shows the video full screen.
     */
    public final void switchToChannel(ChannelEntry channelEntry) {
        this.lastLiveChannel = channelEntry.id;
        this.lastLiveCategory = this.favouritesMode ? "FAVOURITES" : this.selectedCategory;
        getSharedPreferences("session", 0).edit().putString("last_live_channel", this.lastLiveChannel).putString("last_live_category", this.lastLiveCategory).apply();
        if (this.player != null) {
            String str = this.baseUrl + "/live/" + this.username + "/" + this.password + "/" + channelEntry.id + ".ts";
            this.player.setMediaItem(MediaItem.fromUri(Uri.parse(str)));
            this.player.prepare();
            this.player.play();
        }
        showChannelBanner(channelEntry);
        // showVideoOverlay also draws the live banner from the currentChannel set just above.
        showVideoOverlay();
    }

    /**
     * Shows the poster at str in imageView: cached bitmaps are set at once, others are fetched on
     * networkExecutor. Null or blank URLs leave the view as it is.
     */
    public final void loadPoster(String str, ImageView imageView) {
        if (str != null && !str.trim().isEmpty()) {
            // Unescapes the URL, and a value starting with two slashes gets https: in front.
            String url = unescapeJson(str.trim()).replace("\\/", "/");
            if (url.startsWith("//")) {
                url = "https:".concat(url);
            }
            Bitmap bitmap = (Bitmap) this.imageCache.get(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            // The download task receives the activity, the URL and the target view.
            this.networkExecutor.execute(new UiTask(this, url, imageView, 3));
        }
    }

    /**
     * Reads recent items of the current type, drops those older than sixty days beyond the first
     * sixty kept, and writes the pruned list back.
     */
    public final ArrayList loadRecentItems() {
        ArrayList arrayList = new ArrayList<>();
        String key = "recent_" + this.categoryType;
        try {
            JSONArray stored = new JSONArray(getSharedPreferences("recent", 0).getString(key, "[]"));
            JSONArray kept = new JSONArray();
            long currentTimeMillis = System.currentTimeMillis();
            // Keep at most 60 entries watched within the last 60 days.
            for (int i = 0; i < stored.length() && kept.length() < 60; i++) {
                JSONObject jSONObject = stored.optJSONObject(i);
                if (jSONObject != null) {
                    // An entry without watchedAt is treated as watched now and stamped, so it
                    // expires sixty days after it was first read.
                    long watchedAt = jSONObject.optLong("watchedAt", currentTimeMillis);
                    if (currentTimeMillis - watchedAt <= 5184000000L) {
                        jSONObject.put("watchedAt", watchedAt);
                        kept.put(jSONObject);
                        arrayList.add(new ChannelEntry(jSONObject.optString("id"), jSONObject.optString("name"), jSONObject.optString("icon"), jSONObject.optString("ext")));
                    }
                }
            }
            // On a parse failure the catch skips this write, leaving stored data untouched, and
            // the items read so far are returned.
            getSharedPreferences("recent", 0).edit().putString(key, kept.toString()).apply();
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Puts the entry at the front of its type's recent list. Example: stored B, A, C with A added
     * gives A, B, C. Only movies and series are recorded; null or other types do nothing.
     */
    public final void addRecentItem(ChannelEntry channelEntry) {
        if (channelEntry != null) {
            String id = channelEntry.id;
            if (this.categoryType.equals("MOVIES") || this.categoryType.equals("SERIES")) {
                String key = "recent_" + this.categoryType;
                JSONArray stored;
                try {
                    stored = new JSONArray(getSharedPreferences("recent", 0).getString(key, "[]"));
                } catch (Exception e) {
                    stored = new JSONArray();
                }
                JSONArray updated = new JSONArray();
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", id);
                    jSONObject.put("name", channelEntry.name);
                    jSONObject.put("icon", channelEntry.icon);
                    jSONObject.put("ext", channelEntry.extension);
                    jSONObject.put("watchedAt", currentTimeMillis);
                    updated.put(jSONObject);
                    // Older entries follow, skipping the same id and any older than sixty days,
                    // until sixty entries are kept.
                    for (int i = 0; i < stored.length() && updated.length() < 60; i++) {
                        JSONObject previous = stored.optJSONObject(i);
                        if (previous != null && !id.equals(previous.optString("id"))) {
                            long watchedAt = previous.optLong("watchedAt", currentTimeMillis);
                            if (currentTimeMillis - watchedAt <= 5184000000L) {
                                previous.put("watchedAt", watchedAt);
                                updated.put(previous);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Written even if building the list failed part way, so the list then holds what
                // was built before the failure.
                getSharedPreferences("recent", 0).edit().putString(key, updated.toString()).apply();
            }
        }
    }

    /**
     * Rebuilds the rows of season str: one focusable row per episode with thumbnail, title and
     * play mark. It links the rows for up and down and returns the first row, or null when the
     * season has no episodes.
     */
    public final LinearLayout showSeasonEpisodes(LinearLayout linearLayout, ArrayList arrayList, String str) {
        linearLayout.removeAllViews();
        ArrayList rows = new ArrayList<>();
        LinearLayout firstRow = null;
        for (StreamInfo streamInfo : (ArrayList<StreamInfo>) arrayList) {
            if (!streamInfo.season.equals(str)) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setGravity(16);
            row.setBackground(buttonBox(false));
            row.setPadding(dp(14.0f), 0, dp(14.0f), 0);
            row.setFocusable(true);
            row.setFocusableInTouchMode(true);
            row.setId(View.generateViewId());
            row.setOnFocusChangeListener(new FocusStyleListener(this, row, 1));
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.poster_placeholder);
            row.addView(imageView, new LinearLayout.LayoutParams(dp(88.0f), dp(54.0f)));
            loadPoster(streamInfo.image, imageView);
            TextView title = makeTextView(streamInfo.title, 16.0f, -1, true);
            setPaddingDp(title, 16, 0, 6, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, -1, 1.0f));
            TextView playIcon = makeTextView("\u25b6", 18.0f, -5653029, true);
            playIcon.setGravity(17);
            row.addView(playIcon, new LinearLayout.LayoutParams(dp(40.0f), -1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(62.0f));
            layoutParams.setMargins(dp(18.0f), 0, dp(18.0f), dp(6.0f));
            linearLayout.addView(row, layoutParams);
            row.setOnClickListener(new ClickDispatchListener(this, streamInfo, 1));
            if (firstRow == null) {
                firstRow = row;
            }
            rows.add(row);
            // The last played episode is focused after layout, so returning from playback lands on
            // it.
            if (streamInfo.id.equals(this.selectedEpisodeId)) {
                linearLayout.post(new FocusTask(row, 0));
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            View row = (View) rows.get(i);
            if (i > 0) {
                row.setNextFocusUpId(((View) rows.get(i - 1)).getId());
            }
            if (i + 1 < rows.size()) {
                row.setNextFocusDownId(((View) rows.get(i + 1)).getId());
            }
        }
        return firstRow;
    }

    /**
     * Acts on the highlighted control: back ten seconds clamped at zero, forward ten seconds, or
     * play and pause. Then the bar is shown again, which restarts its hide timer.
     */
    public final void togglePlayPause() {
        ExoPlayer current = this.player;
        if (current == null) {
            return;
        }
        int selected = this.selectedControl;
        if (selected == 0) {
            current.seekTo(Math.max(0L, current.getCurrentPosition() - 10000L));
        } else if (selected == 2) {
            current.seekTo(current.getCurrentPosition() + 10000L);
        } else if (current.isPlaying()) {
            this.player.pause();
        } else {
            this.player.play();
        }
        showControls();
    }

    /**
     * Calls the panel API with URL-encoded credentials and an optional action, which is appended
     * as given and must already be URL-safe. Lines are joined without separators; any connection
     * or read failure reaches the caller as IOException.
     */
    public final String fetchPlayerApi(String str) throws IOException {
        String url = new StringBuilder().append(this.baseUrl).append("/player_api.php?username=")
                .append(URLEncoder.encode(this.username, "UTF-8")).append("&password=").append(URLEncoder.encode(this.password, "UTF-8"))
                .append(str.isEmpty() ? "" : "&action=".concat(str)).toString();
        // Fifteen second connect and read timeouts, so a stalled server fails the background load
        // instead of hanging it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String body;
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                body = builder.toString();
            }
        } finally {
            // Disconnect runs even when reading throws.
            connection.disconnect();
        }
        return body;
    }

    /**
     * Stores a copy of the hidden set for type str.
     */
    public final void saveHiddenCategories(String str, HashSet hashSet) {
        getSharedPreferences("hidden_categories", 0).edit().putStringSet("hidden_" + str, new HashSet<>(hashSet)).apply();
    }

    /**
     * Keeps resume points only for a real mid-title position. Example: duration 3600000 and
     * position 3590000 fails the 15 second margin, so both keys are cleared and the title starts
     * from zero next time. An unknown duration keeps any position past ten seconds.
     */
    public final void savePlaybackPosition() {
        if (this.player != null && !this.resumeKey.isEmpty()) {
            long position = this.player.getCurrentPosition();
            long duration = this.player.getDuration();
            // Positions within the first 10 s or the last 15 s are not kept.
            if (position > 10000L && (duration <= 0L || position < duration - 15000L)) {
                getSharedPreferences("playback", 0).edit().putLong(this.resumeKey, position).apply();
                // The progress bar needs a duration, so recent_progress is written only when it is
                // known.
                if (!this.progressKey.isEmpty() && duration > 0L) {
                    getSharedPreferences("recent_progress", 0).edit().putString(this.progressKey, position + "|" + duration).apply();
                }
            } else {
                clearResumeKeys();
            }
        }
    }

    public final void addInfoLine(LinearLayout linearLayout, String str) {
        TextView textView = makeTextView(str, 14.0f, -1, false);
        setPaddingDp(textView, 0, 5, 0, 0);
        linearLayout.addView(textView);
    }

    /**
     * Ignores unknown names and no-op changes; home is rebuilt only when it is on screen,
     * otherwise the new style applies the next time home is drawn.
     */
    public final void applyLayoutStyle(String style) {
        if (!"gold".equals(style) && !"live-first".equals(style) && !"stacked".equals(style)) {
            return;
        }
        if (this.layoutStyle.equals(style)) {
            return;
        }
        this.layoutStyle = style;
        if ("HOME".equals(this.screen)) {
            showHome();
        }
    }

    /**
     * Routes the eight user-state files through prefsSuffix. Example: with suffix b, favorites
     * opens favorites_b, while other names such as category lists from elsewhere stay unchanged.
     * Every preference access in this class goes through here, so changing the suffix switches all
     * saved user state at once.
     */
    @Override
    public final SharedPreferences getSharedPreferences(String str, int i) {
        String suffix = this.prefsSuffix;
        return super.getSharedPreferences(suffix != null && !"legacy".equals(suffix)
                && Arrays.asList(new String[]{"category_order", "favorites", "hidden_categories", "playback", "recent",
                "recent_progress", "series_favorites", "session"}).contains(str) ? str + "_" + this.prefsSuffix : str, i);
    }

    /**
     * Starts playback after the resume choice: seeks to j when positive, else plays from the
     * current position, then shows the bar and restarts the controls refresher.
     */
    public final void resumeAndShow(long j) {
        Player basePlayer = this.player;
        if (basePlayer == null) {
            return;
        }
        if (j > 0L) {
            basePlayer.seekTo(j);
        }
        this.player.play();
        showControls();
        this.controlsHandler.removeCallbacks(this.updateControls);
        this.controlsHandler.post(this.updateControls);
    }

    /**
     * Add or remove confirmation for a favourite; z is true when the item already is one, which
     * picks the heading and the confirm label.
     */
    public final void showFavouriteDialog(ChannelEntry channelEntry, boolean z) {
        Dialog dialog = new Dialog(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp(20.0f), dp(18.0f), dp(20.0f), dp(18.0f));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-15456442, -16381162});
        gradientDrawable.setCornerRadius(dp(26.0f));
        gradientDrawable.setStroke(dp(1.0f), -3892658);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.addView(makeTextView(z ? "Remove from favourites?" : "Add to favourites?", 19.0f, -10375, true));
        TextView nameView = makeTextView(channelEntry.name, 17.0f, -1, false);
        nameView.setMaxLines(3);
        setPaddingDp(nameView, 0, 6, 0, 14);
        linearLayout.addView(nameView);
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setGravity(8388613);
        String confirmLabel = z ? "REMOVE" : "ADD";
        TextView[] buttons = new TextView[2];
        TextView confirmButton = buttons[0] = makeDialogButton(confirmLabel);
        TextView cancelButton = makeDialogButton("CANCEL");
        buttons[1] = cancelButton;
        for (int i = 0; i < 2; i++) {
            TextView button = buttons[i];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, dp(40.0f), 1.0f);
            layoutParams.setMargins(button == cancelButton ? dp(10.0f) : 0, 0, 0, 0);
            buttonRow.addView(button, layoutParams);
        }
        linearLayout.addView(buttonRow);
        // Confirm is handled by ChannelActionListener with the dialog and the entry; cancel only
        // dismisses.
        confirmButton.setOnClickListener(new ChannelActionListener(this, dialog, channelEntry, 1));
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.setContentView(linearLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(Math.min(dp(360.0f), Math.round(getResources().getDisplayMetrics().widthPixels * 0.56f)), -2);
        // Focus starts on CANCEL, so an accidental OK press changes nothing.
        cancelButton.requestFocus();
    }

    /**
     * Removes the stored position and progress of the open title; empty keys are skipped.
     */
    public final void clearResumeKeys() {
        if (!this.resumeKey.isEmpty()) {
            getSharedPreferences("playback", 0).edit().remove(this.resumeKey).apply();
        }
        if (!this.progressKey.isEmpty()) {
            getSharedPreferences("recent_progress", 0).edit().remove(this.progressKey).apply();
        }
    }

    /**
     * Series page: info column with poster and metadata on the left, seasons and their episodes on
     * the right; with no JSON every field shows Not available.
     */
    public final void showSeriesDetails(ChannelEntry channelEntry, JSONObject jSONObject, ArrayList arrayList) {
        this.screen = "DETAILS";
        LinearLayout root = newScreenLayout();
        LinearLayout content = new LinearLayout(this);
        content.setPadding(dp(28.0f), dp(8.0f), dp(28.0f), dp(24.0f));
        ScrollView infoScroll = new ScrollView(this);
        LinearLayout infoColumn = new LinearLayout(this);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setImageResource(R.drawable.poster_placeholder);
        infoColumn.addView(poster, new LinearLayout.LayoutParams(-1, dp(360.0f)));
        String empty = "";
        String image;
        if (jSONObject == null) {
            image = "";
        } else {
            image = jSONObject.optString("movie_image");
        }
        // The series image wins over the list icon when present.
        loadPoster(image.isEmpty() ? channelEntry.icon : image, poster);
        TextView title = makeTextView(channelEntry.name, 24.0f, -1, true);
        setPaddingDp(title, 0, 14, 0, 4);
        infoColumn.addView(title);
        String genre = jSONObject == null ? "" : unescapeJson(jSONObject.optString("genre"));
        String releaseDate = jSONObject == null ? "" : jSONObject.optString("releasedate");
        String rating;
        if (jSONObject == null) {
            rating = "";
        } else {
            rating = jSONObject.optString("rating");
        }
        String director = jSONObject == null ? "" : unescapeJson(jSONObject.optString("director"));
        addInfoLine(infoColumn, "Genre: ".concat(orNotAvailable(genre)));
        // Example: rating 8.1 adds a star and 8.1 after the release date; an empty rating adds
        // nothing.
        addInfoLine(infoColumn, new StringBuilder("Release: ").append(orNotAvailable(releaseDate)).append(rating.isEmpty() ? "" : "   \u2605 ".concat(rating)).toString());
        addInfoLine(infoColumn, "Director: ".concat(orNotAvailable(director)));
        TextView plot = makeTextView(orNotAvailable(jSONObject != null ? unescapeJson(jSONObject.optString("plot")) : empty), 13.0f, -4599826, false);
        plot.setLineSpacing(dp(2.0f), 1.1f);
        setPaddingDp(plot, 0, 12, 0, 0);
        infoColumn.addView(plot);
        infoScroll.addView(infoColumn);
        content.addView(infoScroll, new LinearLayout.LayoutParams(dp(370.0f), -1));
        LinearLayout episodeColumn = new LinearLayout(this);
        episodeColumn.setOrientation(LinearLayout.VERTICAL);
        TextView seasonsHeader = makeTextView("SEASONS", 16.0f, -5653029, true);
        setPaddingDp(seasonsHeader, 18, 0, 0, 8);
        episodeColumn.addView(seasonsHeader);
        LinearLayout seasonRow = new LinearLayout(this);
        seasonRow.setPadding(dp(18.0f), 0, 0, dp(12.0f));
        episodeColumn.addView(seasonRow, new LinearLayout.LayoutParams(-1, dp(58.0f)));
        ScrollView episodeScroll = new ScrollView(this);
        LinearLayout episodeRows = new LinearLayout(this);
        episodeRows.setOrientation(LinearLayout.VERTICAL);
        episodeScroll.addView(episodeRows);
        episodeColumn.addView(episodeScroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // Seasons keep the order in which they first appear in the episode list.
        ArrayList seasons = new ArrayList<>();
        for (StreamInfo streamInfo : (ArrayList<StreamInfo>) arrayList) {
            if (!seasons.contains(streamInfo.season)) {
                seasons.add(streamInfo.season);
            }
        }
        if (seasons.isEmpty()) {
            TextView emptyView = makeTextView("No episodes supplied by this server.", 18.0f, -4599826, true);
            emptyView.setGravity(17);
            episodeColumn.addView(emptyView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        } else {
            // When the remembered season is not in this series, the first season is used.
            if (!seasons.contains(this.selectedSeason)) {
                this.selectedSeason = (String) seasons.get(0);
            }
            ArrayList seasonButtons = new ArrayList<>();
            TextView selectedButton = null;
            for (String season : (ArrayList<String>) seasons) {
                // Button labels use the digits of the season key: 2 gives Season 2 and a key
                // without digits gives Season 0.
                TextView seasonButton = makeTextView("Season " + parseIntDigits(season), 15.0f, -1, true);
                seasonButton.setGravity(17);
                seasonButton.setFocusable(true);
                seasonButton.setFocusableInTouchMode(true);
                seasonButton.setId(View.generateViewId());
                seasonButton.setBackground(buttonBox(false));
                seasonButton.setOnFocusChangeListener(new BackgroundFocusListener(this, seasonButton, 0));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(142.0f), dp(44.0f));
                layoutParams.setMargins(0, 0, dp(10.0f), 0);
                seasonRow.addView(seasonButton, layoutParams);
                seasonButtons.add(seasonButton);
                selectedButton = season.equals(this.selectedSeason) ? seasonButton : selectedButton;
                // Each button receives the shared button list and episode container, so one click
                // handler can redraw the episodes for its season.
                seasonButton.setOnClickListener(new FocusLinkListener(this, season, episodeRows, arrayList, seasonButtons, seasonButton));
            }
            // Down from any season button goes to the first episode, and up from the first episode
            // returns to the selected season.
            View firstEpisode = showSeasonEpisodes(episodeRows, arrayList, this.selectedSeason);
            if (firstEpisode != null) {
                for (TextView seasonButton : (ArrayList<TextView>) seasonButtons) {
                    seasonButton.setNextFocusDownId(firstEpisode.getId());
                }
                if (selectedButton != null) {
                    firstEpisode.setNextFocusUpId(selectedButton.getId());
                }
            }
            // The season button is focused only when no episode was played yet; otherwise
            // showSeasonEpisodes already focuses that episode.
            if (this.selectedEpisodeId.isEmpty() && selectedButton != null) {
                root.post(new FocusTask(selectedButton, 0));
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams.setMargins(dp(26.0f), 0, 0, 0);
        content.addView(episodeColumn, layoutParams);
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);
    }

    /**
     * Shows the control bar, updates the play symbol from isPlaying and repaints the highlight.
     * The bar hides again after 5 seconds, except during a scrub, when it stays up until the seek
     * is committed or cancelled.
     */
    public final void showControls() {
        View bar = this.controlBar;
        if (bar == null) {
            return;
        }
        bar.setVisibility(View.VISIBLE);
        TextView playPause = this.playPauseButton;
        if (playPause != null) {
            Player basePlayer = this.player;
            playPause.setText(basePlayer != null && basePlayer.isPlaying() ? "\u275a\u275a" : "\u25b6");
        }
        selectControl(this.selectedControl);
        this.controlsHandler.removeCallbacks(this.hideControls);
        if (this.resumePosition < 0L) {
            this.controlsHandler.postDelayed(this.hideControls, 5000L);
        }
    }

    /**
     * Builds the full-screen movie player with its control bar, prepares the stream at str, and
     * either offers to resume a saved position or starts at once.
     */
    public final void startMoviePlayer(String str) {
        this.selectedControl = 1;
        ViewGroup root = new FrameLayout(this);
        PlayerView videoView = new PlayerView(this);
        videoView.setUseController(false);
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setPadding(dp(32.0f), dp(18.0f), dp(32.0f), dp(16.0f));
        bar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{462106, -351859430}));
        ViewGroup timeRow = new LinearLayout(this);
        this.positionLabel = makeTextView("0:00", 13.0f, -1, true);
        (this.durationLabel = makeTextView("0:00", 13.0f, -1, true)).setGravity(21);
        timeRow.addView(this.positionLabel, new LinearLayout.LayoutParams(0, dp(24.0f), 1.0f));
        timeRow.addView(this.durationLabel, new LinearLayout.LayoutParams(0, dp(24.0f), 1.0f));
        bar.addView(timeRow);
        (this.progressTrack = new FrameLayout(this)).setBackground(roundedBox(1719571121, 3));
        (this.progressFill = new View(this)).setBackground(roundedBox(-1837569, 3));
        this.progressTrack.addView(this.progressFill, new FrameLayout.LayoutParams(0, dp(5.0f), 16));
        bar.addView(this.progressTrack, new LinearLayout.LayoutParams(-1, dp(5.0f)));
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setGravity(17);
        this.backButton = makeTextView("\u25c0\u25c0", 16.0f, -1, true);
        this.playPauseButton = makeTextView("\u25b6", 22.0f, -1, true);
        TextView[] buttons = new TextView[3];
        TextView forward = this.forwardButton = makeTextView("\u25b6\u25b6", 16.0f, -1, true);
        buttons[0] = this.backButton;
        buttons[1] = this.playPauseButton;
        buttons[2] = forward;
        String[] descriptions = {"Back 10 seconds", "Play or pause", "Forward 10 seconds"};
        for (int i = 0; i < 3; i++) {
            TextView button = buttons[i];
            button.setGravity(17);
            button.setContentDescription(descriptions[i]);
            // The buttons are not focusable; onKeyDown moves the highlight and OK acts on it, so
            // D-pad focus never leaves the video.
            button.setFocusable(false);
            int size = dp(i == 1 ? 54.0f : 42.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(dp(6.0f), 0, dp(6.0f), 0);
            buttonRow.addView(button, layoutParams);
            button.setOnClickListener(new ClickHandler(i, 0, this));
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, dp(58.0f));
        rowParams.topMargin = dp(9.0f);
        bar.addView(buttonRow, rowParams);
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, 80));
        this.controlBar = bar;
        setContentView(root);
        // Resume key from the URL's hash in hex, so each movie or episode has its own entry.
        // Example: a hash of -1 gives vod_resume_ffffffff.
        this.resumeKey = "vod_resume_" + Integer.toHexString(str.hashCode());
        // Decoder fallback and the extension renderer mode let FFmpeg-based decoders handle audio
        // formats the device lacks.
        DefaultRenderersFactory renderersFactory = new AudioSinkRenderersFactory(this);
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(2);
        ExoPlayer newPlayer = new ExoPlayer.Builder(this, renderersFactory).build();
        newPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true);
        newPlayer.setVolume(1.0f);
        // Logs whether the FFmpeg extension loaded and its version, before playback starts.
        Log.i("NovaviewAudioTest", "FFmpeg available=" + FfmpegLibrary.isAvailable() + " version=" + FfmpegLibrary.getVersion());
        newPlayer.addListener(new AudioDebugListener());
        newPlayer.addAnalyticsListener(new AudioErrorLogger());
        this.player = newPlayer;
        videoView.setPlayer(newPlayer);
        this.player.setMediaItem(MediaItem.fromUri(Uri.parse(str)));
        this.player.prepare();
        // These listeners are added after prepare, before play is called.
        this.player.addListener(new PlayerEventListener(this));
        this.player.addListener(new PlayerKeyListener(this));
        // Only positions past ten seconds are offered for resume, the same threshold
        // savePlaybackPosition uses.
        long savedPosition = getSharedPreferences("playback", 0).getLong(this.resumeKey, 0L);
        if (savedPosition > 10000L) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout dialogLayout = new LinearLayout(this);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setGravity(1);
            dialogLayout.setPadding(dp(36.0f), dp(28.0f), dp(36.0f), dp(30.0f));
            dialogLayout.setBackground(roundedBox(-184085205, 14));
            TextView heading = makeTextView("RESUME", 25.0f, -1, true);
            heading.setGravity(17);
            dialogLayout.addView(heading, new LinearLayout.LayoutParams(-1, dp(52.0f)));
            TextView question = makeTextView("Resume playback from last position?", 17.0f, -1, true);
            question.setGravity(17);
            dialogLayout.addView(question, new LinearLayout.LayoutParams(-1, dp(42.0f)));
            TextView positionView = makeTextView(formatDuration(savedPosition), 22.0f, -5653029, true);
            positionView.setGravity(17);
            dialogLayout.addView(positionView, new LinearLayout.LayoutParams(-1, dp(44.0f)));
            LinearLayout dialogButtons = new LinearLayout(this);
            dialogButtons.setGravity(17);
            dialogButtons.setPadding(0, dp(20.0f), 0, 0);
            TextView yesButton = makeTextView("YES", 16.0f, -1, true);
            yesButton.setGravity(17);
            yesButton.setFocusable(true);
            yesButton.setFocusableInTouchMode(true);
            TextView noButton = makeTextView("NO", 16.0f, -1, true);
            noButton.setGravity(17);
            noButton.setFocusable(true);
            noButton.setFocusableInTouchMode(true);
            yesButton.setBackground(selectorBox(12, true));
            noButton.setBackground(buttonBox(false));
            yesButton.setOnFocusChangeListener(new BackgroundFocusListener(this, yesButton, 1));
            noButton.setOnFocusChangeListener(new BackgroundFocusListener(this, noButton, 2));
            LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(dp(190.0f), dp(54.0f));
            yesParams.setMargins(0, 0, dp(14.0f), 0);
            dialogButtons.addView(yesButton, yesParams);
            dialogButtons.addView(noButton, new LinearLayout.LayoutParams(dp(190.0f), dp(54.0f)));
            dialogLayout.addView(dialogButtons, new LinearLayout.LayoutParams(-1, dp(82.0f)));
            // YES dismisses and resumes from the saved position; NO goes to DialogClickListener
            // with index 0.
            yesButton.setOnClickListener(new DismissAndRefreshListener(this, dialog, savedPosition));
            noButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
            dialog.setContentView(dialogLayout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.74f);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.setOnShowListener(new DialogShowListener(this, dialog, yesButton, 0));
            dialog.show();
        } else {
            // No saved position, so playback starts from the beginning without a dialog.
            resumeAndShow(0L);
        }
    }

    public final void onCatalogItemsMissing() {
    }

    /**
     * Drops the scrub state, the bar tasks and the control references, so showControls and
     * selectControl do nothing until startMoviePlayer builds a new bar.
     */
    public final void resetPlayerState() {
        this.resumePosition = -1L;
        this.wasPlaying = false;
        this.controlsHandler.removeCallbacks(this.updateControls);
        this.controlsHandler.removeCallbacks(this.hideControls);
        this.controlBar = null;
        this.backButton = null;
        this.playPauseButton = null;
        this.forwardButton = null;
    }

    /**
     * Returns a copy for the same reason as seriesFavourites: the stored set must not be edited in
     * place.
     */
    public final HashSet favouriteChannelIds() {
        Set stringSet = getSharedPreferences("favorites", 0).getStringSet("channels", new HashSet<>());
        return new HashSet<>(stringSet);
    }

    /**
     * Flips a series favourite: every stored entry for this id is removed, and a fresh one with
     * the current name, icon and extension is added when it was not a favourite before. The grid
     * is then redrawn from favourites or the open catalog.
     */
    public final void toggleSeriesFavourite(ChannelEntry channelEntry) {
        HashSet<String> favourites = seriesFavourites();
        boolean wasFavourite = isFavouriteSeries(channelEntry.id);
        String id = channelEntry.id;
        String prefix = id + "\t";
        // Iterates over a copy so entries can be removed from the set without breaking the loop.
        for (String entry : new HashSet<String>(favourites)) {
            if (entry.startsWith(prefix)) {
                favourites.remove(entry);
            }
        }
        if (!wasFavourite) {
            favourites.add(id + "\t" + channelEntry.name + "\t" + channelEntry.icon + "\t" + channelEntry.extension);
        }
        getSharedPreferences("series_favorites", 0).edit().putStringSet("series", favourites).apply();
        toast(wasFavourite ? "Removed from favourites" : "Added to favourites \u2665");
        // In favourites mode the list is reloaded, so a removed series disappears from the grid at
        // once.
        renderCategory(this.seriesFavouritesMode ? loadFavouriteSeries() : this.catalogItems);
    }
}
