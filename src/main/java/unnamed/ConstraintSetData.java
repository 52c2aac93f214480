/*
 * Builds constraint entries from layout attributes and holds them in a map keyed by id.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public final class ConstraintSetData {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    // The override flag is accepted but nothing reads it.
    public static ConstraintEntry createConstraint(Context context, AttributeSet attrs, boolean override) {
        ConstraintEntry entry = new ConstraintEntry();
        // Reads android:id as a resource value, giving NO_ID when the attribute is absent.
        entry.viewId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID);
        // Only the layout section is filled; the motion, property-set and transform sections stay
        // empty.
        entry.layout.fill(context, attrs);
        return entry;
    }
}
