package unnamed;

public final class ImmutableSeqs {
    public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator();

    public static ImmutableSeq fromArray(Object[] elements, int count) {
        return new ImmutableSeq(elements, count);
    }
}
