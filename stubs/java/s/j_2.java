// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in DeferredTask (default mode)
// calls: f delivers the event to one listener.
package s;

public interface j_2 {
    void f(Object listener);
}
