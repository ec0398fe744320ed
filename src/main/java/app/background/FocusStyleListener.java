/*
 * Focus handler that swaps a view's background between focused and unfocused drawables from the
 * activity. Modes 0, 1, 3 and unlisted values use buttonBox; modes 2 and 4 use focusBackground.
 * Mode 4 also raises the row with a 10 dp elevation while it is focused. The stored view is cast
 * to LinearLayout for modes 0 to 4 and to EditText otherwise, so it must be of the matching type
 * or onFocusChange throws ClassCastException.
 */
package app.background;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvonex.xtream.ElvonexActivity;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ElvonexActivity activity;
    public final View view;

    public FocusStyleListener(ElvonexActivity activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int mode = this.mode;
        View rowView = this.view;
        ElvonexActivity elvonexActivity = this.activity;
        switch (mode) {
            case 0:
                GradientDrawable drawable = elvonexActivity.buttonBox(hasFocus);
                ((LinearLayout) rowView).setBackground(drawable);
                return;
            case 1:
                GradientDrawable drawable2 = elvonexActivity.buttonBox(hasFocus);
                ((LinearLayout) rowView).setBackground(drawable2);
                return;
            case 2:
                GradientDrawable drawable3 = elvonexActivity.focusBackground(hasFocus);
                ((LinearLayout) rowView).setBackground(drawable3);
                return;
            case 3:
                GradientDrawable drawable4 = elvonexActivity.buttonBox(hasFocus);
                ((LinearLayout) rowView).setBackground(drawable4);
                return;
            case 4:
                GradientDrawable drawable5 = elvonexActivity.focusBackground(hasFocus);
                LinearLayout linearLayout = (LinearLayout) rowView;
                linearLayout.setBackground(drawable5);
                // Elevation returns to 0 when focus leaves, so only the focused row is raised.
                linearLayout.setElevation(hasFocus ? elvonexActivity.dp(10.0f) : 0.0f);
                return;
            default:
                GradientDrawable drawable6 = elvonexActivity.buttonBox(hasFocus);
                ((EditText) rowView).setBackground(drawable6);
                return;
        }
    }
}
