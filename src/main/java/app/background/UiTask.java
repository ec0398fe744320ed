/*
 * Runs one of nine UI and media jobs chosen by the mode given at construction, casting target,
 * argument and extra to what that mode expects. Modes 0 to 6 serve the activity's screens: a
 * device status, channel highlighting, the category-hiding screen, image loading, focus moves, a
 * no-signal check and a playback-start fade. Mode 7 rebuilds a queue tracker from a list of
 * periods. The default mode joins a SurfaceView's root surface to a new sync group. Mode 3 blocks
 * on the network and hands its bitmap back with runOnUiThread, while the others touch views
 * directly.
 */
package app.background;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.elvonex.xtream.ElvonexActivity;
import com.google.common.collect.ImmutableList;
import engine.Host;
import media.QueueTracker;
import support.Dispatcher;
import ui.ChannelSwitchTask;
import ui.SurfaceSyncHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class UiTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 7 have their own cases, and any other value reaches the
     * surface-sync branch.
     */
    public final int mode;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public UiTask(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        Object obj = this.extra;
        Object obj2 = this.argument;
        Object obj3 = this.target;
        switch (this.mode) {
            case 0:
                DevicePanel devicePanel = (DevicePanel) obj3;
                // loading is cleared first, so it resets even if the activity is gone; the panel
                // URL and status screen are applied only to a live activity.
                devicePanel.loading = false;
                ElvonexActivity elvonexActivity = devicePanel.activity;
                if (!elvonexActivity.isFinishing() && !elvonexActivity.isDestroyed()) {
                    devicePanel.expiryDate = (String) obj2;
                    devicePanel.showStatusScreen((String) obj);
                    devicePanel.scheduleRefresh();
                    return;
                }
                return;
            case 1:
                ElvonexActivity elvonexActivity2 = (ElvonexActivity) obj3;
                LinearLayout linearLayout = (LinearLayout) obj2;
                // Acts only if this list is still the activity's channel list, so a task posted
                // for a screen that has since been replaced does nothing.
                if (linearLayout == elvonexActivity2.channelList) {
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View childAt = linearLayout.getChildAt(i);
                        // A row counts as selected when its tag, as a string, equals the entry
                        // key. Every row gets its background reset, which also removes the
                        // highlight from a previously selected row.
                        boolean equals = ((ChannelEntry) obj).id.equals(String.valueOf(childAt.getTag()));
                        childAt.setBackground(elvonexActivity2.buttonBox(equals));
                        if (equals) {
                            // Passing true asks for an immediate scroll, so the selected row is
                            // brought on screen without animation.
                            childAt.requestRectangleOnScreen(new Rect(0, 0, childAt.getWidth(), childAt.getHeight()), true);
                        }
                    }
                    return;
                }
                return;
            case 2:
                ElvonexActivity elvonexActivity3 = (ElvonexActivity) obj3;
                elvonexActivity3.screen = "CATEGORY_HIDER";
                LinearLayout newScreenLayout = elvonexActivity3.newScreenLayout();
                String str = (String) obj2;
                str.equals("MOVIES");
                elvonexActivity3.addHeader(newScreenLayout);
                LinearLayout linearLayout2 = new LinearLayout(elvonexActivity3);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setPadding(elvonexActivity3.dp(22.0f), elvonexActivity3.dp(18.0f), elvonexActivity3.dp(22.0f), elvonexActivity3.dp(18.0f));
                linearLayout2.setBackground(elvonexActivity3.roundedBox(-385411797, 10));
                TextView makeTextView = elvonexActivity3.makeTextView("Select categories you want to hide", 19.0f, -1, true);
                makeTextView.setGravity(17);
                linearLayout2.addView(makeTextView, new LayoutParams(-1, elvonexActivity3.dp(46.0f)));
                // The keys already hidden for this section preset the ALL label and each row's
                // checkbox.
                HashSet hiddenCategories = elvonexActivity3.hiddenCategories(str);
                ArrayList list = (ArrayList) obj;
                String str2;
                // ALL starts ticked when every entry's key is hidden and the list isn't empty. With
                // 5 of 5 hidden the label is "☑  ALL"; with 4 of 5, or with an empty list, it is
                // "☐  ALL". Keys of entries no longer listed don't count.
                boolean allHidden = !list.isEmpty();
                for (ChannelEntry listed : (ArrayList<ChannelEntry>) list) {
                    allHidden &= hiddenCategories.contains(listed.id);
                }
                if (allHidden) {
                    str2 = "☑  ";
                } else {
                    str2 = "☐  ";
                }
                TextView makeTextView2 = elvonexActivity3.makeTextView(String.valueOf(str2).concat("ALL"), 16.0f, -1, true);
                makeTextView2.setGravity(16);
                elvonexActivity3.setPaddingDp(makeTextView2, 16, 0, 16, 0);
                makeTextView2.setBackground(elvonexActivity3.buttonBox(false));
                makeTextView2.setFocusable(true);
                makeTextView2.setFocusableInTouchMode(true);
                makeTextView2.setOnFocusChangeListener(new BackgroundFocusListener(elvonexActivity3, makeTextView2, 3));
                // Collects each category key's checkbox view; the map is handed to the ALL row's
                // listener once every row exists.
                HashMap hashMap = new HashMap();
                linearLayout2.addView(makeTextView2, new LayoutParams(-1, elvonexActivity3.dp(52.0f)));
                ScrollView scrollView = new ScrollView(elvonexActivity3);
                LinearLayout linearLayout3 = new LinearLayout(elvonexActivity3);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                linearLayout3.setPadding(0, elvonexActivity3.dp(8.0f), 0, 0);
                // Each entry gets one focusable row. The title has weight 1, so it takes the
                // remaining width, and a 58 dp checkbox sits at the right. The checkbox is ticked
                // in the first colour when the key is hidden and unticked in the second otherwise.
                for (ChannelEntry channelEntry : (ArrayList<ChannelEntry>) list) {
                    boolean contains = hiddenCategories.contains(channelEntry.id);
                    LinearLayout linearLayout4 = new LinearLayout(elvonexActivity3);
                    linearLayout4.setGravity(16);
                    linearLayout4.setPadding(elvonexActivity3.dp(16.0f), 0, elvonexActivity3.dp(14.0f), 0);
                    linearLayout4.setBackground(elvonexActivity3.buttonBox(false));
                    linearLayout4.setFocusable(true);
                    linearLayout4.setFocusableInTouchMode(true);
                    linearLayout4.addView(elvonexActivity3.makeTextView(channelEntry.name, 16.0f, -1, false), new LayoutParams(0, -1, 1.0f));
                    String str3 = "☑";
                    int i2 = -10929;
                    if (!contains) {
                        str3 = "☐";
                        i2 = -5653029;
                    }
                    TextView makeTextView3 = elvonexActivity3.makeTextView(str3, 28.0f, i2, true);
                    makeTextView3.setGravity(17);
                    linearLayout4.addView(makeTextView3, new LayoutParams(elvonexActivity3.dp(58.0f), -1));
                    hashMap.put(channelEntry.id, makeTextView3);
                    linearLayout4.setOnFocusChangeListener(new FocusStyleListener(elvonexActivity3, linearLayout4, 0));
                    LinearLayout linearLayout5 = linearLayout4;
                    linearLayout5.setOnClickListener(new ChannelToggleListener(elvonexActivity3, str, channelEntry, makeTextView3, makeTextView2, list, linearLayout5));
                    LayoutParams layoutParams = new LayoutParams(-1, elvonexActivity3.dp(54.0f));
                    layoutParams.setMargins(0, 0, 0, elvonexActivity3.dp(5.0f));
                    linearLayout3.addView(linearLayout5, layoutParams);
                }
                // The ALL listener is attached only after the loop, when hashMap holds every
                // checkbox.
                makeTextView2.setOnClickListener(new AllClickListener(elvonexActivity3, str, list, hashMap, makeTextView2));
                scrollView.addView(linearLayout3);
                // Height 0 with weight 1 gives the scroll view whatever height the title, the ALL
                // row and the DONE button leave.
                linearLayout2.addView(scrollView, new LayoutParams(-1, 0, 1.0f));
                TextView makeTextView4 = elvonexActivity3.makeTextView("DONE", 15.0f, -1, true);
                makeTextView4.setGravity(17);
                makeTextView4.setFocusable(true);
                makeTextView4.setFocusableInTouchMode(true);
                makeTextView4.setBackground(elvonexActivity3.buttonBox(false));
                makeTextView4.setOnFocusChangeListener(new BackgroundFocusListener(elvonexActivity3, makeTextView4, 4));
                makeTextView4.setOnClickListener(new DoneClickListener(elvonexActivity3, 0));
                LayoutParams layoutParams2 = new LayoutParams(elvonexActivity3.dp(190.0f), elvonexActivity3.dp(50.0f));
                layoutParams2.gravity = 17;
                layoutParams2.setMargins(0, elvonexActivity3.dp(14.0f), 0, 0);
                linearLayout2.addView(makeTextView4, layoutParams2);
                // The card is capped at 780 × 610 dp and shrinks to leave 24 dp of width and 110
                // dp of height. At density 1 on a 1280 × 720 display it is min(780, 1256) = 780 by
                // min(610, 610) = 610 px.
                LayoutParams layoutParams3 = new LayoutParams(Math.min(elvonexActivity3.dp(780.0f), elvonexActivity3.getResources().getDisplayMetrics().widthPixels - elvonexActivity3.dp(24.0f)), Math.min(elvonexActivity3.dp(610.0f), elvonexActivity3.getResources().getDisplayMetrics().heightPixels - elvonexActivity3.dp(110.0f)));
                layoutParams3.gravity = 17;
                newScreenLayout.addView(linearLayout2, layoutParams3);
                elvonexActivity3.setContentView(newScreenLayout);
                // Focus is requested on ALL after setContentView, so it lands on an attached view.
                makeTextView2.requestFocus();
                return;
            case 3:
                // Downloads an image, caches it and shows it in the target view
                String str4 = (String) obj2;
                ImageView imageView = (ImageView) obj;
                ElvonexActivity elvonexActivity4 = (ElvonexActivity) obj3;
                elvonexActivity4.getClass();
                InputStream inputStream = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    // The 10 s connect and 15 s read timeouts bound how long this job can block.
                    // Any exception ends it quietly after the stream and connection are closed.
                    httpURLConnection = (HttpURLConnection) new URL(str4).openConnection();
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android TV) TvViewer/1.0");
                    httpURLConnection.setRequestProperty("Accept", "image/webp,image/*,*/*");
                    inputStream = httpURLConnection.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 with inSampleSize 2 halves each dimension and stores 2 bytes per
                    // pixel, so an 800 × 600 image decodes to 400 × 300.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    httpURLConnection.disconnect();
                    // A stream that fails to decode yields null, so nothing is cached or shown. A
                    // decoded bitmap is cached under its URL before ChannelSwitchTask mode 5 is
                    // posted to the UI thread with it.
                    if (decodeStream != null) {
                        elvonexActivity4.imageCache.put(str4, decodeStream);
                        elvonexActivity4.runOnUiThread(new ChannelSwitchTask(imageView, decodeStream, 5));
                    }
                } catch (Exception e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e2) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e3) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (Exception e4) {
                }
                httpURLConnection.disconnect();
                return;
            case 4:
                // Focus goes to the first enabled view among target and argument; if neither is
                // enabled, extra receives it whether it is enabled or not.
                if (((TextView) obj3).isEnabled()) {
                    ((TextView) obj3).requestFocus();
                    return;
                } else if (((TextView) obj2).isEnabled()) {
                    ((TextView) obj2).requestFocus();
                    return;
                } else {
                    ((TextView) obj).requestFocus();
                    return;
                }
            case 5:
                ElvonexActivity elvonexActivity5 = (ElvonexActivity) obj3;
                // Runs the no-signal updater only while the live player screen is current and the
                // shared one-element flag is still false.
                if (!elvonexActivity5.screen.equals("LIVE_PLAYER")) {
                    return;
                }
                if (!((boolean[]) obj2)[0]) {
                    ((NoSignalUpdater) obj).run();
                    return;
                }
                return;
            case 6:
                PlaybackStartWatcher playbackStartWatcher = (PlaybackStartWatcher) obj3;
                playbackStartWatcher.getClass();
                boolean[] zArr = (boolean[]) obj2;
                // The one-element array is a once-only flag: the first run that finds a player
                // sets it, so the animations below start only once however often the watcher
                // fires.
                if (!zArr[0] && playbackStartWatcher.activity.player != null) {
                    zArr[0] = true;
                    FrameLayout frameLayout = (FrameLayout) obj;
                    // The overlay fades out over 350 ms, after which ViewEndAction mode 1 runs on
                    // it. Alongside, a separate 0-to-1 animation over 450 ms feeds AnimatorUpdater
                    // mode 1.
                    frameLayout.animate().alpha(0.0f).setDuration(350).withEndAction(new ViewEndAction(frameLayout, 1)).start();
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    ofFloat.setDuration(450);
                    ofFloat.addUpdateListener(new AnimatorUpdater(1, playbackStartWatcher));
                    ofFloat.start();
                    return;
                }
                return;
            case 7:
                Host host = (Host) obj3;
                host.getClass();
                ImmutableList<MediaPeriodId> periods = ((ImmutableList.Builder<MediaPeriodId>) obj2).build();
                Dispatcher dispatcher = host.collector;
                Player player = dispatcher.source;
                player.getClass();
                QueueTracker queueTracker = dispatcher.state;
                queueTracker.getClass();
                queueTracker.queue = ImmutableList.copyOf(periods);
                // With a non-empty list, the first period becomes the playing one and the given id
                // the reading one; getClass() throws NullPointerException if that id is null. An
                // empty list leaves both fields unchanged.
                if (!periods.isEmpty()) {
                    queueTracker.playing = periods.get(0);
                    MediaPeriodId periodId = (MediaPeriodId) obj;
                    periodId.getClass();
                    queueTracker.reading = periodId;
                }
                // current is computed only when unset, from the new queue, the playing id and the
                // stored period.
                if (queueTracker.current == null) {
                    queueTracker.current = QueueTracker.findCurrent(player, queueTracker.queue, queueTracker.playing, queueTracker.period);
                }
                // Binding with the player's current timeline happens after the queue and ids are
                // set.
                queueTracker.bind(player.getCurrentTimeline());
                return;
            default:
                SurfaceSyncHelper surfaceSyncHelper = (SurfaceSyncHelper) obj3;
                surfaceSyncHelper.getClass();
                AttachedSurfaceControl rootSurfaceControl = ((SurfaceView) obj2).getRootSurfaceControl();
                // Without a root surface control, as for a view not attached to a window, nothing
                // is synced.
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("SurfaceSyncHelper");
                    surfaceSyncHelper.syncGroup = syncGroup;
                    // checkState fails if the root surface control could not be added to the new
                    // group. The group is stored on the helper before that check, and the
                    // invalidate task runs only after a successful add.
                    Assertions.checkState(syncGroup.add(rootSurfaceControl, () -> {}));
                    ((Runnable) obj).run();
                    // The new transaction is applied with the root surface's next draw.
                    rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                    return;
                }
                return;
        }
    }
}
