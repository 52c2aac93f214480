package unnamed;

/**
 * Kind 6 answers the pending call of its secure-storage holder: a result as success, an error
 * through the pending call. Kind 20 is the caption reader's callback of a type 16 holder.
 */
public class TaggedCallback implements ResultListener {
    public final int kind;
    public final Object owner;

    public TaggedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * owner must be a DispatchHolder whose third field is a PendingCall, or the casts throw.
     */
    @Override
    public void onMethodResult(Object value) {
        ((PendingCall) ((DispatchHolder) this.owner).third).result.success(value);
    }

    /**
     * Errors take the pending call's fail path, not result.error directly.
     */
    @Override
    public void onError(Exception exc) {
        ((PendingCall) ((DispatchHolder) this.owner).third).fail(exc);
    }
}
