package unnamed;

import java.util.HashMap;

public final class ConstraintEntry {
    public int viewId = -1;
    public final ConstraintSection layout = new ConstraintSection();
    public final ConstraintSection motion = new ConstraintSection();
    public final ConstraintSection propertySet = new ConstraintSection();
    public final ConstraintSection transform = new ConstraintSection();
    public final HashMap<String, String> customAttributes = new HashMap<>();
}
