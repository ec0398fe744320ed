/*
 * Switches the episode list to the clicked season. It records the season, clears the selected
 * episode and rebuilds the rows into the container. It then links focus so that moving down from
 * any focus target lands on the returned row, and moving up from that row returns to the header.
 */
package app.background;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;

public final class FocusLinkListener implements View.OnClickListener {
    public final ElvonexActivity activity;
    public final String category;
    public final LinearLayout container;
    public final ArrayList views;
    public final ArrayList focusTargets;
    public final TextView header;

    public FocusLinkListener(
            ElvonexActivity activity,
            String category,
            LinearLayout container,
            ArrayList views,
            ArrayList focusTargets,
            TextView header
    ) {

        this.activity = activity;
        this.category = category;
        this.container = container;
        this.views = views;
        this.focusTargets = focusTargets;
        this.header = header;
    }
    public void onClick(View view) {
        activity.selectedSeason = category;
        activity.selectedEpisodeId = "";
        // When showSeasonEpisodes returns null, the existing focus links stay unchanged.
        View nowPlayingView = activity.showSeasonEpisodes(container, views, category);
        if (nowPlayingView != null) {

            for(TextView focusTarget : (ArrayList<TextView>)focusTargets) {
                focusTarget.setNextFocusDownId(nowPlayingView.getId());
            }

            nowPlayingView.setNextFocusUpId(header.getId());
        }
    }
}
