package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void registersEveryPluginAndReturnsKeyResponder() {
        TreeSet<String> channels = new TreeSet<>();
        LoopbackMessenger engine = new LoopbackMessenger() {
            @Override
            public void setMessageHandler(String channel, BinaryMessageReceiver handler) {
                channels.add(channel);
                super.setMessageHandler(channel, handler);
            }
        };
        KeyResponder keys = PluginRegistrant.registerWith(engine, RuntimeEnvironment.getApplication(), new FlutterJNI());
        assertEquals("[com.ryanheise.just_audio.methods, flutter/accessibility, flutter/localization, "
                + "flutter/platform_views_2, flutter/textinput, plugins.flutter.io/google_mobile_ads, "
                + "plugins.it_nomads.com/flutter_secure_storage]", channels.toString());
        List<Object> replies = new ArrayList<>();
        engine.send("com.ryanheise.just_audio.methods",
                StandardCodec.INSTANCE.encodeMethodCall(new PlatformCall("init", Map.of("id", "p1"))), replies::add);
        assertArrayEquals(new byte[] {0, 0}, ((ByteBuffer) replies.get(0)).array());
        engine.setMessageHandler("flutter/keyevent",
                (message, reply) -> reply.reply(JsonCodec.INSTANCE.encodeMessage(Map.of("handled", true))));
        keys.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), replies::add);
        assertEquals(true, replies.get(1));
    }
}
