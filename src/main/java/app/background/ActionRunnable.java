/*
 * Runs one of three posted jobs chosen by the mode given at construction, casting the shared target
 * to the type that mode needs. Mode 0 redraws the player's position labels and progress fill, then
 * re-posts itself on the activity's controls handler every 500 ms until the player is gone. Mode 1
 * performs a deferred action, and mode 2 fades an animation holder's value back to zero. Any other
 * mode does nothing. A mode whose target has the wrong type fails with ClassCastException.
 */
package app.background;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import recycler.AnimationHolder;
import tasks.DeferredAction;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 2 have their own cases, and every other value does nothing.
     */
    public final int mode;
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        mode = i;
        target = obj;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (mode) {
            case 0:
                // Refreshes the position labels and the progress bar every 500 ms
                ElvonexActivity elvonexActivity = (ElvonexActivity) obj;
                // The refresh loop ends here: when player is null the task returns without
                // re-posting, so clearing the player stops the 500 ms updates.
                if (elvonexActivity.player != null) {
                    long max = Math.max(0, elvonexActivity.player.getDuration());
                    // A non-negative resumePosition is shown instead of the player's live
                    // position; a negative value means none is pending, and the live position is
                    // then clamped to at least 0.
                    long j = elvonexActivity.resumePosition;
                    if (j < 0) {
                        j = Math.max(0, elvonexActivity.player.getCurrentPosition());
                    }
                    TextView textView = elvonexActivity.positionLabel;
                    if (textView != null) {
                        textView.setText(ElvonexActivity.formatDuration(j));
                    }
                    textView = elvonexActivity.durationLabel;
                    if (textView != null) {
                        textView.setText(ElvonexActivity.formatDuration(max));
                    }
                    View view = elvonexActivity.progressTrack;
                    // The track must have been measured (width above zero) before the fill can be
                    // sized; until then the fill is left untouched and a later tick sizes it.
                    if (view != null && elvonexActivity.progressFill != null && view.getWidth() > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) elvonexActivity.progressFill.getLayoutParams();
                        int width;
                        // The fill width is the track width times the played fraction, capped at
                        // 1. An 800 px track at 30000 of 120000 ms gives 800 × 0.25 = 200 px, and
                        // a position past the duration still gives 800. A zero or unknown duration
                        // gives an empty fill instead of dividing by zero.
                        if (max > 0) {
                            width = (int) (((double) elvonexActivity.progressTrack.getWidth()) * Math.min(1.0d, ((double) j) / ((double) max)));
                        } else {
                            width = 0;
                        }
                        layoutParams.width = width;
                        elvonexActivity.progressFill.setLayoutParams(layoutParams);
                    }
                    elvonexActivity.controlsHandler.postDelayed(this, 500);
                    return;
                }
                return;
            case 1:
                ((DeferredAction) obj).perform();
                return;
            case 2:
                AnimationHolder animationHolder = (AnimationHolder) obj;
                int i = animationHolder.state;
                ValueAnimator valueAnimator = animationHolder.animator;
                // State 1 means the animator is still running, so it is cancelled first; state 2
                // goes straight to the fade. Any other state, including 3 (already fading), is
                // left alone, so repeated posts never restart the fade.
                if (i == 1) {
                    valueAnimator.cancel();
                } else if (i != 2) {
                    return;
                }
                animationHolder.state = 3;
                // The fade starts from the current animated value, so it continues from where the
                // value stands; the cast requires the animator to produce Float values.
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
        }
    }
}
