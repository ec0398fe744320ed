/*
 * Click handler for one row of a hide list. It toggles the item's id in the hidden set stored
 * under the category key, saves the set, redraws the row's checkbox, recomputes the ALL label and
 * keeps focus on the row. The set is saved before the labels are updated, so the display reflects
 * what was saved.
 */
package app.background;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class ChannelToggleListener implements View.OnClickListener {
    public final ElvonexActivity activity;
    public final TextView allLabel;
    public final String categoryKey;
    public final TextView checkbox;
    public final ChannelEntry item;
    public final ArrayList items;
    public final LinearLayout row;

    public ChannelToggleListener(ElvonexActivity activity, String categoryKey, ChannelEntry item, TextView checkbox, TextView allLabel, ArrayList items, LinearLayout row) {
        this.activity = activity;
        this.categoryKey = categoryKey;
        this.item = item;
        this.checkbox = checkbox;
        this.allLabel = allLabel;
        this.items = items;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        ElvonexActivity elvonexActivity = this.activity;
        String str2 = this.categoryKey;
        HashSet hiddenCategoriesSet = elvonexActivity.hiddenCategories(str2);
        ChannelEntry entry = this.item;
        boolean contains = hiddenCategoriesSet.contains(entry.id);
        String str3 = entry.id;
        // Present ids are removed and missing ones are added, so two clicks restore the original
        // state.
        if (contains) {
            hiddenCategoriesSet.remove(str3);
        } else {
            hiddenCategoriesSet.add(str3);
        }
        elvonexActivity.saveHiddenCategories(str2, hiddenCategoriesSet);
        // Checkbox state is read back from the set after the toggle, rather than flipped locally.
        boolean isChecked = hiddenCategoriesSet.contains(str3);
        this.checkbox.setText(isChecked ? "☑" : "☐");
        this.checkbox.setTextColor(isChecked ? -10929 : -5653029);
        // "ALL" is checked once every item is in the set
        boolean allAreChecked = !this.items.isEmpty();
        for (Object listed : this.items) {
            allAreChecked &= hiddenCategoriesSet.contains(((ChannelEntry) listed).id);
        }
        String text = allAreChecked ? "☑  " : "☐  ";
        String allText = text.concat("ALL");
        this.allLabel.setText(allText);
        // Focus is put back on the row after the labels change.
        this.row.requestFocus();
    }
}
