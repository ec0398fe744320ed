// Stand-in for a media3 internal that R8 renamed; the merged copy in UiTask (mode 7) only passes it on.
package playback;

public class Period {
}
