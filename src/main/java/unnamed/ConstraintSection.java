package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

/**
 * One section of a constraint (layout, motion, property set or transform): the attributes of its
 * tag as name and value pairs.
 */
public final class ConstraintSection {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public boolean isGuideline;
    public int helperType;

    public void fill(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // A repeated attribute name keeps the later value but its first position.
            this.values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }
}
