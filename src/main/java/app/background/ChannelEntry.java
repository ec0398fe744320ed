/*
 * One category, channel, film or series as the player API lists it: its id, its name, its icon
 * (poster) URL and its container extension. Favourites keep only the first three.
 */
package app.background;

public final class ChannelEntry {
    public final String id;
    public final String name;
    public final String icon;
    public final String extension;

    public ChannelEntry(String id, String name, String icon, String extension) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extension = extension;
    }
}
