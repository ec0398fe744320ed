/*
 * Toggles every entry of one category group between all hidden and none hidden, saves the result
 * and repaints each row's checkbox and the ALL label. The hidden set is read from the activity,
 * changed in place, saved, and then used again for the redraw, so the views show the same set that
 * was saved.
 */
package app.background;

import android.view.View;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AllClickListener implements View.OnClickListener {
    public final ElvonexActivity activity;
    public final String category;
    public final ArrayList items;
    public final HashMap itemViews;
    public final TextView allLabel;

    public AllClickListener(
            ElvonexActivity activity,
            String category,
            ArrayList items,
            HashMap itemViews,
            TextView allLabel
    ) {
        this.activity = activity;
        this.category = category;
        this.items = items;
        this.itemViews = itemViews;
        this.allLabel = allLabel;
    }

    public void onClick(View view) {
        HashSet stringSet = activity.hiddenCategories(category);
        // Clears the set when every entry is already in it, otherwise adds all entries.
        boolean allHidden = true;
        for (int i = 0; i < items.size(); i++) {
            allHidden &= stringSet.contains(((ChannelEntry)items.get(i)).id);
        }
        if (allHidden) {
            stringSet.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                stringSet.add(((ChannelEntry)items.get(i)).id);
            }
        }

        activity.saveHiddenCategories(category, stringSet);
        for (int i = 0; i < items.size(); i++) {
            ChannelEntry item = (ChannelEntry)items.get(i);
            TextView textView = (TextView)itemViews.get(item.id);
            // A hidden row shows a checked box in one colour and a visible row shows an empty box
            // in another.
            boolean hidden = stringSet.contains(item.id);
            textView.setText(hidden ? "☑" : "☐");
            textView.setTextColor(
                    hidden ? -10929 : -5653029
            );
        }

        // With zero items the first branch clears the set and the label stays unchecked, because
        // the empty check overrides the size test.
        String text = (
                stringSet.size() >= items.size()
                        && !items.isEmpty()
        ) ? "☑  " : "☐  ";
        allLabel.setText(text + "ALL");
    }
}
