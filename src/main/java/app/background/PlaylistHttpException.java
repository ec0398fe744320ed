/*
 * IOException for an HTTP error from the playlist server, keeping the status code for callers to
 * inspect.
 */
package app.background;

import java.io.IOException;

public final class PlaylistHttpException extends IOException {
    public final int statusCode;

    public PlaylistHttpException(int statusCode) {
        super("Playlist server returned HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
