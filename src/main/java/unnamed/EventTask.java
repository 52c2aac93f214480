package unnamed;

// Kind 19 hands decoder stats to the listener of a kind 24 delegate.
public final class EventTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public EventTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * owner must be a PluginDelegate whose secondary is a PlaybackEventListener, and arg must be
     * PlaybackStats, or the casts throw.
     */
    @Override
    public void run() {
        ((PlaybackEventListener) ((PluginDelegate) this.owner).secondary).onPlaybackStats((PlaybackStats) this.arg);
    }
}
