/*
 * One entry of an M3U playlist: the name shown in the list, the stream URL, and whether the URL is
 * an HLS (.m3u8) stream.
 */
package app.background;

public final class PlaylistEntry {
    public final String name;
    public final String url;
    public final boolean isHls;

    public PlaylistEntry(String name, String url, boolean isHls) {
        this.name = name;
        this.url = url;
        this.isHls = isHls;
    }

    // The list adapter shows toString(), so each row shows the entry's name.
    @Override
    public final String toString() {
        return name;
    }
}
