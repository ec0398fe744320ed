// Stand-in for a media3 internal that R8 renamed; the merged copy in UiTask (default mode) only runs it.
package ui;

public interface InvalidateTask extends Runnable {
}
