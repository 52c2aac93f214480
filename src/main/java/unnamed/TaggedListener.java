package unnamed;

// Kind 6 answers a finished write with success(null).
public final class TaggedListener extends TaggedCallback {
    public TaggedListener(int kind, Object owner) {
        super(kind, owner);
    }

    @Override
    public void onMethodResult(Object value) {
        // The value is dropped, so Dart always receives null after a write.
        super.onMethodResult(null);
    }
}
