/*
 * Handles clicks for three kinds of target, chosen by mode. Mode 0 checks a playlist URL typed
 * into an EditText, saves it and resumes the playlist. Mode 1 adds a channel to favourites or
 * removes it. Any other mode highlights a channel row and starts playback. The owner, view and
 * data fields are cast to different types in each mode, so whoever builds the listener must pass
 * the types that mode expects, or onClick throws ClassCastException.
 */
package app.background;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvonex.xtream.ElvonexActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;

public final class ChannelActionListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final KeyEvent.Callback view;
    public final Object data;

    public ChannelActionListener(Object owner, KeyEvent.Callback view, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
        case 0: {
            final EditText input = (EditText) this.view;
            final AlertDialog dialog = (AlertDialog) data;
            final DevicePanel config = (DevicePanel) owner;
            try {
                // Bad syntax throws URISyntaxException. A URI with a host but no scheme makes
                // getScheme() return null and the checks below throw. Both cases land in the catch
                // and show the error text.
                URI uri = new URI(input.getText().toString().trim());
                String host = uri.getHost();
                // Plain HTTP is only accepted for private IPv4 ranges
                boolean localHttp = host != null && ((host.matches("10(\\.\\d{1,3}){3}")
                        || host.matches("192\\.168(\\.\\d{1,3}){2}")
                        || host.matches("172\\.(1[6-9]|2[0-9]|3[01])(\\.\\d{1,3}){2}")));
                // The URL is rejected if it has no host, carries user info, a query or a fragment,
                // or uses any scheme except https or http. Plain http passes only with a private
                // host.
                if (host == null
                        || uri.getRawUserInfo() != null
                        || uri.getRawQuery() != null
                        || uri.getRawFragment() != null
                        || !((uri.getScheme().equalsIgnoreCase("https"))
                                || (localHttp && uri.getScheme().equalsIgnoreCase("http")))) {
                    throw new IllegalArgumentException();
                }
                config.prefs.edit().putString("url", uri.toASCIIString().replaceAll("/+$", "").replaceFirst("/panel$", "")).apply();
                // The dialog closes only after the URL has been saved, and only then does the
                // saved playlist resume.
                dialog.dismiss();
                config.resumeSavedPlaylist();
            } catch (Exception e) {
                input.setError("Enter an HTTPS URL or a local IPv4 HTTP URL");
            }
            return;
        }
        case 1: {
            final ElvonexActivity activity = (ElvonexActivity) owner;
            ((Dialog) this.view).dismiss();
            ChannelEntry channel = (ChannelEntry) data;
            // This is read before the set is edited, so it records whether the click started as a
            // removal.
            boolean removing = activity.isFavouriteChannel(channel.id);
            HashSet<String> favourites = activity.favouriteChannelIds();
            // The tab ends the id, so id "12" does not match entries that start with "123".
            // Iterating over a copy lets entries be removed from the set during the loop.
            String idPrefix = channel.id + "\t";
            for (final String item : new HashSet<>(favourites)) {
                if (item.startsWith(idPrefix)) {
                    favourites.remove(item);
                }
            }
            // When adding, the entry is stored again with the channel's current name and icon.
            if (!removing) favourites.add(channel.id + "\t" + channel.name + "\t" + channel.icon);
            activity.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit().putStringSet("channels", favourites).apply();
            final ArrayList<ChannelEntry> ordered = activity.loadFavouriteChannels();
            if (!removing) {
                // The loop runs backwards so removing an item does not shift indexes that are
                // still to be checked. The added channel then moves to the end of the saved order.
                for (int i = ordered.size() - 1; i >= 0; i--) {
                    if (ordered.get(i).id.equals(channel.id)) ordered.remove(i);
                }
                ordered.add(channel);
            }
            activity.saveChannelOrder(ordered);
            activity.toast(removing ? "Removed from favourites" : "Added to favourites");
            // The favourites list is reloaded from storage, so it shows the new order.
            activity.renderCategory(activity.favouritesMode? activity.loadFavouriteChannels() : activity.liveChannels);
            return;
        }
        default:
        {
            final ElvonexActivity activity = (ElvonexActivity) owner;
            LinearLayout channelRow = (LinearLayout) this.view;
            // The row is highlighted and focused before playback starts. The second argument,
            // false, is passed to startPlayback.
            channelRow.setBackground(activity.focusBackground(true));
            channelRow.requestFocus();
            activity.startPlayback((ChannelEntry) data, false);
        }
        }
    }
}
