package unnamed;

/**
 * Type 0 means found, -1 that the target is earlier and -2 that it is later than what was read;
 * -3 means no timestamp was found.
 */
public final class SearchResult {
    /**
     * Type -3 with byte position -1; read the other fields only after checking the type.
     */
    public static final SearchResult NOT_FOUND = new SearchResult(-3, -9223372036854775807L, -1);
    /**
     * This is the same instance, so an identity check matches either name.
     */
    public static final SearchResult NOT_FOUND_COMPAT = NOT_FOUND;
    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    public SearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }
}
