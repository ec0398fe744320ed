/*
 * Plain holder of five mutable string fields describing one stream.
 */
package app.background;

public final class StreamInfo {
    public String title, subtitle, url, iconUrl, extension;
}
