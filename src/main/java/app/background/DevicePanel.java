/*
 * Identifies the device to a remote panel and builds the screens around that link. The constructor
 * derives a stable identity, either the Android ID or a random value kept in the device_panel
 * preferences, and hashes it into a MAC-style address, a six-digit device key and a token, which
 * postDeviceRequest sends as JSON to the panel's device endpoint. assignDevice and checkExpiration
 * start that work on background threads (SignInTask, AccountTask) while the UI thread shows a
 * spinner, the playlist screen or a status screen. The loading flag allows one assignment at a
 * time and makes checkExpiration defer. verifyXtreamLogin tries a playlist's credentials on the
 * activity and keeps them only when the player API accepts them.
 */
package app.background;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;
import com.elvonex.xtream.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DevicePanel {
    private static final String PREFS = "device_panel";
    private static final String DEVICE_API_PATH = "/api/device";
    /**
     * Upper bound on the response text postDeviceRequest will buffer before rejecting it.
     */
    private static final int MAX_RESPONSE_CHARS = 32768;

    public final ElvonexActivity activity;
    public final SharedPreferences prefs;
    public final String macAddress;
    public final String deviceKey;
    public final String token;
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunner refreshTask = new TaskRunner(this, 0);

    /**
     * Playlist summaries drawn by showPlaylistScreen; entries that are not JSON objects are
     * skipped there.
     */
    public JSONArray playlists = new JSONArray();
    public String connectedId;
    /**
     * The playlist screen last shown; checkExpiration and scheduleRefresh treat it as on screen
     * only while it is still attached to the window.
     */
    public LinearLayout currentLayout;
    /**
     * When false, checkExpiration does nothing and scheduleRefresh cancels any pending refresh
     * without posting a new one.
     */
    public boolean active;
    /**
     * Set by assignDevice while an assignment thread runs; a second assignDevice call returns at
     * once and checkExpiration only reschedules.
     */
    public boolean loading;
    public boolean busy;
    /**
     * Set by showStatusScreen, so checkExpiration shows the expired screen at most once on its
     * own.
     */
    public boolean expired;
    /**
     * elapsedRealtime of the last playback report; 0 means none has been sent yet.
     */
    public long lastDiagnosticsTime;
    /**
     * Expected as yyyy-MM-dd; empty or unparsable text counts as never expiring in
     * daysUntilExpiry.
     */
    public String expiryDate = "";
    public String status = "";

    public DevicePanel(ElvonexActivity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String identity = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only 1 to 16 hex digits that are not all zeros are accepted as the Android ID; anything
        // else, including null, uses the fallback.
        if (identity == null || !identity.matches("[0-9a-fA-F]{1,16}") || identity.equalsIgnoreCase("") || identity.matches("0+")) {
            // No usable Android ID: fall back to a random identity kept in the preferences
            identity = prefs.getString("fallback_identity", "");
            if (identity.isEmpty()) {
                // 32 random bytes give a 64-character hex identity, saved so the same device
                // values come back on every start.
                byte[] identityBytes = new byte[32];
                new SecureRandom().nextBytes(identityBytes);
                identity = toHex(identityBytes, identityBytes.length);
                prefs.edit().putString("fallback_identity", identity).apply();
            }
        }
        // Lowercased so the stored uppercase fallback and a mixed-case Android ID always hash to
        // the same values.
        identity = identity.toLowerCase(Locale.ROOT);
        // Takes the first 5 digest bytes as 10 hex digits and puts a colon after each pair except
        // the last, so AABBCCDDEE becomes AA:BB:CC:DD:EE; with the fixed first octet this gives
        // six octets.
        String mac = toHex(sha256Identity(identity, "address"), 5).replaceAll("(.{2})(?!$)", "$1:");
        macAddress = "02:" + mac;
        // ByteBuffer reads the first 4 digest bytes as a big-endian int; making it unsigned before
        // the modulo keeps the key in 0 to 999999, and %06d pads it, so 42 becomes 000042.
        long key = Integer.toUnsignedLong(ByteBuffer.wrap(sha256Identity(identity, "key")).getInt()) % 1_000_000;
        deviceKey = String.format(Locale.ROOT, "%06d", key);
        // The token is the whole 32-byte digest, giving 64 hex characters.
        byte[] authentication = sha256Identity(identity, "token");
        token = toHex(authentication, authentication.length);
    }

    /**
     * Each purpose string is hashed with the identity, so the address, key and token come from one
     * identity yet are computed separately and never share a digest.
     */
    public static byte[] sha256Identity(String identity, String purpose) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(("com.elvonex.vip.device/identity/v1/" + purpose + "/" + identity).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException exception) {
            // The checked exception is rethrown unchecked so callers such as the constructor need
            // no throws clause.
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Writes only the first length bytes as two uppercase hex digits each; masking with 0xff stops
     * negative bytes being sign-extended into FFFFFF-prefixed text. A length past the array end
     * throws.
     */
    public static String toHex(byte[] bytes, int length) {
        StringBuilder value = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) value.append(String.format(Locale.ROOT, "%02X", bytes[i] & 0xff));
        return value.toString();
    }

    public final void checkExpiration() {
        // Skips the check once the activity is finishing or destroyed, since it would build
        // screens on a dead activity.
        if (!active || activity.isFinishing() || activity.isDestroyed()) return;
        if (loading) {
            // An assignment is still running, so the check is postponed rather than run alongside
            // it.
            scheduleRefresh();
            return;
        }
        long days = daysUntilExpiry();
        // Zero days left counts as expired, so the expired screen appears on the expiry date
        // itself.
        if (days <= 0 && !expired) showStatusScreen("expired");
        // The panel URL and whether the playlist screen is showing are read here on the UI thread
        // and handed to the worker as they are now.
        String expectedPanelUrl = getPanelUrl();
        boolean reportPlaybackState = currentLayout != null && currentLayout.isAttachedToWindow();
        new Thread(new AccountTask(this, expectedPanelUrl, reportPlaybackState, 0), "VIP expiration check").start();
    }

    public final void start() {
        resumeSavedPlaylist();
    }

    public final void resumeSavedPlaylist() {
        String assignmentId = prefs.getString("playlist_id", "");
        // A missing saved playlist id is passed as null, which postDeviceRequest then leaves out
        // of the request body.
        assignDevice(assignmentId.isEmpty() ? null : assignmentId, false);
    }

    public final void assignDevice(String id, boolean allowCache) {
        if (loading) return;
        String device = getPanelUrl();
        // With no panel URL there is nothing to contact, so the user is asked for one instead of
        // starting an assignment.
        if (device.isEmpty()) {
            if (!loading) {
                EditText input = new EditText(activity);
                input.setSingleLine(true);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                input.setHint(config.Defaults.defaultUrl(""));
                input.setText(getPanelUrl());
                AlertDialog urlDialog = new AlertDialog.Builder(activity)
                        .setTitle("Panel URL")
                        .setView(input)
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Save", null)
                        .create();
                urlDialog.show();
                // Setting the click listener through getButton after show() replaces the builder's
                // dismissing handler, so Save leaves the dialog open until that listener closes
                // it.
                urlDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ChannelActionListener(this, input, urlDialog, 0));
            }
            return;
        }
        // Credentials are copied on the UI thread before the worker starts, so the thread gets the
        // values as they were when the assignment began.
        String baseUrl = activity.baseUrl;
        String user = activity.username;
        String pass = activity.password;
        // Raised before the thread starts so repeated calls during the load return at the guard
        // above.
        loading = true;
        busy = false;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.background);
        layout.addView(activity.buildVipTitle(32), new LinearLayout.LayoutParams(-1, activity.dp(80)));
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFFF2CA78));
        progressBar.setContentDescription("Loading playlist");
        LinearLayout.LayoutParams progressLayout = new LinearLayout.LayoutParams(activity.dp(48), activity.dp(48));
        progressLayout.topMargin = activity.dp(36);
        layout.addView(progressBar, progressLayout);
        // The spinner screen replaces whatever was shown until the assignment thread reports back.
        activity.setContentView(layout);
        new Thread(new SignInTask(this, device, id, allowCache, baseUrl, user, pass), "VIP device assignment").start();
    }

    // Whole days from today's date in Sydney to the expiry date
    public final long daysUntilExpiry() {
        if (expiryDate.isEmpty()) return Long.MAX_VALUE;
        // Today's date is taken in Sydney time, then both dates are parsed as UTC midnights so
        // their difference is an exact multiple of a day with no daylight-saving shift; expiry one
        // calendar day after today gives 86400000 / 86400000 = 1.
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        localDateFormat.setTimeZone(TimeZone.getTimeZone("Australia/Sydney"));
        String today = localDateFormat.format(new Date());
        localDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (localDateFormat.parse(expiryDate).getTime() - localDateFormat.parse(today).getTime()) / 86_400_000L;
        } catch (ParseException ignored) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Posts the device's identifiers and returns the panel's JSON reply; a non-success status
     * makes getInputStream throw IOException, and the connection is always disconnected in
     * finally.
     */
    public final JSONObject postDeviceRequest(String device, String assignmentId, boolean checkOnly, String cachedPlaylists) throws PackageManager.NameNotFoundException, IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(device.concat(DEVICE_API_PATH)).toURL().openConnection();
        try {
            // Redirects are not followed, so the request body only ever goes to the configured
            // panel URL.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A null assignment id or cachedPlaylists is left out of the body, since org.json's
            // put with a null value removes the key.
            byte[] body = new JSONObject()
                    .put("mac", macAddress)
                    .put("key", deviceKey)
                    .put("token", token)
                    .put("id", assignmentId)
                    .put("statusOnly", checkOnly)
                    .put("version", version)
                    .put("failure", cachedPlaylists)
                    .toString()
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is known, so it is streamed with a fixed Content-Length instead of
            // being buffered by the connection.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                char[] buffer = new char[1024];
                StringBuilder response = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    response.append(buffer, 0, read);
                    // Checked after each chunk of up to 1024 characters, so reading stops soon
                    // after the text passes the limit and the JSON is never parsed.
                    if (response.length() > MAX_RESPONSE_CHARS) throw new IllegalStateException("Invalid panel response");
                }
                return new JSONObject(response.toString());
            }
        } finally { connection.disconnect(); }
    }

    public final String getPanelUrl() {
        String saved = prefs.getString("url", "");
        // A saved URL equal to the default returns the default anyway, so the result is the saved
        // URL when set and otherwise the default.
        return !saved.isEmpty() && !saved.equals(config.Defaults.defaultUrl("")) ? saved : config.Defaults.defaultUrl("");
    }

    public final GradientDrawable buildItemBackground(boolean focused, boolean connected) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF14243C, 0xFF091328});
        background.setCornerRadius(activity.dp(5));
        // A focused card uses the activity's selector box, and the gradient built above is
        // discarded; unfocused cards get a stroke that marks the connected playlist.
        if (focused) return activity.selectorBox(12, true);
        background.setStroke(activity.dp(1), connected ? 0xFF56739E : 0xFF30466D);
        return background;
    }

    public final ImageView buildQrCode(String value) {
        try {
            // The 252 by 252 matrix is copied pixel by pixel into an opaque black-and-white
            // bitmap; callers shrink it through layout params.
            com.google.zxing.common.BitMatrix qrCode = new com.google.zxing.qrcode.QRCodeWriter().encode(value, com.google.zxing.BarcodeFormat.QR_CODE, 252, 252);
            int size = 252;
            Bitmap tiny = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    tiny.setPixel(x, y, qrCode.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            ImageView image = new ImageView(activity);
            image.setImageBitmap(tiny);
            image.setContentDescription("QR code for the VIP panel");
            return image;
        } catch (com.google.zxing.WriterException exception) {
            // Returns null when encoding fails, so both callers add the image only when it is not
            // null.
            return null;
        }
    }

    public final void sendDiagnostics(String reason) {
        // Playback reports are sent at most once a minute
        if ("playback".equals(reason)) {
            // elapsedRealtime is monotonic, so changing the wall clock cannot reopen or block the
            // one-minute window; a second playback report 30 seconds after the first is dropped,
            // while any other reason is always sent.
            long now = SystemClock.elapsedRealtime();
            if (lastDiagnosticsTime != 0 && now - lastDiagnosticsTime < 60_000) return;
            lastDiagnosticsTime = now;
        }
        new Thread(new ui.ChannelSwitchTask(this, reason, 2), "VIP diagnostics").start();
    }

    public final void scheduleRefresh() {
        // Removing first leaves at most one refresh pending however often this is called.
        handler.removeCallbacks(refreshTask);
        if (!active) return;
        // Polls every 5 seconds while activation is pending or the playlist screen is attached,
        // otherwise every 60 seconds.
        long delay = "pending".equals(status) || (currentLayout != null && currentLayout.isAttachedToWindow()) ? 5_000 : 60_000;
        handler.postDelayed(refreshTask, delay);
    }

    public final void showPlaylistScreen(String message) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(activity.dp(18), activity.dp(12), activity.dp(18), activity.dp(12));
        layout.setBackgroundResource(R.drawable.background);

        LinearLayout listPane = new LinearLayout(activity);
        listPane.setOrientation(LinearLayout.VERTICAL);
        listPane.setPadding(0, 0, activity.dp(10), 0);
        // The list pane takes weight 2 against the detail pane's 1, so it gets two thirds of the
        // width left beside the divider.
        layout.addView(listPane, new LinearLayout.LayoutParams(0, -1, 2));

        TextView title = new TextView(activity);
        title.setText("Playlists");
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setPadding(0, 0, 0, activity.dp(8));
        listPane.addView(title);

        ScrollView listScroll = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        listScroll.addView(list, new FrameLayout.LayoutParams(-1, -2));
        listPane.addView(listScroll, new LinearLayout.LayoutParams(-1, 0, 1));
        View focused = null;
        if (playlists.length() == 0) {
            addLabel(list, "Scan the QR code to add a playlist. Saved playlists appear here automatically.", 16, Color.WHITE);
        } else {
            // Playlists are laid out two per row
            LinearLayout row = null;
            for (int i = 0; i < playlists.length(); i++) {
                JSONObject summary = playlists.optJSONObject(i);
                if (summary == null) continue;
                // A new row starts for the first card and after every second one, so five
                // playlists give rows of 2, 2 and 1.
                if (row == null || row.getChildCount() == 2) {
                    row = new LinearLayout(activity);
                    list.addView(row, new LinearLayout.LayoutParams(-1, -2));
                }
                String id = summary.optString("id");
                boolean connected = id.equals(connectedId);
                String name = summary.optString("name", "Playlist");
                // The protected flag wins over the type, and any type other than m3u is labelled
                // Xtream.
                String type = summary.optBoolean("protected") ? "Protected" : "m3u".equals(summary.optString("type")) ? "M3U" : "Xtream";

                LinearLayout item = new LinearLayout(activity);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setFocusable(true);
                item.setContentDescription(name + ", " + type + (connected ? ", Connected" : ""));
                item.setOnClickListener(new ClickDispatchListener(this, id, 0));
                item.setPadding(activity.dp(12), activity.dp(8), activity.dp(12), activity.dp(8));
                item.setBackground(buildItemBackground(false, connected));
                item.setOnFocusChangeListener(new FocusBackgroundListener(this, connected));

                TextView nameView = new TextView(activity);
                nameView.setText(name);
                nameView.setTextSize(16);
                nameView.setTextColor(Color.WHITE);
                nameView.setSingleLine(true);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                item.addView(nameView, new LinearLayout.LayoutParams(-1, -2));

                TextView typeView = new TextView(activity);
                typeView.setText(type);
                typeView.setTextSize(13);
                typeView.setTextColor(0xFFB9CDEE);
                item.addView(typeView);

                if (connected) {
                    // A weighted spacer pushes the Connected badge to the bottom of the card.
                    item.addView(new View(activity), new LinearLayout.LayoutParams(1, 0, 1));
                    TextView connectedView = new TextView(activity);
                    connectedView.setText("Connected");
                    connectedView.setTextSize(11);
                    connectedView.setTextColor(0xFF062639);
                    connectedView.setTypeface(Typeface.DEFAULT_BOLD);
                    connectedView.setPadding(activity.dp(8), activity.dp(1), activity.dp(8), activity.dp(1));
                    GradientDrawable status = new GradientDrawable();
                    status.setColor(0xFF58E0FC);
                    status.setCornerRadius(activity.dp(12));
                    connectedView.setBackground(status);
                    item.addView(connectedView, new LinearLayout.LayoutParams(-2, -2));
                }

                LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(0, activity.dp(96), 1);
                cardLayout.setMargins(0, 0, activity.dp(8), activity.dp(8));
                row.addView(item, cardLayout);

                // Focus starts on the first card unless a connected card exists, which then takes
                // it.
                if (focused == null || connected) focused = item;
            }
            // A lone card in the last row gets a weighted filler so it keeps half the width
            // instead of stretching.
            if (row != null && row.getChildCount() == 1) {
                View filler = new View(activity);
                row.addView(filler, new LinearLayout.LayoutParams(0, 1, 1));
            }
        }

        if (message != null && !message.isEmpty()) addLabel(listPane, message, 14, 0xFFFFD1C9);

        View divider = new View(activity);
        divider.setBackgroundColor(0xFF777895);
        layout.addView(divider, new LinearLayout.LayoutParams(activity.dp(1), -1));

        ScrollView detailScroll = new ScrollView(activity);
        detailScroll.setFillViewport(true);
        LinearLayout details = new LinearLayout(activity);
        details.setOrientation(LinearLayout.VERTICAL);
        details.setGravity(Gravity.CENTER);
        details.setPadding(activity.dp(10), 0, 0, 0);
        details.addView(activity.buildVipTitle(16), new LinearLayout.LayoutParams(-1, activity.dp(42)));
        ImageView qrImage = buildQrCode(getPanelUrl() + "/panel");
        if (qrImage != null) {
            details.addView(qrImage, new LinearLayout.LayoutParams(activity.dp(100), activity.dp(100)));
            addLabel(details, "Scan to open the panel", 14, Color.WHITE);
        }
        addLabel(details, "MAC Address", 14, Color.WHITE);
        addLabel(details, macAddress, 18, 0xFFFFD46B);
        addLabel(details, "Device Key", 14, Color.WHITE);
        addLabel(details, deviceKey, 18, 0xFFFFD46B);
        detailScroll.addView(details, new FrameLayout.LayoutParams(-1, -2));
        layout.addView(detailScroll, new LinearLayout.LayoutParams(0, -1, 1));
        activity.setContentView(layout);
        // Recorded so checkExpiration and scheduleRefresh can tell whether this screen is still
        // attached.
        currentLayout = layout;
        if (focused != null) focused.requestFocus();
    }

    public final void showStatusScreen(String currentStatus) {
        // Credentials, M3U entries and the player are dropped, so nothing can keep playing or
        // fetching behind the status card.
        expired = true;
        status = currentStatus;
        connectedId = null;
        activity.screen = "EXPIRED";
        activity.releasePlayer();
        activity.m3uEntries = null;
        activity.baseUrl = "";
        activity.username = "";
        activity.password = "";
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(activity.dp(24), activity.dp(16), activity.dp(24), activity.dp(16));
        layout.setBackgroundResource(R.drawable.background);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(activity.dp(18), activity.dp(16), activity.dp(18), activity.dp(16));
        GradientDrawable cardBackground = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF14243C, 0xFF081326});
        cardBackground.setCornerRadius(activity.dp(18));
        cardBackground.setStroke(activity.dp(2), 0xFFF2CA78);
        card.setBackground(cardBackground);
        addLabel(card, "▶", 27, 0xFFF2CA78);
        // pending shows the activation QR code and identifiers, revoked its own message, and any
        // other status the expiry message.
        if ("pending".equals(currentStatus)) {
            addLabel(card, "Activate your TV", 24, Color.WHITE);
            addLabel(card, "Scan the QR code and enter the one-time code from your provider.", 15, 0xFFD6E6FF);
            ImageView qrImage = buildQrCode(getPanelUrl() + "/panel");
            if (qrImage != null) card.addView(qrImage, new LinearLayout.LayoutParams(activity.dp(90), activity.dp(90)));
            addLabel(card, "MAC Address  " + macAddress, 16, 0xFFF2CA78);
            addLabel(card, "Device Key  " + deviceKey, 16, 0xFFF2CA78);
        } else if ("revoked".equals(currentStatus)) {
            addLabel(card, "Device access revoked", 24, Color.WHITE);
            addLabel(card, "Contact your provider to restore access.", 15, 0xFFD6E6FF);
        } else {
            addLabel(card, "Your subscription has expired", 24, Color.WHITE);
            addLabel(card, "Contact your provider to renew.\nPlayback will return after renewal.", 15, 0xFFD6E6FF);
        }
        // The card is the screen width minus 48dp, capped at 520dp.
        int width = activity.getResources().getDisplayMetrics().widthPixels - activity.dp(48);
        layout.addView(card, new LinearLayout.LayoutParams(Math.min(width, activity.dp(520)), -2));
        activity.setContentView(layout);
    }

    public final void addLabel(LinearLayout layout, String text, int size, int color) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setText(text);
        view.setPadding(0, activity.dp(2), 0, activity.dp(2));
        layout.addView(view);
    }

    public final boolean verifyXtreamLogin(String source) {
        String previousBaseUrl = activity.baseUrl;
        String previousUsername = activity.username;
        String previousPassword = activity.password;
        boolean verified = false;
        try {
            URI uri = URI.create(source);
            String basePath = uri.getPath();
            // Only http or https URLs with a host, no user info and a path ending in /get.php are
            // accepted; anything else fails before the activity is touched.
            if (basePath == null || !basePath.endsWith("/get.php") || uri.getUserInfo() != null
                    || uri.getHost() == null
                    || (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme()))) {
                return false;
            }
            Uri parsed = Uri.parse(source);
            String username = parsed.getQueryParameter("username");
            String password = parsed.getQueryParameter("password");
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) return false;
            // The base URL keeps scheme, host, port and the path before /get.php, so a path of
            // /sub/get.php becomes /sub; a URL without a port gives -1, which the URI constructor
            // leaves out.
            activity.baseUrl = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(),
                    basePath.substring(0, basePath.length() - "/get.php".length()), null, null).toASCIIString();
            activity.username = username;
            activity.password = password;
            // The candidate credentials are on the activity during this call; only an auth value
            // of 1 in user_info counts as verified, and any parse or network error returns false.
            verified = new JSONObject(activity.fetchPlayerApi("")).getJSONObject("user_info").optInt("auth") == 1;
            return verified;
        } catch (Exception ignored) {
            return false;
        } finally {
            // A verified login keeps the new credentials; anything else restores the previous ones
            if (!verified) {
                activity.baseUrl = previousBaseUrl;
                activity.username = previousUsername;
                activity.password = previousPassword;
            }
        }
    }
}
