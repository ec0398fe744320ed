/*
 * Starts playback of the tapped playlist entry in a full-screen player view. Any current player is
 * released first, then a new one is built and attached to the view. The entry's URL is wrapped
 * into a media item and handed to the player. Finally a PlaybackErrorListener is
 * attached, the view is shown, and prepare and play are called on the player.
 */
package app.background;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.elvonex.xtream.ElvonexActivity;

public final class M3uItemClickListener implements AdapterView.OnItemClickListener {
    public final ElvonexActivity activity;

    public M3uItemClickListener(ElvonexActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is used directly as an index into m3uEntries, so the list shown must be
        // backed by that list in the same order.
        PlaylistEntry entry = (PlaylistEntry)activity.m3uEntries.get(position);
        activity.releasePlayer();
        activity.screen = "M3U_PLAYER";
        final PlayerView playerView = new PlayerView(activity);
        playerView.setPlayer(activity.player = new ExoPlayer.Builder(activity).build());

        final String url = entry.url;
        // A null URL gives a null uri and so a media item with no local configuration.
        final Uri uri = url == null ? null : Uri.parse(url);
        // HLS entries get an explicit MIME type.
        final String mimeType = entry.isHls ? "application/x-mpegURL" : null;
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();
        activity.player.setMediaItem(mediaItem);

        activity.player.addListener(new PlaybackErrorListener(activity));
        activity.setContentView(playerView);
        // The view takes focus so that key events go to the player.
        playerView.requestFocus();
        activity.player.prepare();
        activity.player.play();
    }
}
