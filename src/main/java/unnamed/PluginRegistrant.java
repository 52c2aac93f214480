package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;

public final class PluginRegistrant {
    /**
     * Creates the plugins and registers them on the engine's messenger. Returns the key-event
     * responder, which the host's key dispatch calls.
     */
    public static KeyResponder registerWith(PlayerMessenger messenger, Context context, FlutterJNI flutterJNI) {
        new PluginDelegate(messenger, 15);
        new PluginDelegate(messenger, 19);
        // Any kind other than 15 and 19 binds the localization channel.
        new PluginDelegate(messenger, 0);
        new DispatchHolder(messenger, flutterJNI);
        new CallChannel(messenger, "com.ryanheise.just_audio.methods", StandardCodec.INSTANCE)
                .setCallHandler(new DispatchHolder(messenger, context));
        new CallChannel(messenger, "plugins.it_nomads.com/flutter_secure_storage", StandardCodec.INSTANCE)
                .setCallHandler(new SecureStorageCallHandler(context));
        CallChannel ads = new CallChannel(messenger, "plugins.flutter.io/google_mobile_ads", StandardCodec.INSTANCE);
        ads.setCallHandler(new DispatchHolder(6, context, new AdInstanceManager(ads)));
        ChannelHolder keyEvents = new ChannelHolder();
        keyEvents.channel = new MultiHandler(messenger, "flutter/keyevent", JsonCodec.INSTANCE, null, 2);
        return new PluginDelegate(keyEvents);
    }
}
