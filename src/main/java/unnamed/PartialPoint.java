/*
 * Pairs a dispatch holder with an array of long values.
 */
package unnamed;

public final class PartialPoint {
    public final DispatchHolder xyz;
    public final long[] t;

    public PartialPoint(DispatchHolder xyz, long[] t) {
        this.xyz = xyz;
        this.t = t;
    }
}
