/*
 * Runs one DevicePanel step chosen by mode: 0 checks expiration, and any other value resumes the
 * saved playlist.
 */
package app.background;

public final class TaskRunner implements Runnable {

    public final int mode;
    public final DevicePanel loader;

    public TaskRunner(DevicePanel loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                loader.checkExpiration();
                break;
            default:
                loader.resumeSavedPlaylist();
                break;
        }
    }
}
