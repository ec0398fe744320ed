/*
 * Plain holder of five mutable string fields describing one stream.
 */
package app.background;

public final class StreamInfo {
    public String id, title, image, season, extension;
}
