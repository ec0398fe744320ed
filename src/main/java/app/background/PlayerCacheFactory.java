/*
 * Subclass of w.l_2 whose a(Context) builds a y.z_2, sets its b field to the shared y.c_2.c, and
 * returns what its a() produces. The getClass call throws NullPointerException if y.c_2.c is null.
 */
package app.background;

import android.content.Context;

public final class PlayerCacheFactory extends w.l_2 {
    public PlayerCacheFactory(Context context) {
        super(context);
    }

    @Override
    public final y.G_2 a(Context context) {
        y.z_2 dataSourceFactory = new y.z_2();
        y.c_2 simpleCache = y.c_2.c;
        simpleCache.getClass();
        dataSourceFactory.b = simpleCache;
        return dataSourceFactory.a();
    }
}
