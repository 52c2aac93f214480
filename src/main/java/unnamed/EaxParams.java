/*
 * Holds the key size in bytes and the prefix variant; every variant except NO_PREFIX requires a
 * key id.
 */
package unnamed;

public final class EaxParams {
    public final int keySizeBytes;
    public final EaxVariant variant;

    public EaxParams(int keySizeBytes, EaxVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return this.variant != EaxVariant.NO_PREFIX;
    }
}
