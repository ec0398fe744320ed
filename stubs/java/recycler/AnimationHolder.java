// Stand-in for a RecyclerView internal that R8 renamed; only the members the merged copy in ActionRunnable (mode 2)
// uses: the animation state and its animator.
package recycler;

import android.animation.ValueAnimator;

public class AnimationHolder {
    public int state;
    public ValueAnimator animator;
}
