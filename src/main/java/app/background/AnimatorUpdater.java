/*
 * Follows an animation's value. Mode 0: the live banner's signal bar takes the animated value as
 * its width. Mode 1: the tuning player, which starts muted, takes the 0-to-1 fade as its volume.
 */
package app.background;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimatorUpdater(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                View bar = (View) target;
                ViewGroup.LayoutParams params = bar.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                bar.setLayoutParams(params);
                return;
            }
            default: {
                PlaybackStartWatcher watcher = (PlaybackStartWatcher) target;
                // The player may have been released while the fade ran.
                if (watcher.activity.player != null) {
                    watcher.activity.player.setVolume((Float) animation.getAnimatedValue());
                }
                return;
            }
        }
    }
}
