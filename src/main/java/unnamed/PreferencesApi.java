/*
 * setUp registers one handler per method name, on the channel prefix plus that name, with the
 * standard codec. onMessage unpacks the argument list, picks the store call by the handler's own
 * method name, and wraps either the result or the exception as the reply. The store is shared by
 * all handlers and does the storing; this class only converts arguments and results.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The preferences plugin's async API on the engine: one basic-message channel per method. A message
 * is the list of the call's arguments, the options' field list last; the reply is the one-element list
 * of the result, or the exception's class name, text and null.
 */
public final class PreferencesApi implements MessageHandler {
    private static final String PREFIX = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    /**
     * Each name must match a case in call, since any name without a case falls to the getKeys
     * branch.
     */
    private static final String[] METHODS = {"setBool", "setString", "setInt", "setDouble", "setEncodedStringList",
            "setDeprecatedStringList", "getString", "getBool", "getDouble", "getInt", "getPlatformEncodedStringList",
            "getStringList", "clear", "getAll", "getKeys"};

    private final PreferencesStore store;
    private final String method;

    private PreferencesApi(PreferencesStore store, String method) {
        this.store = store;
        this.method = method;
    }

    public static void setUp(MessageChannelHost messenger, PreferencesStore store) {
        for (String method : METHODS) {
            new MultiHandler(messenger, PREFIX + method, StandardCodec.INSTANCE, null, 2)
                    .setMessageHandler(new PreferencesApi(store, method));
        }
    }

    @Override
    public void onMessage(Object message, ReplyBridge reply) {
        List arguments = (List) message;
        PreferencesOptions options = new PreferencesOptions();
        // The options list is last whatever the arity, e.g. [key, value, [fileName]] for setBool.
        // An empty message throws here, outside the try, so no reply is sent.
        options.fileName = (String) ((List) arguments.get(arguments.size() - 1)).get(0);
        try {
            // get(1) is read for every method; for one-argument methods such as getString it is
            // the options list, which call ignores. A one-element message throws inside the try
            // and gets an error reply.
            reply.reply(Collections.singletonList(call(arguments.get(0), arguments.get(1), options)));
        } catch (Exception e) {
            // Failures inside the try, failed casts included, become this error reply rather than
            // propagating to the channel.
            reply.reply(Arrays.asList(e.getClass().getSimpleName(), e.toString(), null));
        }
    }

    // The value is the second argument of a setter; for the other methods it is the options.
    private Object call(Object first, Object value, PreferencesOptions options) {
        switch (this.method) {
            case "setBool":
                // A null value fails to unbox to the primitive parameter and throws
                // NullPointerException, which becomes an error reply.
                this.store.setBoolean((String) first, (Boolean) value, options);
                return null;
            case "setString":
                this.store.setString((String) first, (String) value, options);
                return null;
            case "setInt":
                // Dart ints can arrive as Integer or Long, so Number.longValue accepts either.
                this.store.putLong((String) first, ((Number) value).longValue(), options);
                return null;
            case "setDouble":
                this.store.setDouble((String) first, (Double) value, options);
                return null;
            case "setEncodedStringList":
                this.store.putString((String) first, (String) value, options);
                return null;
            case "setDeprecatedStringList":
                this.store.putStringList((String) first, (List) value, options);
                return null;
            case "getString":
                return this.store.getString((String) first, options);
            case "getBool":
                return this.store.getBoolean((String) first, options);
            case "getDouble":
                return this.store.getDouble((String) first, options);
            case "getInt":
                return this.store.getLong((String) first, options);
            case "getPlatformEncodedStringList":
                return this.store.getStringList((String) first, options);
            case "getStringList":
                EncodedValue encoded = this.store.getEncodedValue((String) first, options);
                // Replies with a two-element list of the stored text and its encoding's enum name,
                // or with null when nothing is stored.
                return encoded == null ? null : Arrays.asList(encoded.value, encoded.encoding.name());
            case "clear":
                // For clear, getAll and getKeys, the first argument is the allow-list of keys, not
                // a single key.
                this.store.clearKeys((List) first, options);
                return null;
            case "getAll":
                return this.store.getAllValues((List) first, options);
            // Handles getKeys, and also any method name not matched by the cases above.
            default:
                return this.store.getKeys((List) first, options);
        }
    }
}
