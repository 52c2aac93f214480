package unnamed;

// Kind 7 reads one secure-storage key and hands the value to the callback.
public final class TaggedTask implements Runnable {
    public final int kind;
    public final Object storage;
    public final Object callback;
    public final Object key;

    public TaggedTask(Object storage, Object callback, Object key, int kind) {
        this.kind = kind;
        this.storage = storage;
        this.callback = callback;
        this.key = key;
    }

    /**
     * The key must be a String. A missing entry gives null, which is passed on unchanged.
     */
    @Override
    public void run() {
        ((ResultListener) this.callback).onMethodResult(((SecureStorage) this.storage).read((String) this.key));
    }
}
