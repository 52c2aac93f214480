/*
 * A pool array sized at construction, plus a mutable size count.
 */
package unnamed;

public final class ObjectPool {
    public final Object[] pool;
    public int poolSize;

    public ObjectPool(int maxSize) {
        this.pool = new Object[maxSize];
    }
}
