/*
 * Builds the full plugin set with PluginRegistrant on a loopback engine that records every channel
 * given a handler. It also uses a FlutterJNI subclass that records semantics actions instead of
 * reaching native code. The tests check the list of registered channels, pass accessibility
 * actions through, and drive the preferences and ads channels with standard-codec messages. JUnit
 * creates a new instance for each test, so every test starts with its own engine and registrant.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
    static final String PREFERENCES = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    final TreeSet<String> channels = new TreeSet<>();
    /**
     * The TreeSet keeps channel names sorted and unique, so the toString comparison below does not
     * depend on registration order.
     */
    final MessagingTest.Engine engine = new MessagingTest.Engine() {
        public void setMessageHandler(String channel, BinaryMessageReceiver handler) {
            channels.add(channel);
            super.setMessageHandler(channel, handler);
        }
    };
    final List<String> dispatched = new ArrayList<>();
    final PluginRegistrant registrant = PluginRegistrant.registerWith(engine,
            RuntimeEnvironment.getApplication(), new FlutterJNI() {
                public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
                    dispatched.add(nodeId + " " + action + " " + args);
                }
            });

    /**
     * Arguments are sent by position as one list. The reply is a list holding the result on
     * success, or holding the error fields, as the getBool case shows.
     */
    Object preferences(String method, Object... arguments) {
        ByteBuffer message = StandardCodec.INSTANCE.encodeMessage(Arrays.asList(arguments));
        return StandardCodec.INSTANCE.decodeMessage(engine.call(PREFERENCES + method, message));
    }

    Object ads(String method, Map<String, Object> arguments) {
        PlatformCall call = new PlatformCall("MobileAds#" + method, arguments);
        ByteBuffer reply = engine.call("plugins.flutter.io/google_mobile_ads", StandardCodec.INSTANCE.encodeMethodCall(call));
        // Reading the envelope byte checks for success (0) and also advances the buffer, so
        // decodeMessage starts at the result value.
        assertEquals(0, reply.get());
        return StandardCodec.INSTANCE.decodeMessage(reply);
    }

    @Test
    public void registersEveryPluginAndHandsOnAccessibility() {
        // The preferences API uses one channel per method name, so those channels are dropped
        // before the rest are compared.
        channels.removeIf(channel -> channel.startsWith(PREFERENCES));
        assertEquals("[com.ryanheise.just_audio.methods, flutter/accessibility, flutter/localization, "
                + "flutter/platform_views_2, flutter/textinput, plugins.flutter.io/google_mobile_ads, "
                + "plugins.it_nomads.com/flutter_secure_storage]", channels.toString());
        ByteBuffer message = StandardCodec.INSTANCE.encodeMethodCall(new PlatformCall("init", Map.of("id", "p1")));
        assertArrayEquals(new byte[] {0, 0}, engine.call("com.ryanheise.just_audio.methods", message).array());
        registrant.accessibility.dispatchSemanticsAction(5, AccessibilityAction.TAP);
        // The call without arguments reaches the JNI with null args, which gives "5 TAP null".
        registrant.accessibility.dispatchSemanticsActionWithArgs(6, AccessibilityAction.LONG_PRESS, "x");
        assertEquals(List.of("5 TAP null", "6 LONG_PRESS x"), dispatched);
    }

    @Test
    public void preferencesAndPreloadersRunFromTheStart() {
        List<Object> options = Arrays.asList(null, false);
        assertEquals(Arrays.asList((Object) null), preferences("setString", "k", "v", options));
        assertEquals(List.of("v"), preferences("getString", "k", options));
        assertEquals(Arrays.asList((Object) null), preferences("getString", "k", Arrays.asList("other", false)));
        preferences("setDeprecatedStringList", "l", List.of("a", "b"), options);
        assertEquals(List.of(List.of("a", "b")), preferences("getPlatformEncodedStringList", "l", options));
        // A list saved through setDeprecatedStringList comes back from
        // getPlatformEncodedStringList as the list itself. getStringList reports it as a null
        // value plus the PLATFORM_ENCODED marker.
        assertEquals(List.of(Arrays.asList(null, "PLATFORM_ENCODED")), preferences("getStringList", "l", options));
        // A null key list makes getAll return every stored entry.
        assertEquals(List.of(Map.of("k", "v", "l", List.of("a", "b"))), preferences("getAll", null, options));
        List<?> error = (List) preferences("getBool", "k", options);
        // Reading a string as a bool fails with ClassCastException as the code and null details.
        assertEquals(Arrays.asList("ClassCastException", null), Arrays.asList(error.get(0), error.get(2)));
        Map<String, Object> interstitial = Map.of("className", "InterstitialAd", "preloadId", "p1");
        // Preload configurations are stored per ad class and keyed by preloadId. Another class
        // sees an empty map, and destroying the preloader makes the lookup return null.
        ads("startPreloading", Map.of("className", "InterstitialAd", "preloadId", "p1", "adUnitId", "u1", "bufferSize", 2));
        assertEquals(Map.of("adUnitId", "u1", "bufferSize", 2), ads("getPreloadConfiguration", interstitial));
        assertEquals(Map.of("p1", Map.of("adUnitId", "u1", "bufferSize", 2)),
                ads("getPreloadConfigurations", Map.of("className", "InterstitialAd")));
        assertEquals(Map.of(), ads("getPreloadConfigurations", Map.of("className", "RewardedAd")));
        ads("destroyPreloader", interstitial);
        assertNull(ads("getPreloadConfiguration", interstitial));
    }
}
