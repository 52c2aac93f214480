/*
 * Wraps an array as a read-only list of its first count elements, sharing the array.
 */
package unnamed;

public final class ImmutableSeqs {
    public static ImmutableSeq fromArray(Object[] elements, int count) {
        return new ImmutableSeq(elements, count);
    }
}
