/*
 * Loads a color state list or a drawable from a context by resource id, and holds one shared
 * string flag, keyed gad:extra:experiment_id, with an empty default.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class ResourceHelpers {
    public static final StringFlag extraExperimentId = new StringFlag("gad:extra:experiment_id", "", 1);

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
