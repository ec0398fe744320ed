/*
 * Audio callback that logs sink and codec errors by exception class name only, and logs the
 * decoder name when one is reported.
 */
package app.background;

import android.util.Log;

public final class AudioErrorLogger implements x.b_2 {
    @Override
    public final void d(Exception exception) {
        Log.e("PlayerAudioTest", "audio sink error=" + exception.getClass().getSimpleName());
    }

    @Override
    public final void e(String str) {
        Log.i("PlayerAudioTest", "audio decoder=" + str);
    }

    @Override
    public final void k(Exception exception) {
        Log.e("PlayerAudioTest", "audio codec error=" + exception.getClass().getSimpleName());
    }
}
