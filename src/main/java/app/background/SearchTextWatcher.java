/*
 * Re-filters the search grid on every text change, then posts a follow-up task to the scroll view;
 * the before and after callbacks do nothing.
 */
package app.background;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.elvonex.xtream.ElvonexActivity;

import ui.ChannelSwitchTask;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Despite its name, this field holds the activity whose filterGrid does the filtering.
     */
    public final ElvonexActivity mode;
    public final GridLayout state;
    public final ScrollView scrollView;
    public final ArrayList items;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2 = charSequence.toString();
        this.mode.filterGrid(this.state, this.items, charSequence2);
        View view = this.scrollView;
        // Posting instead of running directly makes ChannelSwitchTask mode 6 run after this
        // callback returns, once the grid changes have been made.
        view.post(new ChannelSwitchTask(this, view, 6));
    }

    public SearchTextWatcher(ElvonexActivity elvonexActivity, GridLayout gridLayout, ArrayList arrayList, ScrollView scrollView) {
        this.mode = elvonexActivity;
        this.state = gridLayout;
        this.items = arrayList;
        this.scrollView = scrollView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
