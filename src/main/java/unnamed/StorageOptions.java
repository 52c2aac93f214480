/*
 * Reads two option flags by string comparison; a missing value prints as "null", so it counts as
 * false.
 */
package unnamed;

import java.util.Map;

public final class StorageOptions {
    public boolean biometricOnly;
    public boolean resetOnError;

    public StorageOptions(Map options) {
        this.resetOnError = "true".equals(String.valueOf(options.get("resetOnError")));
        this.biometricOnly = "strongBiometricOnly".equals(String.valueOf(options.get("biometricType")));
    }
}
