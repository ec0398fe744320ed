/*
 * Runs one of five posted jobs chosen by the mode given at construction, casting the shared target
 * to the type that mode needs. Mode 0 redraws the player's position labels and progress fill, then
 * re-posts itself on the activity's controls handler every 500 ms until the player is gone. Mode 1
 * performs a deferred action, and mode 2 fades an animation holder's value back to zero. Mode 3
 * starts a list item animator's pending removal, change, move and addition batches in a fixed
 * order, and any other mode asks a staggered grid layout manager to check for gaps. A mode whose
 * target has the wrong type fails with ClassCastException.
 */
package app.background;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvonex.xtream.ElvonexActivity;

import compat.ViewReflection;
import compat.ViewUtils;
import recycler.AnimationHolder;
import recycler.BatchRunner;
import recycler.ChangeRecord;
import recycler.ItemAnimatorBase;
import recycler.ListItemAnimator;
import recycler.MoveRecord;
import recycler.RemovalListener;
import recycler.ViewHolderInfo;
import tasks.DeferredAction;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 3 have their own cases, and every other value reaches the
     * gap check.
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
            case 3:
                RecyclerView recyclerView = (RecyclerView) obj;
                ItemAnimatorBase itemAnimator = recyclerView.mItemAnimator;
                if (itemAnimator != null) {
                    ListItemAnimator listAnimator = (ListItemAnimator) itemAnimator;
                    ArrayList arrayList = listAnimator.removals;
                    // The emptiness of every pending list is captured before any list is cleared,
                    // because the later delay choices depend on what was pending on entry.
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = listAnimator.changes;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = listAnimator.moves;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = listAnimator.additions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // Removals start at once; changes and moves wait for them, additions wait for all
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        // Each removal fades to alpha 0 over removeDuration and stays in
                        // animatingRemovals until its RemovalListener is called.
                        long j2 = listAnimator.removeDuration;
                        for (ViewHolderInfo viewHolderInfo : (ArrayList<ViewHolderInfo>) arrayList) {
                            View view2 = viewHolderInfo.itemView;
                            ViewPropertyAnimator animate = view2.animate();
                            listAnimator.animatingRemovals.add(viewHolderInfo);
                            animate.setDuration(j2).alpha(0.0f).setListener(new RemovalListener(listAnimator, viewHolderInfo, animate, view2)).start();
                        }
                        arrayList.clear();
                        if (!isEmpty2) {
                            // Pending changes are copied into a fresh batch list and recorded in
                            // changeLists, and the pending list is then cleared. Changes queued
                            // while this batch waits therefore form a separate batch.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            listAnimator.changeLists.add(arrayList5);
                            arrayList2.clear();
                            BatchRunner batchRunner = new BatchRunner(listAnimator, arrayList5, 0);
                            // When removals are pending, the batch is posted on the first holder's
                            // view after removeDuration, so changes begin once removals have
                            // faded; otherwise it runs at once.
                            if (!isEmpty) {
                                View view3 = ((ChangeRecord) arrayList5.get(0)).holder.itemView;
                                Field field = ViewReflection.cachedField;
                                ViewUtils.postOnAnimationDelayed(view3, batchRunner, j2);
                            } else {
                                batchRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            listAnimator.moveLists.add(arrayList6);
                            arrayList3.clear();
                            // Moves follow the same copy, record, clear and delay rules as
                            // changes, using BatchRunner kind 1 instead of 0.
                            BatchRunner batchRunner2 = new BatchRunner(listAnimator, arrayList6, 1);
                            if (!isEmpty) {
                                View view4 = ((MoveRecord) arrayList6.get(0)).holder.itemView;
                                Field field2 = ViewReflection.cachedField;
                                ViewUtils.postOnAnimationDelayed(view4, batchRunner2, j2);
                            } else {
                                batchRunner2.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            listAnimator.additionLists.add(arrayList7);
                            arrayList4.clear();
                            BatchRunner batchRunner3 = new BatchRunner(listAnimator, arrayList7, 2);
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                batchRunner3.run();
                            } else {
                                // Additions wait for the removal time plus the longer of the
                                // change and move durations that apply. With removeDuration 120,
                                // changeDuration 250 and no moves, the delay is 120 + max(250, 0)
                                // = 370 ms. Without removals it is just that maximum.
                                long j3 = isEmpty ? 0 : j2;
                                long j4 = Math.max(!isEmpty2 ? listAnimator.changeDuration : 0, !isEmpty3 ? listAnimator.moveDuration : 0) + j3;
                                View view5 = ((ViewHolderInfo) arrayList7.get(0)).itemView;
                                Field field3 = ViewReflection.cachedField;
                                ViewUtils.postOnAnimationDelayed(view5, batchRunner3, j4);
                            }
                        }
                    }
                }
                // Cleared on every path, including no item animator or nothing pending, so the
                // view never keeps reporting a runner that has already run.
                recyclerView.mPostedAnimatorRunner = false;
                return;
            default:
                ((StaggeredGridLayoutManager) obj).checkForGaps();
                return;
        }
    }
}
