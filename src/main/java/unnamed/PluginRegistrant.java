package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;

public final class PluginRegistrant {
    // What the host calls: its key dispatch calls the responder, its accessibility bridge the holder.
    public final KeyResponder keyResponder;
    public final DispatchHolder accessibility;

    private PluginRegistrant(KeyResponder keyResponder, DispatchHolder accessibility) {
        this.keyResponder = keyResponder;
        this.accessibility = accessibility;
    }

    /**
     * Creates the plugins and registers them on the engine's messenger. Returns what the host
     * calls: the key-event responder and the accessibility holder.
     */
    public static PluginRegistrant registerWith(PlayerMessenger messenger, Context context, FlutterJNI flutterJNI) {
        // The delegates are not kept, because creating them is what binds their channels.
        new PluginDelegate(messenger, 15);
        new PluginDelegate(messenger, 19);
        // Any kind other than 15 and 19 binds the localization channel.
        new PluginDelegate(messenger, 0);
        // This is the same holder that is returned for the host's accessibility bridge.
        DispatchHolder accessibility = new DispatchHolder(messenger, flutterJNI);
        new CallChannel(messenger, "com.ryanheise.just_audio.methods", StandardCodec.INSTANCE)
                .setCallHandler(new DispatchHolder(messenger, context));
        new CallChannel(messenger, "plugins.it_nomads.com/flutter_secure_storage", StandardCodec.INSTANCE)
                .setCallHandler(new SecureStorageCallHandler(context));
        PreferencesApi.setUp(messenger, new DispatchHolder(4, context, null, new CodecHelper(0, null)));
        // The ads manager is given the same channel that its handler is set on.
        CallChannel ads = new CallChannel(messenger, "plugins.flutter.io/google_mobile_ads", StandardCodec.INSTANCE);
        ads.setCallHandler(new DispatchHolder(6, context, new AdInstanceManager(ads)));
        // The holder's channel is set before the responder is built from it.
        ChannelHolder keyEvents = new ChannelHolder();
        // Uses the JSON codec because ReplyAdapter reads the reply as a JSONObject with a handled
        // field.
        keyEvents.channel = new MultiHandler(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null, 2);
        return new PluginRegistrant(new PluginDelegate(keyEvents), accessibility);
    }
}
