/*
 * One view's constraint: the view id, NO_ID until set, four sections created empty at
 * construction, and custom attributes by name.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

public final class ConstraintEntry {
    public int viewId = View.NO_ID;
    public final ConstraintSection layout = new ConstraintSection();
    public final ConstraintSection motion = new ConstraintSection();
    public final ConstraintSection propertySet = new ConstraintSection();
    public final ConstraintSection transform = new ConstraintSection();
    public final HashMap<String, String> customAttributes = new HashMap<>();
}
