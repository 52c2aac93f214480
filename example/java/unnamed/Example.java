/*
 * Runs as one Robolectric test in which a single in-memory messenger carries every exchange. Each
 * helper encodes a request, sends it and prints the decoded reply from its callback. The calls run
 * in a fixed order against shared plugin state, so later replies reflect earlier calls, such as a
 * read after a write or a lookup after destroyPreloader. The key-event handler must be set before
 * the key event is sent.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host: Robolectric is the Android side, the in-memory messenger is the Flutter engine,
 * and this class is Dart. It starts the plugins, sends calls and messages on their channels and one
 * key event, prints each reply decoded, and dispatches two semantics actions to an engine bridge
 * that prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Passed to registerWith and used by every send, so the calls reach whatever handlers
     * registration set on it.
     */
    private final LoopbackMessenger engine = new LoopbackMessenger();

    // A standard-codec envelope is one byte, 0 for success or 1 for error, then its values.
    private static String decode(ByteBuffer reply) {
        if (reply == null) {
            // A null reply is how the receiving side reports an unhandled channel or an
            // unimplemented method.
            return "not implemented";
        }
        // One spare leading byte lets the envelope flag be rewritten into a list header; a 5-byte
        // reply becomes 6 bytes.
        byte[] bytes = new byte[reply.remaining() + 1];
        reply.get(bytes, 1, bytes.length - 1);
        // bytes[1] now holds the envelope's first byte, which is 0 on success.
        boolean success = bytes[1] == 0;
        // Read as a list: of the one result, or of code, message and details.
        bytes[0] = 12;
        // The flag byte becomes the list length, 1 for a result or 3 for code, message and
        // details, so a success reply 0, v... reads as 12, 1, v...
        bytes[1] = (byte) (success ? 1 : 3);
        Object values = StandardCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(bytes));
        // Success prints the list's only element, while an error prints the whole three-element
        // list.
        return success ? "success " + ((List) values).get(0) : "error " + values;
    }

    private void call(String channel, MethodCodec codec, String method, Object arguments) {
        // Replies on any codec other than the standard one are printed as the JSON codec decodes
        // them, without unwrapping the envelope.
        this.engine.send(channel, codec.encodeMethodCall(new PlatformCall(method, arguments)),
                reply -> System.out.println(method + " " + arguments + " -> "
                        + (codec == StandardCodec.INSTANCE ? decode(reply) : JsonCodec.INSTANCE.decodeMessage(reply))));
        // Runs work queued on the main looper before returning, so a reply posted there prints
        // before the next call starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void message(String method, Object... arguments) {
        // Each API method has its own channel, named by this fixed prefix plus the method name.
        String channel = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi." + method;
        // The arguments travel as one list message rather than a method call, and the reply is
        // decoded as a plain message.
        this.engine.send(channel, StandardCodec.INSTANCE.encodeMessage(Arrays.asList(arguments)),
                reply -> System.out.println(method + " " + Arrays.asList(arguments) + " -> "
                        + StandardCodec.INSTANCE.decodeMessage(reply)));
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Overriding dispatchSemanticsAction makes the two actions sent at the end print here.
        PluginRegistrant registrant = PluginRegistrant.registerWith(this.engine, context, new FlutterJNI() {
            @Override
            public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
                System.out.println("semantics action " + action + " on node " + nodeId + " with " + args);
            }
        });
        String storage = "plugins.it_nomads.com/flutter_secure_storage";
        // Shared by all three storage calls; resetOnError is passed as the string "false".
        Map options = Map.of("resetOnError", "false");
        call(storage, StandardCodec.INSTANCE, "write", Map.of("key", "token", "value", "abc", "options", options));
        call(storage, StandardCodec.INSTANCE, "read", Map.of("key", "token", "options", options));
        call(storage, StandardCodec.INSTANCE, "readAll", Map.of("options", options));
        String player = "com.ryanheise.just_audio.methods";
        call(player, StandardCodec.INSTANCE, "init", Map.of("id", "p1"));
        // The repeated init uses the same id, so its reply shows how a duplicate player id is
        // answered.
        call(player, StandardCodec.INSTANCE, "init", Map.of("id", "p1"));
        call(player, StandardCodec.INSTANCE, "disposePlayer", Map.of("id", "p1"));
        // Arrays.asList is used because it accepts the null first element, which Map.of and
        // List.of reject.
        List<Object> preferencesOptions = Arrays.asList(null, false);
        message("setString", "greeting", "hello", preferencesOptions);
        message("getString", "greeting", preferencesOptions);
        // getBool on a key stored by setString shows the reply for a value of another type.
        message("getBool", "greeting", preferencesOptions);
        String ads = "plugins.flutter.io/google_mobile_ads";
        call(ads, StandardCodec.INSTANCE, "MobileAds#startPreloading", Map.of("className", "InterstitialAd",
                "preloadId", "p1", "adUnitId", "u1", "bufferSize", 2));
        // The same class name and preload id select the preloader started above.
        Map preload = Map.of("className", "InterstitialAd", "preloadId", "p1");
        call(ads, StandardCodec.INSTANCE, "MobileAds#getPreloadConfiguration", preload);
        call(ads, StandardCodec.INSTANCE, "MobileAds#isPreloadedAdAvailable", preload);
        call(ads, StandardCodec.INSTANCE, "MobileAds#destroyPreloader", preload);
        // Asked again after destroyPreloader, so the reply shows the state once the preloader is
        // gone.
        call(ads, StandardCodec.INSTANCE, "MobileAds#getPreloadConfiguration", preload);
        // A BannerAd request without adUnitId or bufferSize, showing how that case is answered.
        call(ads, StandardCodec.INSTANCE, "MobileAds#startPreloading", Map.of("className", "BannerAd", "preloadId", "p"));
        call("flutter/localization", JsonCodec.INSTANCE, "Localization.getStringResource", Map.of("key", "k"));
        // Registered before the key event is sent so the responder's message finds a handler,
        // which answers that the event was handled.
        this.engine.setMessageHandler("flutter/keyevent", (message, reply) -> {
            System.out.println("flutter/keyevent " + JsonCodec.INSTANCE.decodeMessage(message));
            reply.reply(JsonCodec.INSTANCE.encodeMessage(Map.of("handled", true)));
        });
        registrant.keyResponder.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A),
                handled -> System.out.println("key event handled: " + handled));
        registrant.accessibility.dispatchSemanticsAction(1, AccessibilityAction.TAP);
        // This action carries "0-3" as its argument, which the printing bridge shows as args.
        registrant.accessibility.dispatchSemanticsActionWithArgs(2, AccessibilityAction.SET_SELECTION, "0-3");
    }
}
