// Stand-in for a media3 internal that R8 renamed; only the member the merged copy in DeferredAction (mode 1) reads.
package q;

import android.media.AudioManager;

public class b_2 {
    public AudioManager.OnAudioFocusChangeListener b;
}
