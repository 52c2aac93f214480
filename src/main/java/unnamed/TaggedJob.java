package unnamed;

// Kind 8 reads every secure-storage value and hands the map to the handler.
public final class TaggedJob implements Runnable {
    public final int kind;
    public final Object storage;
    public final Object handler;

    public TaggedJob(Object storage, Object handler, int kind, boolean unused) {
        this.kind = kind;
        this.storage = storage;
        this.handler = handler;
    }

    /**
     * Runs on the caller's thread; a failure inside readAll escapes run and never reaches onError.
     */
    @Override
    public void run() {
        ((ResultListener) this.handler).onMethodResult(((SecureStorage) this.storage).readAll());
    }
}
