/*
 * Restyles a TextView's background each time its focus changes, using a style picked by the
 * integer variant fixed at construction. Most variants ask the activity's buttonBox for a focused
 * or unfocused box. Variants 6, 7 and 11 keep the button highlighted after focus leaves while a
 * matching activity flag is set. Variant 15 and every value outside 0 to 14 build a rounded box
 * whose stroke gets thicker and changes colour on focus. The activity's flags are read at the
 * moment of each focus change, so a flag changed later only shows on the next focus event.
 */
package app.background;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.elvonex.xtream.ElvonexActivity;

public final class BackgroundFocusListener implements View.OnFocusChangeListener {
    /**
     * Variants 6, 7 and 11 follow an activity mode flag. Variant 15 and any value not listed use
     * rounded boxes. Every other value uses plain buttonBox.
     */
    public final int variant;
    public final ElvonexActivity activity;
    public final TextView view;

    public BackgroundFocusListener(ElvonexActivity activity, TextView view, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Stroke width in dp when unfocused, shared by both rounded-box branches, which raise it
        // on focus.
        float f = 1.0f;
        // Highlight flag for the mode-tracking variants. It stays true when focused, so those
        // variants pass true to buttonBox whenever they have focus.
        boolean z = true;
        View view = this.view;
        ElvonexActivity elvonexActivity = this.activity;
        switch (this.variant) {
            case 0:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 1:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 2:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 3:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 4:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 5:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 6:
                // Stay highlighted while the mode is active, even without focus
                if (!hasFocus) {
                    // For example, if the view loses focus while seriesFavouritesMode is true, z
                    // stays true and buttonBox(true) is applied.
                    z = elvonexActivity.seriesFavouritesMode;
                } else {
                }
                view.setBackground(elvonexActivity.buttonBox(z));
                return;
            // Same rule as variant 6, but it follows recentMode instead.
            case 7:
                if (!hasFocus) {
                    z = elvonexActivity.recentMode;
                } else {
                }
                view.setBackground(elvonexActivity.buttonBox(z));
                return;
            case 8:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 9:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 10:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            // Same rule again, this time following favouritesMode.
            case 11:
                if (!hasFocus) {
                    z = elvonexActivity.favouritesMode;
                } else {
                }
                view.setBackground(elvonexActivity.buttonBox(z));
                return;
            case 12:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 13:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 14:
                view.setBackground(elvonexActivity.buttonBox(hasFocus));
                return;
            case 15:
                // Rounded box built by roundedBox with 8 as its second argument. The stroke is 1
                // dp unfocused and 2 dp focused, with a separate colour for each state.
                GradientDrawable gradientDrawable = elvonexActivity.roundedBox(-16243907, 8);
                if (hasFocus) {
                    f = 2.0f;
                }
                // dp(f) turns the chosen width into the int that setStroke expects, so a focused
                // view gets dp(2.0f).
                gradientDrawable.setStroke(elvonexActivity.dp(f), hasFocus ? -5653029 : -15303741);
                view.setBackground(gradientDrawable);
                return;
            // Fallback for any variant not listed above: a differently coloured rounded box whose
            // stroke grows from 1 dp to 3 dp on focus.
            default:
                GradientDrawable gradientDrawable2 = elvonexActivity.roundedBox(-5693617, 8);
                if (hasFocus) {
                    f = 3.0f;
                }
                gradientDrawable2.setStroke(elvonexActivity.dp(f), hasFocus ? -17968 : -3059592);
                view.setBackground(gradientDrawable2);
                return;
        }
    }
}
