/*
 * Drives the device-status exchange for a DevicePanel through three modes. Mode 0 sends the device
 * request, turns any exception into a null result and posts a mode 2 task carrying that result
 * with runOnUiThread. Mode 2 applies the response to the panel and the activity, and mode 1
 * applies a known panel URL and shows the playlist screen. Modes 1 and 2 do nothing once the
 * activity is finishing or destroyed, and otherwise both end by scheduling the next refresh.
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountTask implements Runnable {
    public final int mode;
    /**
     * True for a periodic refresh. Mode 0 passes its negation to postDeviceRequest, and mode 1
     * stores that negation as busy.
     */
    public final boolean refresh;
    public final DevicePanel state;
    public final Object payload;

    public AccountTask(DevicePanel devicePanel, Object obj, boolean z, int i) {
        this.mode = i;
        this.state = devicePanel;
        this.payload = obj;
        this.refresh = z;
    }

    @Override
    public final void run() {
        DevicePanel devicePanel;
        JSONObject postDeviceRequest;
        switch (this.mode) {
            case 0:
                String optString = (String) this.payload;
                boolean refreshing = this.refresh;
                devicePanel = this.state;
                devicePanel.getClass();
                boolean z = !refreshing;
                postDeviceRequest = null;
                try {
                    // Any failure leaves the result null, which mode 2 treats as having no
                    // response while still rescheduling.
                    postDeviceRequest = devicePanel.postDeviceRequest(optString, null, z, null);
                } catch (Exception e) {
                }
                AccountTask runnable = new AccountTask(devicePanel, postDeviceRequest, refreshing, 2);
                devicePanel.activity.runOnUiThread(runnable);
                return;
            case 1:
                devicePanel = this.state;
                // loading is cleared before the lifecycle check, so it resets even when the
                // activity is gone.
                devicePanel.loading = false;
                ElvonexActivity elvonexActivity = devicePanel.activity;
                if (!elvonexActivity.isFinishing() && !elvonexActivity.isDestroyed()) {
                    devicePanel.expiryDate = (String) this.payload;
                    devicePanel.expired = false;
                    devicePanel.status = "";
                    devicePanel.busy = !this.refresh;
                    devicePanel.showPlaylistScreen(null);
                    devicePanel.scheduleRefresh();
                    return;
                }
                return;
            default:
                boolean z2 = this.refresh;
                devicePanel = this.state;
                ElvonexActivity elvonexActivity2 = devicePanel.activity;
                if (!elvonexActivity2.isFinishing() && !elvonexActivity2.isDestroyed()) {
                    postDeviceRequest = (JSONObject) this.payload;
                    // A null response, or one arriving while a load is in progress, changes
                    // nothing except the expiry label and the next refresh.
                    if (postDeviceRequest != null && !devicePanel.loading) {
                        // The org.json isNull check is true both for a missing key and for a JSON
                        // null, so either case gives an empty expiryDate.
                        devicePanel.expiryDate = postDeviceRequest.isNull("expiresOn") ? "" : postDeviceRequest.optString("expiresOn");
                        elvonexActivity2.applyLayoutStyle(postDeviceRequest.optString("theme"));
                        String optString2 = postDeviceRequest.optString("status");
                        if ("expired".equals(optString2) || "revoked".equals(optString2) || "pending".equals(optString2)) {
                            // The status screen is rebuilt only when the status differs from the
                            // one already shown, so repeated polls with the same blocking status
                            // leave the screen in place.
                            if (!optString2.equals(devicePanel.status)) {
                                devicePanel.showStatusScreen(optString2);
                            }
                        } else if (devicePanel.expired && ("active".equals(optString2) || "assigned".equals(optString2) || "unassigned".equals(optString2))) {
                            devicePanel.resumeSavedPlaylist();
                        } else if (z2) {
                            View view = devicePanel.currentLayout;
                            if (view != null && view.isAttachedToWindow()) {
                                JSONArray optJSONArray = postDeviceRequest.optJSONArray("playlists");
                                // Playlists are compared by their JSON text, so only a real change
                                // takes effect. A busy panel with a non-empty list assigns the
                                // device; otherwise the playlist screen is redrawn.
                                if (optJSONArray != null && !optJSONArray.toString().equals(devicePanel.playlists.toString())) {
                                    devicePanel.playlists = optJSONArray;
                                    if (!devicePanel.busy || optJSONArray.length() <= 0) {
                                        devicePanel.showPlaylistScreen(null);
                                    } else {
                                        devicePanel.assignDevice(null, false);
                                    }
                                }
                            }
                        }
                    }
                    elvonexActivity2.updateExpiryLabel();
                    devicePanel.scheduleRefresh();
                    return;
                }
                return;
        }
    }
}
