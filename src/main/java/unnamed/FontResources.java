package unnamed;

import android.util.TypedValue;

public final class FontResources {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
}
