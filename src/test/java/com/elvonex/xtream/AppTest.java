package com.elvonex.xtream;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.background.PlaylistLoadTask;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubs.PanelStub;
import stubs.PlayerApiStub;

/** What the tests share: the stand-ins on 127.0.0.1, the app started behind its licence gate, the screen read back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static PanelStub panel;
    public static PlayerApiStub api;
    public ElvonexActivity activity;

    @BeforeClass
    public static void startStandIns() throws Exception {
        panel = PanelStub.start(0);
        api = PlayerApiStub.start(0);
    }

    @AfterClass
    public static void stopStandIns() {
        panel.stop();
        api.stop();
    }

    /** Starts the app with its panel URL setting pointing at the panel stand-in, which always answers pending. */
    public ElvonexActivity start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("device_panel", Context.MODE_PRIVATE)
                .edit().putString("url", "http://127.0.0.1:" + panel.port()).commit();
        activity = Robolectric.buildActivity(ElvonexActivity.class).setup().get();
        waitFor(() -> screenHas("Activate your TV"));
        return activity;
    }

    /** Behind the gate: the Xtream playlist applied the way a successful sign-in applies it, then Home. */
    public ElvonexActivity home(String theme) {
        start();
        activity.baseUrl = api.baseUrl();
        activity.username = api.username();
        activity.password = api.password();
        new PlaylistLoadTask(activity.sessionManager, null, "", theme, "p1", null, "", "", "").run();
        idle(200);
        return activity;
    }

    public void idle(long millis) {
        for (long spent = 0; spent < millis; spent += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            SystemClock.sleep(0);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app and its network threads run until the condition holds (at most 15 s of real time). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the screen shows " + texts());
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public boolean screenHas(String text) {
        return texts().stream().anyMatch(t -> t.contains(text));
    }

    /** The innermost shown view whose text contains text, else null. */
    public View find(String text) {
        return seek(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    /** Clicks the view showing text, or the nearest clickable view holding it. */
    public void click(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError(text + " is not shown; the screen shows " + texts());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(100);
    }

    /** Long-presses the view showing text, or the nearest long-clickable view holding it. */
    public void longPress(String text) {
        View view = find(text);
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
        idle(100);
    }

    /** The first shown view under root that wanted accepts, else null. */
    public static View seek(View root, Predicate<View> wanted) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (wanted.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = seek(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        return null;
    }

    /** The view in the open dialog whose text is text, else null. */
    public static TextView inDialog(String text) {
        return (TextView) seek(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static EditText editText(View root) {
        return (EditText) seek(root, v -> v instanceof EditText);
    }

    /** An address on this machine where nothing listens. */
    public static String closedUrl(String scheme) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return scheme + "://127.0.0.1:" + socket.getLocalPort();
        }
    }

    public void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(100);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
