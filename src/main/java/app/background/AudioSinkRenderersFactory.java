/*
 * Subclass of DefaultRenderersFactory whose buildAudioSink builds a DefaultAudioSink, sets its audio
 * capabilities to the shared AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES, and returns what its
 * build() produces. The getClass call throws NullPointerException if that default is null.
 */
package app.background;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioSinkRenderersFactory extends DefaultRenderersFactory {
    public AudioSinkRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        DefaultAudioSink.Builder audioSinkBuilder = new DefaultAudioSink.Builder();
        AudioCapabilities capabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
        capabilities.getClass();
        audioSinkBuilder.setAudioCapabilities(capabilities);
        return audioSinkBuilder.build();
    }
}
