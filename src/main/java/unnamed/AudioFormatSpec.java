package unnamed;

/**
 * Has no fields, so NOT_SET is told apart only by identity.
 */
public final class AudioFormatSpec {
    // Marks a format that is not set.
    public static final AudioFormatSpec NOT_SET = new AudioFormatSpec();
}
