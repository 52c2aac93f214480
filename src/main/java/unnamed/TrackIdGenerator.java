/*
 * Hands out track ids, with formatId holding the current id as text.
 */
package unnamed;

public final class TrackIdGenerator {
    private final int firstTrackId;
    private final int trackIdIncrement;
    private boolean initialized;
    public int trackId;
    public String formatId;

    public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        // Example: with first 1 and increment 2, successive calls give 1, 3, 5.
        this.trackId = this.initialized ? this.trackId + this.trackIdIncrement : this.firstTrackId;
        this.initialized = true;
        this.formatId = String.valueOf(this.trackId);
    }

    /**
     * Call this before reading trackId or formatId; until the first generateNewId they hold 0 and
     * null.
     */
    public void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
