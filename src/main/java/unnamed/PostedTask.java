package unnamed;

/**
 * Type 8 replies to the holder's pending call with the map, on the thread it was posted to.
 */
public final class PostedTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public PostedTask(Object first, Object second, int type, boolean unused) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((PendingCall) ((DispatchHolder) this.first).third).result.success(this.second);
    }
}
