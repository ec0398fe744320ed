// Stand-in for a media3 internal that R8 renamed; the merged copy in UiTask (mode 7) only holds it and casts it to
// the player.
package playback;

public interface PlayerSource {
}
