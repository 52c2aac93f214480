package unnamed;

import java.util.Set;

public final class PreferenceValues {
    private static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    private static final String DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    /**
     * Turns a stored value back into its real type: a list in the older format becomes a List and
     * a prefixed double a Double. The JSON list variant and all other values are returned as they
     * are.
     */
    public static Object decode(Object value, CodecHelper codec) {
        if (value instanceof String) {
            String text = (String) value;
            // A "!" right after the list prefix marks the JSON list variant, which falls through
            // unchanged.
            if (text.startsWith(LIST_PREFIX) && !text.startsWith(LIST_PREFIX + "!")) {
                return codec.decodeList(text.substring(LIST_PREFIX.length()));
            }
            if (text.startsWith(DOUBLE_PREFIX)) {
                // Double.valueOf throws NumberFormatException when the rest is not a number.
                return Double.valueOf(text.substring(DOUBLE_PREFIX.length()));
            }
        }
        return value;
    }

    // String sets that other code put in the file can't be carried to Dart, so they are left out.
    public static boolean isAllowed(String key, Object value, Set allowList) {
        // A null allowList allows every key. Sets are left out even when their key is allowed.
        return !(value instanceof Set) && (allowList == null || allowList.contains(key));
    }
}
