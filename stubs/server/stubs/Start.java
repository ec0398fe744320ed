/*
 * The start: runs the app (ElvonexActivity) under Robolectric with its saved panel URL setting pointing at the
 * stand-in panel (PanelStub), and drives it like a TV remote. Commands on standard input, one a line:
 * up, down, left, right, enter, back, 0-9, long (long press on the focused view), type TEXT (into the focused
 * text field), wait N (seconds), quit. After each command it prints the screen; "> " marks the focused view.
 * Run from the project root: bash build/start.sh
 */
package stubs;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.elvonex.xtream.ElvonexActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A JUnit class so that, run through JUnitCore from main, the app gets Robolectric's Android
 * environment at SDK 35; run is its only test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public final class Start {
    /**
     * The panel starts first on a free port, and its URL goes through a system property because
     * the runner, not main, creates the test instance.
     */
    public static void main(String[] args) throws Exception {
        PanelStub panel = PanelStub.start(0);
        System.setProperty("start.panel", "http://127.0.0.1:" + panel.port());
        Result result = JUnitCore.runClasses(Start.class);
        // Each failure of run is printed with its trace; the exit code is 0 only when run
        // succeeded.
        for (Failure failure : result.getFailures()) System.out.println("(app crashed) " + failure.getTrace());
        panel.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ElvonexActivity activity;

    @Test
    public void run() throws Exception {
        // Stored before the activity is built, so the setting is already present when the app
        // starts; commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("device_panel", Context.MODE_PRIVATE)
                .edit().putString("url", System.getProperty("start.panel")).commit();
        activity = Robolectric.buildActivity(ElvonexActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The first screen prints before any input is read; a session ends when the app closes, on
        // quit, or at the end of input.
        if (settle()) return;
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("$ " + line);
            command(line);
            if (settle()) return;
        }
    }

    /**
     * Splits at the first space only, so type keeps the spaces in its text.
     */
    private void command(String line) {
        String[] words = line.split(" ", 2);
        View focused = focus();
        switch (words[0]) {
            case "up": key(KeyEvent.KEYCODE_DPAD_UP); break;
            case "down": key(KeyEvent.KEYCODE_DPAD_DOWN); break;
            case "left": key(KeyEvent.KEYCODE_DPAD_LEFT); break;
            case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT); break;
            case "enter": key(KeyEvent.KEYCODE_DPAD_CENTER); break;
            case "back": key(KeyEvent.KEYCODE_BACK); break;
            // Does nothing when no view has focus.
            case "long": if (focused != null) focused.performLongClick(); break;
            case "type":
                // append adds to the field's text rather than replacing it.
                if (focused instanceof EditText) ((EditText) focused).append(words.length > 1 ? words[1] : "");
                else System.out.println("(no text field has focus)");
                break;
            // wait 3 gives 30 steps of 100 ms, about 3 s of both looper time and real time.
            case "wait": idle(Integer.parseInt(words[1].trim()) * 10); break;
            default:
                // Key codes 0 to 9 are consecutive, so "7" gives KEYCODE_7.
                if (line.matches("[0-9]")) key(KeyEvent.KEYCODE_0 + line.charAt(0) - '0');
                else System.out.println("(unknown command; use up down left right enter back 0-9 long type wait quit)");
        }
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is ignored, so keys and focus fall back to the activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View focus() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getCurrentFocus() : activity.getCurrentFocus();
    }

    // Key down and up to the open dialog or the activity; an unused arrow moves the focus as the view root does.
    private void key(int code) {
        Dialog dialog = dialog();
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        // Down and up share one timestamp, making a press with no hold.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, code, 0);
            boolean used = dialog != null ? dialog.dispatchKeyEvent(event) : activity.dispatchKeyEvent(event);
            int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN
                    ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            // Only an unconsumed arrow on key down moves focus here, so each press moves it at
            // most once.
            if (used || action != KeyEvent.ACTION_DOWN || direction == 0) continue;
            View focused = root.findFocus();
            View next = focused != null ? focused.focusSearch(direction) : null;
            // With no focus, the default focusable takes it; when no view lies in that direction,
            // the focus stays where it is.
            if (focused == null) root.restoreDefaultFocus();
            else if (next != null) next.requestFocus(direction);
        }
    }

    private void idle(int steps) {
        // Each step advances the main looper 100 ms and then sleeps 100 ms, so other threads get
        // time to finish and post to the looper; it stops early once the activity finishes.
        for (int i = 0; i < steps && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and idling goes on.
                Thread.currentThread().interrupt();
            }
        }
    }

    // Lets the app run about 1.5 s, then prints the screen; true when the app has closed.
    private boolean settle() {
        idle(15);
        if (activity.isFinishing()) {
            System.out.println("(app closed)");
            return true;
        }
        System.out.println("--- screen ---");
        // The activity is printed even behind an open dialog, and the dialog follows it.
        print(activity.getWindow().getDecorView(), false);
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("--- dialog ---");
            print(dialog.getWindow().getDecorView(), false);
        }
        System.out.println("---");
        System.out.flush();
        return false;
    }

    // Prints the visible texts under view in order; returns whether the focus mark is still to be printed.
    private boolean print(View view, boolean mark) {
        // Hidden views and all their children print nothing and pass the mark on unchanged.
        if (view.getVisibility() != View.VISIBLE) return mark;
        // A focused view with no text of its own hands the mark to the next text printed, so a
        // focused row marks its first label.
        mark |= view.isFocused();
        String text = "";
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // An empty field with a hint shows the hint, such as [Password], followed by any error
            // after "  ! ".
            text = "[" + (edit.length() > 0 || edit.getHint() == null ? edit.getText() : edit.getHint()) + "]"
                    + (edit.getError() != null ? "  ! " + edit.getError() : "");
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            text = "(" + view.getContentDescription() + ")";
        }
        if (!text.trim().isEmpty()) {
            // Later lines of multi-line text are indented under the first.
            System.out.println((mark ? "> " : "  ") + text.trim().replace("\n", "\n  "));
            mark = false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mark = print(group.getChildAt(i), mark);
        }
        // A focused view with no text under it prints its class, such as > (ImageButton).
        if (mark && view.isFocused()) {
            System.out.println("> (" + view.getClass().getSimpleName() + ")");
            mark = false;
        }
        return mark;
    }
}
