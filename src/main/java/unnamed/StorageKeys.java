/*
 * Builds a stored key such as secure_storage_token from the call's key argument; storage is
 * unused.
 */
package unnamed;

import java.util.Map;

public final class StorageKeys {
    public static final String PREFIX = "secure_storage";

    public static String keyFor(SecureStorage storage, PlatformCall call) {
        return PREFIX + "_" + ((Map) call.arguments).get("key");
    }
}
