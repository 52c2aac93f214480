package unnamed;

import android.content.Context;

import java.util.Map;

// Takes the secure-storage method calls from Dart and runs each through a holder of its own.
public final class SecureStorageCallHandler implements PlatformCallHandler {
    private final Context context;
    private SecureStorage storage;

    public SecureStorageCallHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMethodCall(PlatformCall call, CallResult result) {
        // The options are re-read on every call. A call without an options map throws before
        // anything runs.
        StorageOptions options = new StorageOptions((Map) ((Map) call.arguments).get("options"));
        // Storage is built once from the first call's options, and later calls only replace its
        // options.
        if (this.storage == null) {
            this.storage = new SecureStorage(this.context, options);
        }
        this.storage.options = options;
        new DispatchHolder(9, this.storage, options, new PendingCall(call, result)).onMethodResult(null);
    }
}
