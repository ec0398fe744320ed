/*
 * Sizes a recently watched poster's progress bar once its track has been laid out: the fill's
 * width becomes the given fraction of the track's width.
 */
package app.background;

import android.view.View;
import android.view.ViewGroup;

import com.elvonex.xtream.ElvonexActivity;

public final class ProgressWidthTask implements Runnable {
    public final ElvonexActivity activity;
    public final View fill;
    public final View track;
    public final float fraction;

    public ProgressWidthTask(ElvonexActivity activity, View fill, View track, float fraction) {
        this.activity = activity;
        this.fill = fill;
        this.track = track;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = fill.getLayoutParams();
        params.width = Math.round(track.getWidth() * fraction);
        fill.setLayoutParams(params);
    }
}
