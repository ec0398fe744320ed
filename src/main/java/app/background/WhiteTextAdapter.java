/*
 * Builds each row with the standard ArrayAdapter view, then sets its text colour to -1, which is
 * opaque white.
 */
package app.background;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class WhiteTextAdapter extends ArrayAdapter {
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The cast requires the row layout resource to be a TextView itself.
        TextView view2 = (TextView) super.getView(i, view, viewGroup);
        view2.setTextColor(-1);
        return view2;
    }

    public WhiteTextAdapter(Context context, int i, List list) {
        super(context, i, list);
    }
}
