/*
 * Pairs a decoded Bitmap with the buffer fields inherited from v.g_2. When released, it hands
 * itself back to its owner l.
 */
package C;

import android.graphics.Bitmap;

public final class a_2 extends v.g_2 {
    public Bitmap k;
    public final b_2 l;

    public a_2(b_2 l) {
        this.l = l;
    }

    // Clears the bitmap and the inherited buffer state.
    @Override
    public final void e() {
        k = null;
        g = 0;
        h = 0L;
        i = 0;
        j = false;
    }

    @Override
    public final void f() {
        // Returns this object to l rather than dropping it.
        l.releaseOutputBuffer(this);
    }
}
