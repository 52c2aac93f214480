/*
 * Groups a result handler, a secure storage and the target shared preferences so they can be
 * passed on together as one value.
 */
package unnamed;

import android.content.SharedPreferences;

public final class MigrationState {
    public final MultiHandler resultHandler;
    public final SecureStorage storage;
    public final SharedPreferences targetPreferences;

    public MigrationState(MultiHandler resultHandler, SecureStorage storage, SharedPreferences targetPreferences) {
        this.resultHandler = resultHandler;
        this.storage = storage;
        this.targetPreferences = targetPreferences;
    }
}
