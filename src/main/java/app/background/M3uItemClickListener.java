/*
 * Starts playback of the tapped playlist entry in a full-screen player view. Any current player is
 * released first, then a new one is built and attached to the view. The entry's URL is wrapped
 * into a media item and source and handed to the player. Finally a PlayerStateListener is
 * attached, the view is shown, and L and h are called on the player.
 */
package app.background;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.Collections;
import java.util.List;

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
        final x0.D_2 playerView = new x0.D_2(activity);
        playerView.setPlayer(activity.player = new w.p_2(activity).a());

        N.t_2 dataSourceFactory = new N.t_2();
        new p.b0_2();
        List subtitles = Collections.emptyList();
        D0.Y_2 drmSessionManager = D0.Y_2.j;
        p.u_2 extractorsFactoryFactory = new p.u_2();
        p.x_2 loadErrorHandlingPolicy = p.x_2.a;

        final String url = entry.url;
        p.w_2 mediaItem = null;
        // A null URL gives a null uri and so a null media item, which is passed to p.z_2 as it is.
        final Uri uri = url == null ? null : Uri.parse(url);
        // HLS entries get an explicit MIME type.
        final String mimeType = entry.isHls ? "application/x-mpegURL" : null;
        if (uri != null) {
            mediaItem = new p.w_2(uri, mimeType, null, subtitles, drmSessionManager, -9223372036854775807L);
        }

        p.z_2 mediaSource = new p.z_2("", new p.t_2(dataSourceFactory), mediaItem, new p.v_2(extractorsFactoryFactory), p.C_2.B, loadErrorHandlingPolicy);
        activity.player.n(mediaSource);

        w.E_2 player = activity.player;
        PlayerStateListener playerStateListener = new PlayerStateListener(activity);

        player.m.a(playerStateListener);
        activity.setContentView(playerView);
        // The view takes focus so that key events go to the player.
        playerView.requestFocus();
        activity.player.L();
        activity.player.h();
    }
}
