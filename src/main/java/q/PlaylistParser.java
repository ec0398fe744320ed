/*
 * Downloads an M3U playlist and parses its #EXTINF entries. Each #EXTINF line gives the name (the
 * text after the first comma outside quotes) and the next line that is not a comment gives the
 * URL. An HTTP error status throws PlaylistHttpException, the body is read through
 * LimitedInputStream, and other failures of the playlist itself throw an IOException whose message
 * begins "Playlist ".
 */
package q;

import app.background.LimitedInputStream;
import app.background.PlaylistEntry;
import app.background.PlaylistHttpException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public final class PlaylistParser {

    public static ArrayList parse(String url) throws IOException {
        URLConnection opened = new URL(url).openConnection();
        if (!(opened instanceof HttpURLConnection)) {
            throw new IOException("Playlist link must start with http:// or https://");
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int statusCode = connection.getResponseCode();
            if (statusCode < 200 || statusCode > 299) {
                throw new PlaylistHttpException(statusCode);
            }
            ArrayList entries = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new LimitedInputStream(connection.getInputStream()), StandardCharsets.UTF_8))) {
                // The name of the last #EXTINF line, until its URL line is read
                String name = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("#EXTINF")) {
                        // Attributes such as tvg-name="A, B" may hold commas, so the name starts
                        // after the first comma outside quotes.
                        boolean quoted = false;
                        int comma = -1;
                        for (int i = 0; i < line.length() && comma < 0; i++) {
                            char c = line.charAt(i);
                            if (c == '"') {
                                quoted = !quoted;
                            } else if (c == ',' && !quoted) {
                                comma = i;
                            }
                        }
                        name = comma < 0 ? "" : line.substring(comma + 1).trim();
                    } else if (name != null && !line.isEmpty() && !line.startsWith("#")) {
                        String path = line.split("[?#]", 2)[0].toLowerCase(Locale.ROOT);
                        entries.add(new PlaylistEntry(name.isEmpty() ? line : name, line, path.endsWith(".m3u8")));
                        name = null;
                    }
                }
            }
            if (entries.isEmpty()) {
                throw new IOException("Playlist has no channels");
            }
            return entries;
        } finally {
            connection.disconnect();
        }
    }
}
