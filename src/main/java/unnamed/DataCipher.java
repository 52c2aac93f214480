/*
 * Seals and opens byte values with one AES key. encrypt draws a random IV, seals the value and
 * prepends the IV, and decrypt splits the IV off the front and opens the rest.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

// AES-GCM with a fresh 12-byte IV per value; the IV is stored in front of the ciphertext.
public final class DataCipher {
    private static final int IV_SIZE = 12;
    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();

    public DataCipher(SecretKey key) {
        this.key = key;
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        // A new Cipher is created on each call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag makes the sealed output 16 bytes longer than the plain value and lets
        // decryption reject altered data.
        cipher.init(mode, this.key, new GCMParameterSpec(128, iv));
        return cipher;
    }

    public byte[] encrypt(byte[] plain) {
        byte[] iv = new byte[IV_SIZE];
        // A fresh IV per value matters, because GCM must never reuse an IV with the same key.
        this.random.nextBytes(iv);
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain);
            // copyOf keeps the IV in front and sizes the result; 5 plain bytes give 21 sealed
            // bytes and 33 in all.
            byte[] result = Arrays.copyOf(iv, IV_SIZE + sealed.length);
            System.arraycopy(sealed, 0, result, IV_SIZE, sealed.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] decrypt(byte[] data) {
        try {
            // The first 12 bytes are the IV and the rest, tag included, is opened; a wrong key or
            // a changed byte fails the tag check and surfaces as a RuntimeException.
            return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_SIZE)).doFinal(data, IV_SIZE, data.length - IV_SIZE);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
