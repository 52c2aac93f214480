package unnamed;

/**
 * Handler of a Flutter system channel (platform views, text input, localization). Nothing on the
 * platform side takes these calls, so each one is answered not implemented.
 */
public final class PlatformViewsHandler implements PlatformCallHandler {
    public final int type;
    public final PluginDelegate delegate;

    public PlatformViewsHandler(int type, PluginDelegate delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public void handleMethodCall(PlatformCall call, CallResult result) {
        // Every method, known or not, gets notImplemented.
        result.notImplemented();
    }
}
