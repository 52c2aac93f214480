package unnamed;

import java.util.AbstractList;
import java.util.Objects;

// A read-only list over the first count elements of an array.
public final class ImmutableSeq extends AbstractList<Object> {
    private final Object[] elements;
    private final int count;

    /**
     * The array is kept, not copied. count must not exceed its length, and slots past count are
     * never read.
     */
    ImmutableSeq(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        // Checks against count, not the array length, so index count throws even when the array is
        // longer.
        Objects.checkIndex(index, this.count);
        return this.elements[index];
    }

    @Override
    public int size() {
        return this.count;
    }
}
