package unnamed;

import java.security.GeneralSecurityException;

public final class SecurityErrors {
    // Throws GeneralSecurityException from callers that declare no checked exceptions.
    public static void fail(String message) {
        SecurityErrors.<RuntimeException>raise(new GeneralSecurityException(message));
    }

    /**
     * Erasure makes this cast unchecked, so the compiler lets the checked exception through.
     */
    private static <T extends Throwable> void raise(Throwable error) throws T {
        throw (T) error;
    }
}
