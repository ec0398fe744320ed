/*
 * Tells the activity about each scroll of the film or series grid, so it can add the next page
 * and load the posters that came into view.
 */
package app.background;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.elvonex.xtream.ElvonexActivity;

public final class GridScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ElvonexActivity activity;
    public final ScrollView scrollView;

    public GridScrollListener(ElvonexActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChanged() {
        activity.onGridScrolled(scrollView);
    }
}
