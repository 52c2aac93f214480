package unnamed;

// Reads caption user data for the holder that owns the callback.
public final class CaptionUserDataReader {
    /**
     * Final, so a reader stays bound to the one callback it was given.
     */
    public final TaggedCallback callback;

    public CaptionUserDataReader(TaggedCallback callback) {
        this.callback = callback;
    }
}
