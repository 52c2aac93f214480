/*
 * Holds an EAX key: its parameters, its key material, the output prefix and an id requirement that
 * may be null.
 */
package unnamed;

public final class EaxKey {
    public final EaxParams params;
    public final KeyMaterial keyMaterial;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public EaxKey(EaxParams params, KeyMaterial keyMaterial, ByteSequence outputPrefix, Integer idRequirement) {
        this.params = params;
        this.keyMaterial = keyMaterial;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
