/*
 * Orders episodes first by season, taken from parseIntDigits of season, and then by the episode
 * number at the start of the title.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.Comparator;

public final class EpisodeComparator implements Comparator {

    public final ElvonexActivity activity;

    public EpisodeComparator(ElvonexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object left, Object right) {
        StreamInfo a = (StreamInfo) left;
        StreamInfo b = (StreamInfo) right;
        activity.getClass();
        int seasonDifference = ElvonexActivity.parseIntDigits(a.season) - ElvonexActivity.parseIntDigits(b.season);
        if (seasonDifference != 0)
            return seasonDifference;
        int leftEpisode = 0;
        try {
            // "E07 Pilot" becomes "07" and parses to 7. A title that does not start with E and
            // digits is left unchanged, fails to parse and counts as 0, and so does a null
            // title.
            leftEpisode = Integer.parseInt(a.title.replaceFirst("^E(\\d+).*", "$1"));
        } catch (Exception ignored) {
        }
        int rightEpisode = 0;
        try {
            rightEpisode = Integer.parseInt(b.title.replaceFirst("^E(\\d+).*", "$1"));
        } catch (Exception ignored) {
        }
        return leftEpisode - rightEpisode;
    }
}
