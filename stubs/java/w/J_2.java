// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in DeferredAction (default mode
// and the w.J_2 constructor) reads.
package w;

import androidx.media3.exoplayer.Renderer;

public class J_2 {
    public Slot[] f;
    public x.e_2 B;

    // The type of f's entries is never named by the copy; it only reads the renderer a.
    public static class Slot {
        public Renderer a;
    }
}
