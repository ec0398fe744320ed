/*
 * Runs one of several activity actions on click, chosen by the integer given at construction.
 * Cases 3 and 4 bump loadToken and then switch the listing mode before rendering. Case 5 changes
 * only its own flag. Any value outside 0 to 5 calls zapChannel(1).
 */
package app.background;

import android.view.View;

import com.elvonex.xtream.ElvonexActivity;

public final class DoneClickListener implements View.OnClickListener {
    public final int action;
    public final ElvonexActivity activity;

    public DoneClickListener(ElvonexActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void onClick(View view) {
        switch(action) {
            case 0:
                activity.showSettings();
                break;
            case 1:
                activity.showHome();
                break;
            case 2:
                // The screen name is set before rendering, so the activation screen is current
                // while it draws.
                activity.screen = "ACTIVATION";
                activity.sessionManager.assignDevice(null, true);
                break;
            case 3:
                // The recent and series-favourites flags are always set to opposite values, so
                // only one of these listings is active at a time.
                activity.loadToken++;
                activity.recentMode = false;
                activity.seriesFavouritesMode = true;
                activity.selectedCategory = "SERIES_FAVORITES";
                activity.renderCategory(activity.loadFavouriteSeries());
                break;
            case 4:
                activity.loadToken++;
                activity.recentMode = true;
                activity.seriesFavouritesMode = false;
                activity.selectedCategory = activity.categoryType + "_RECENT";
                activity.renderCategory(activity.loadRecentItems());
                break;
            case 5:
                // Unlike cases 3 and 4, this leaves loadToken, recentMode and seriesFavouritesMode
                // unchanged.
                activity.favouritesMode = true;
                activity.selectedCategory = "FAVOURITES";
                activity.renderCategory(activity.loadFavouriteChannels());
                break;
            default:
                activity.zapChannel(1);
        }
    }
}
