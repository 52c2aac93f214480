package unnamed;

public interface PlatformCallHandler {
    void handleMethodCall(PlatformCall call, CallResult result);

    // The channel side calls onMethodCall; plugins implement handleMethodCall.
    default void onMethodCall(PlatformCall call, CallResult result) {
        handleMethodCall(call, result);
    }
}
