/*
 * Player listener that writes to the PlayerAudioTest log tag. It logs track details when track
 * groups are reported and the error code when playback fails.
 */
package app.background;

import android.util.Log;

public final class AudioDebugListener implements p.L_2 {
    // Logs every audio track format with its support and selection state
    @Override
    public final void B(p.a0_2 trackGroups) {
        D0.E_2 listIterator = trackGroups.a.listIterator(0);
        while (listIterator.hasNext()) {
            p.Z_2 trackGroup = (p.Z_2) listIterator.next();
            // Groups are filtered on b.c == 1. For each of the a formats, the log line pairs
            // format fields with the entries at the same index in d and e.
            if (trackGroup.b.c == 1) {
                for (int index = 0; index < trackGroup.a; index++) {
                    p.p_2 format = trackGroup.b.d[index];
                    Log.i("PlayerAudioTest", "audio mime=" + format.n + " codecs=" + format.k + " channels=" + format.D + " rate=" + format.E + " support=" + trackGroup.d[index] + " selected=" + trackGroup.e[index]);
                }
            }
        }
    }

    @Override
    public final void a(w.n_2 error) {
        // Only the f field of the error is logged.
        Log.e("PlayerAudioTest", "playback error code=" + error.f);
    }
}
