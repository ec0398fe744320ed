// Stand-in for a media3 internal that R8 renamed; only the members the merged copy in ClickHandler (default mode) uses.
package x0;

import android.content.DialogInterface;

public class s_2 {
    public DialogInterface k;

    // Applies the chosen entry to the owner; the stand-in holds no setting to apply it to.
    public static void a(s_2 owner, Object entry) {
    }
}
