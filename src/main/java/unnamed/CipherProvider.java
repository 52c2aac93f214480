package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class CipherProvider {
    /**
     * Makes the data cipher from the AES-256 key in the "FlutterSecureKeyStorage" file, creating
     * and storing the key on first use. keyCipher would unwrap a key held by AndroidKeyStore, which
     * this host does not have, so it is not used.
     */
    public DataCipher create(Context context, Cipher keyCipher) {
        SharedPreferences keys = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE);
        String stored = keys.getString("key", null);
        byte[] key;
        if (stored != null) {
            // DEFAULT matches the flag the key is stored with below, line breaks included.
            key = Base64.decode(stored, Base64.DEFAULT);
        } else {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // A 256-bit key encodes to 32 bytes.
                generator.init(256);
                key = generator.generateKey().getEncoded();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            // apply writes to disk in the background; the key in hand is used at once either way.
            keys.edit().putString("key", Base64.encodeToString(key, Base64.DEFAULT)).apply();
        }
        return new DataCipher(new SecretKeySpec(key, "AES"));
    }
}
