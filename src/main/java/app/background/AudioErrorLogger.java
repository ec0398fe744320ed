/*
 * Audio callback that logs sink and codec errors by exception class name only, and logs the
 * decoder name when one is reported.
 */
package app.background;

import android.util.Log;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AudioErrorLogger implements AnalyticsListener {
    @Override
    public final void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception exception) {
        Log.e("PlayerAudioTest", "audio sink error=" + exception.getClass().getSimpleName());
    }

    @Override
    public final void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        Log.i("PlayerAudioTest", "audio decoder=" + str);
    }

    @Override
    public final void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception exception) {
        Log.e("PlayerAudioTest", "audio codec error=" + exception.getClass().getSimpleName());
    }
}
