package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String PREFERENCES = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    private final TreeSet<String> channels = new TreeSet<>();
    private final LoopbackMessenger engine = new LoopbackMessenger() {
        @Override
        public void setMessageHandler(String channel, BinaryMessageReceiver handler) {
            channels.add(channel);
            super.setMessageHandler(channel, handler);
        }
    };
    private final List<Object> dispatched = new ArrayList<>();
    private final PluginRegistrant registrant = PluginRegistrant.registerWith(this.engine,
            RuntimeEnvironment.getApplication(), new FlutterJNI() {
                @Override
                public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
                    dispatched.addAll(Arrays.asList(nodeId, action, args));
                }
            });

    private ByteBuffer send(String channel, ByteBuffer message) {
        List<ByteBuffer> replies = new ArrayList<>();
        this.engine.send(channel, message, replies::add);
        return replies.get(0);
    }

    private Object preferences(String method, Object... arguments) {
        ByteBuffer message = StandardCodec.INSTANCE.encodeMessage(Arrays.asList(arguments));
        return StandardCodec.INSTANCE.decodeMessage(send(PREFERENCES + method, message));
    }

    private Object ads(String method, Map<String, Object> arguments) {
        PlatformCall call = new PlatformCall("MobileAds#" + method, arguments);
        ByteBuffer reply = send("plugins.flutter.io/google_mobile_ads", StandardCodec.INSTANCE.encodeMethodCall(call));
        assertEquals(0, reply.get());
        return StandardCodec.INSTANCE.decodeMessage(reply);
    }

    @Test
    public void registersEveryPluginAndHandsOnKeyResponderAndAccessibility() {
        channels.removeIf(channel -> channel.startsWith(PREFERENCES));
        assertEquals("[com.ryanheise.just_audio.methods, flutter/accessibility, flutter/localization, "
                + "flutter/platform_views_2, flutter/textinput, plugins.flutter.io/google_mobile_ads, "
                + "plugins.it_nomads.com/flutter_secure_storage]", channels.toString());
        ByteBuffer message = StandardCodec.INSTANCE.encodeMethodCall(new PlatformCall("init", Map.of("id", "p1")));
        assertArrayEquals(new byte[] {0, 0}, send("com.ryanheise.just_audio.methods", message).array());
        engine.setMessageHandler("flutter/keyevent",
                (keyEvent, reply) -> reply.reply(JsonCodec.INSTANCE.encodeMessage(Map.of("handled", true))));
        List<Object> handled = new ArrayList<>();
        registrant.keyResponder.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
        assertEquals(List.of(true), handled);
        registrant.accessibility.dispatchSemanticsActionWithArgs(6, AccessibilityAction.LONG_PRESS, "x");
        assertEquals(Arrays.asList(6, AccessibilityAction.LONG_PRESS, "x"), dispatched);
    }

    @Test
    public void preferencesAndPreloadersRunFromTheStart() {
        List<Object> options = Arrays.asList(null, false);
        assertEquals(Arrays.asList((Object) null), preferences("setString", "k", "v", options));
        assertEquals(List.of("v"), preferences("getString", "k", options));
        assertEquals(Arrays.asList((Object) null), preferences("getString", "k", Arrays.asList("other", false)));
        preferences("setDeprecatedStringList", "l", List.of("a", "b"), options);
        assertEquals(List.of(List.of("a", "b")), preferences("getPlatformEncodedStringList", "l", options));
        assertEquals(List.of(Arrays.asList(null, "PLATFORM_ENCODED")), preferences("getStringList", "l", options));
        assertEquals(List.of(Map.of("k", "v", "l", List.of("a", "b"))), preferences("getAll", null, options));
        List<?> error = (List) preferences("getBool", "k", options);
        assertEquals(Arrays.asList("ClassCastException", null), Arrays.asList(error.get(0), error.get(2)));
        Map<String, Object> interstitial = Map.of("className", "InterstitialAd", "preloadId", "p1");
        ads("startPreloading", Map.of("className", "InterstitialAd", "preloadId", "p1", "adUnitId", "u1", "bufferSize", 2));
        assertEquals(Map.of("adUnitId", "u1", "bufferSize", 2), ads("getPreloadConfiguration", interstitial));
        assertEquals(Map.of("p1", Map.of("adUnitId", "u1", "bufferSize", 2)),
                ads("getPreloadConfigurations", Map.of("className", "InterstitialAd")));
        assertEquals(Map.of(), ads("getPreloadConfigurations", Map.of("className", "RewardedAd")));
        ads("destroyPreloader", interstitial);
        assertNull(ads("getPreloadConfiguration", interstitial));
    }
}
