/*
 * Runnable that reports a category load which has not been applied. It shows an error with a retry
 * action only when appliedLoadToken still differs from its token, its request id equals the
 * activity's requestCounter, and the screen is CATALOG. Mode 0 reports a series category and
 * retries with SeriesDetailsLoader mode 0. Any other mode reports a movie category and retries
 * with mode 1. Both retry actions reopen the same entry through openCatalogItem.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

public final class CategoryLoadCheck implements Runnable {
    public final int mode;
    public final ElvonexActivity activity;
    /**
     * Compared with appliedLoadToken. If they are already equal, the check does nothing.
     */
    public final int categoryId;
    /**
     * Must equal the activity's current requestCounter for the error to appear. Any other value
     * silences this check.
     */
    public final int requestId;
    public final ChannelEntry category;

    public CategoryLoadCheck(ElvonexActivity activity, int categoryId, int requestId, ChannelEntry category, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.categoryId = categoryId;
        this.requestId = requestId;
        this.category = category;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ElvonexActivity elvonexActivity = this.activity;
        int i = this.categoryId;
        switch (mode) {
            case 0:
                if (i != elvonexActivity.appliedLoadToken) {
                    int requestCounterLocal = elvonexActivity.requestCounter;
                    int j = this.requestId;
                    // Only report if this is still the latest request and the catalog is showing
                    if (j == requestCounterLocal) {
                        String str = elvonexActivity.screen;
                        // Only the CATALOG screen gets the error. On any other screen the check
                        // returns silently.
                        if (str.equals("CATALOG")) {
                            elvonexActivity.showErrorRetry("Unable to load this series category", new SeriesDetailsLoader(elvonexActivity, this.category, 0));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (i != elvonexActivity.appliedLoadToken) {
                    int requestCounterLocal = elvonexActivity.requestCounter;
                    int j = this.requestId;
                    if (j == requestCounterLocal) {
                        String str = elvonexActivity.screen;
                        if (str.equals("CATALOG")) {
                            elvonexActivity.showErrorRetry("Unable to load this movie category", new SeriesDetailsLoader(elvonexActivity, this.category, 1));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
