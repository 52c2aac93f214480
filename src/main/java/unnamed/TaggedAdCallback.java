package unnamed;

// Kind 9 is the full-screen callback of one ad of the manager.
public final class TaggedAdCallback {
    public final int kind;
    public final Object manager;
    public final Object ad;

    /**
     * All fields are untyped, so callers must cast manager and ad themselves.
     */
    public TaggedAdCallback(int kind, Object manager, Object ad) {
        this.kind = kind;
        this.manager = manager;
        this.ad = ad;
    }
}
