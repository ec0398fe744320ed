/*
 * Pairs a decoded Bitmap with the buffer fields inherited from DecoderOutputBuffer. When released,
 * it hands itself back to its owner l.
 */
package C;

import android.graphics.Bitmap;

import androidx.media3.decoder.DecoderOutputBuffer;

public final class a_2 extends DecoderOutputBuffer {
    public Bitmap k;
    public final b_2 l;

    public a_2(b_2 l) {
        this.l = l;
    }

    // Clears the bitmap and the inherited buffer state.
    @Override
    public final void clear() {
        k = null;
        super.clear();
    }

    @Override
    public final void release() {
        // Returns this object to l rather than dropping it.
        l.releaseOutputBuffer(this);
    }
}
