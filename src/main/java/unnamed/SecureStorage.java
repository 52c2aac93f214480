package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values are kept in the "FlutterSecureStorage" preferences file, each encrypted with the storage
 * cipher and Base64-encoded.
 */
public final class SecureStorage {
    public final Context context;
    public StorageOptions options;
    public SharedPreferences preferences;
    public DataCipher storageCipher;
    public final CipherProvider cipherProvider;

    public SecureStorage(Context context, StorageOptions options) {
        // The application context is kept, so storage never holds an activity alive.
        this.context = context.getApplicationContext();
        this.options = options;
        // MODE_PRIVATE limits the file to this app.
        this.preferences = this.context.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
        this.cipherProvider = new CipherProvider();
        this.storageCipher = this.cipherProvider.create(this.context, null);
    }

    public boolean isDeviceSecure() {
        return ((KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
    }

    // Only the data file is cleared; the key lives in its own file, so later writes stay readable.
    public void deleteAll() {
        this.preferences.edit().clear().apply();
    }

    /**
     * No option in use asks for a biometric prompt, so the task runs at once on the caller's
     * thread and its exceptions reach the caller.
     */
    public void runWithAuthentication(Runnable task, boolean forceAuthentication) {
        task.run();
    }

    /**
     * Keys and values must be Strings; a null value throws in encrypt. A single apply() stores
     * them all, asynchronously.
     */
    public static void encryptAll(HashMap data, SharedPreferences target, DataCipher cipher) {
        SharedPreferences.Editor editor = target.edit();
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            editor.putString((String) entry.getKey(), encrypt(cipher, (String) entry.getValue()));
        }
        editor.apply();
    }

    private static String encrypt(DataCipher cipher, String value) {
        // Bytes are UTF-8 before encryption, and read reverses this as Base64 decode, decrypt,
        // then UTF-8.
        return Base64.encodeToString(cipher.encrypt(value.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    public String read(String key) {
        // A missing key reads as null rather than failing.
        String stored = this.preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        return new String(this.storageCipher.decrypt(Base64.decode(stored, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public void write(String key, String value) {
        // apply() returns before the write reaches disk, but the in-memory preferences see it at
        // once.
        this.preferences.edit().putString(key, encrypt(this.storageCipher, value)).apply();
    }

    public HashMap readAll() {
        HashMap values = new HashMap<>();
        // Only keys with this prefix count. For example, "secure_storage_token" is returned as
        // "token".
        String prefix = StorageKeys.PREFIX + "_";
        for (String key : this.preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                // read gets the full prefixed key, while the map gets the stripped one.
                values.put(key.substring(prefix.length()), read(key));
            }
        }
        return values;
    }
}
