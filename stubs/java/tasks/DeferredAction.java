// Stand-in for a library internal that R8 renamed; only the member the merged copy in ActionRunnable (mode 1) calls.
package tasks;

public interface DeferredAction {
    void perform();
}
