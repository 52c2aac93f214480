/*
 * Encodes the first length bytes of an array as a single Base64 line. Callers share one instance,
 * which holds no state.
 */
package unnamed;

import android.util.Base64;

// Standard padded Base64 without line breaks.
public final class ByteStringEncoder {
    public static final ByteStringEncoder INSTANCE = new ByteStringEncoder();

    public String encode(int length, byte[] bytes) {
        return Base64.encodeToString(bytes, 0, length, Base64.NO_WRAP);
    }
}
