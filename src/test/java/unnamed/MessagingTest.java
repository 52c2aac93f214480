package unnamed;

import static android.view.KeyEvent.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    static final ByteBuffer NONE = ByteBuffer.allocate(0);
    static final StandardCodec STD = StandardCodec.INSTANCE;
    static final JsonCodec JSON = JsonCodec.INSTANCE;

    // Records channels given a receiver; call asserts that a reply came.
    static class Engine extends LoopbackMessenger {
        final List<String> names = new ArrayList<>();

        public void setMessageHandler(String channel, BinaryMessageReceiver handler) {
            names.add(channel); super.setMessageHandler(channel, handler);
        }

        ByteBuffer call(String channel, ByteBuffer message) {
            ByteBuffer[] out = {NONE};
            send(channel, message, r -> out[0] = r);
            assertNotSame(NONE, out[0]);
            return out[0];
        }
    }

    static ByteBuffer utf8(String s) { return ByteBuffer.wrap(s.getBytes(UTF_8)); }

    static String text(ByteBuffer b) { return UTF_8.decode(b).toString(); }

    // Standard bytes: an Integer is one byte, a String is 07 size utf8.
    static ByteBuffer std(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof String) {
                byte[] s = ((String) p).getBytes(UTF_8);
                out.write(7);
                out.write(s.length);
                out.writeBytes(s);
            } else {
                out.write((Integer) p);
            }
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    static void fails(String message, ThrowingRunnable r) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, r).getMessage());
    }

    static void sameJson(String want, Object got) throws Exception {
        JSONObject w = new JSONObject(want);
        JSONObject g = (JSONObject) got;
        assertEquals(w.length(), g.length());
        for (String k : (Iterable<String>) w::keys) {
            assertEquals(k, w.get(k), g.get(k));
        }
    }

    @Test
    public void systemChannelsAnswerNotImplemented() {
        Engine m = new Engine();
        new PluginDelegate(m, 15);
        PluginDelegate text = new PluginDelegate(m, 19);
        new PluginDelegate(m, 3);
        assertEquals(List.of("flutter/platform_views_2", "flutter/textinput", "flutter/localization"), m.names);
        assertTrue(text.primary instanceof CallChannel);
        assertNull(m.call("flutter/platform_views_2", std("create", 0)));
        assertNull(m.call("flutter/textinput", utf8("{\"method\":\"TextInput.show\",\"args\":null}")));
        assertNull(m.call("flutter/localization", utf8("{\"method\":\"m\"}")));
        text.clear();
        assertNull(text.primary);
        assertNull(text.secondary);
    }

    @Test
    public void methodCallRepliesWithChannelCodec() throws Exception {
        Engine m = new Engine();
        new CallChannel(m, "c", JSON).setCallHandler((call, result) -> {
            if (call.method.equals("get")) {
                result.success(call.argument("key"));
            } else if (call.method.equals("fail")) {
                result.error("E", "bad", 5);
            } else {
                throw new IllegalStateException("boom");
            }
        });
        assertEquals("[\"k\"]", text(m.call("c", utf8("{\"method\":\"get\",\"args\":{\"key\":\"k\"}}"))));
        assertEquals("[\"E\",\"bad\",5]", text(m.call("c", utf8("{\"method\":\"fail\"}"))));
        String error = text(m.call("c", utf8("{\"method\":\"throw\"}")));
        assertTrue(error, error.startsWith("[\"error\",\"boom\",null,\"java.lang.IllegalStateException: boom\\n\\tat "));
        boolean[] replied = {false};
        assertThrows(IllegalArgumentException.class, () -> m.send("c", utf8("{\"method\":"), r -> replied[0] = true));
        assertFalse(replied[0]);
    }

    @Test
    public void basicMessageHandlerFailuresReplyNull() {
        Engine m = new Engine();
        new MultiHandler(m, "b", JSON, null, 2).setMessageHandler((message, reply) -> {
            if (message.equals("throw")) {
                throw new IllegalStateException();
            }
            reply.reply(message + "!");
        });
        assertEquals("\"hi!\"", text(m.call("b", utf8("\"hi\""))));
        assertNull(m.call("b", utf8("\"throw\"")));
        assertNull(m.call("b", utf8("{")));
    }

    @Test
    public void accessibilityChannelAndSemanticsActions() {
        Engine m = new Engine();
        List<String> seen = new ArrayList<>();
        DispatchHolder holder = new DispatchHolder(m, new FlutterJNI() {
            public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
                seen.add(nodeId + " " + action + " " + args);
            }
        });
        assertEquals(List.of("flutter/accessibility"), m.names);
        Map<String, Object> announce = Map.of("type", "announce", "data", Map.of("message", "hi"));
        assertNull(m.call("flutter/accessibility", STD.encodeMessage(announce)));
        holder.dispatchSemanticsAction(5, AccessibilityAction.TAP);
        holder.dispatchSemanticsActionWithArgs(6, AccessibilityAction.LONG_PRESS, "x");
        assertEquals(List.of("5 TAP null", "6 LONG_PRESS x"), seen);
    }

    @Test
    public void keyEventsGoToFramework() throws Exception {
        Engine m = new Engine();
        ChannelHolder holder = new ChannelHolder();
        holder.channel = new MultiHandler(m, "flutter/keyevent", JSON, null, 2);
        PluginDelegate keys = new PluginDelegate(holder);
        List<Boolean> handled = new ArrayList<>();
        KeyEvent down = new KeyEvent(ACTION_DOWN, KEYCODE_A);
        keys.sendKeyEvent(down, handled::add);
        List<Object> sent = new ArrayList<>();
        String[] answer = {"{\"handled\":true}"};
        m.setMessageHandler("flutter/keyevent", (b, r) -> {
            sent.add(JSON.decodeMessage(b));
            r.reply(utf8(answer[0]));
        });
        keys.sendKeyEvent(down, handled::add);
        answer[0] = "{}";
        keys.sendKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_A), handled::add);
        keys.sendKeyEvent(new KeyEvent(0, 0, ACTION_MULTIPLE, KEYCODE_A, 2), handled::add);
        assertEquals(List.of(false, true, false, false), handled);
        assertEquals(2, sent.size());
        sameJson("{\"type\":\"keydown\",\"keymap\":\"android\",\"flags\":0,\"plainCodePoint\":97,\"codePoint\":97,"
                + "\"keyCode\":29,\"scanCode\":0,\"metaState\":0,\"character\":\"a\",\"source\":0,\"deviceId\":-1,"
                + "\"repeatCount\":0}", sent.get(0));
        assertEquals("keyup", ((JSONObject) sent.get(1)).get("type"));
        CombiningCharMapper mapper = new CombiningCharMapper(1);
        assertEquals('\u00b4', mapper.combine(0x80000000 | 0xB4));
        assertEquals('\u00e9', mapper.combine('e'));
        assertEquals('e', mapper.combine('e'));
    }

    static final List<Object> disposed = new ArrayList<>();

    static class Player extends AudioPlayer {
        Player() { super(null, null, null, null, null, null); }

        public void dispose() { disposed.add(this); }
    }

    @Test
    public void playerRegistry() {
        Engine m = new Engine();
        DispatchHolder holder = new DispatchHolder(m, RuntimeEnvironment.getApplication());
        String name = "com.ryanheise.just_audio.methods";
        new CallChannel(m, name, STD).setCallHandler(holder);
        HashMap players = (HashMap) holder.third;
        ByteBuffer init = std("init", 0x0D, 1, "id", "p1");
        assertEquals(std(0, 0), m.call(name, init));
        assertTrue(players.containsKey("p1"));
        init.rewind();
        assertEquals(std(1, "Platform player p1 already exists", 0, 0), m.call(name, init));
        Player p = new Player();
        players.put("p1", p);
        ByteBuffer empty = std(0, 0x0D, 0);
        assertEquals(empty, m.call(name, std("disposePlayer", 0x0D, 1, "id", "p1")));
        assertEquals(List.of(p), disposed);
        assertTrue(players.isEmpty());
        assertEquals(empty, m.call(name, std("disposePlayer", 0x0D, 1, "id", "zz")));
        players.put("a", new Player());
        players.put("b", new Player());
        assertEquals(empty, m.call(name, std("disposeAllPlayers", 0)));
        assertEquals(3, disposed.size());
        assertTrue(players.isEmpty());
        assertNull(m.call(name, std("seek", 0)));
    }

    @Test
    public void postOnMainThreadRunsLater() {
        assertThrows(NullPointerException.class, () -> DispatchHolder.postOnMainThread(null, new HashMap()));
        List<Object> results = new ArrayList<>();
        DispatchHolder holder = new DispatchHolder(0, null, null);
        holder.third = new PendingCall(null, new CallResult() {
            public void success(Object r) { results.add(r); }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        });
        HashMap map = new HashMap();
        DispatchHolder.postOnMainThread(holder, map);
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(map), results);
    }

    @Test
    public void standardCodecFormatAndErrors() {
        assertEquals(std(0x0C, 1, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F), STD.encodeMessage(List.of(1.0)));
        List<Object> values = Arrays.asList(true, false, 7, 8L, 2.5, "s".repeat(300), "x".repeat(70000), null,
                Map.of("k", List.of(1)));
        assertEquals(values, STD.decodeMessage(STD.encodeMessage(values)));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) STD.decodeMessage(STD.encodeMessage(new byte[] {1, 2})));
        assertEquals(std(1, "error", "m", 0, "st"), STD.encodeErrorEnvelope("m", "st"));
        fails("Message corrupted", () -> STD.decodeMessage(std(5)));
        fails("Message corrupted", () -> STD.decodeMessage(std(0, 0)));
        fails("Method call corrupted", () -> STD.decodeMethodCall(std(3, 1, 0, 0, 0, 0)));
        fails("Method call corrupted", () -> STD.decodeMethodCall(std("m", 0, 0)));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> STD.encodeMessage(new Object()))
                .getMessage().startsWith("Unsupported value: "));
    }

    @Test
    public void jsonCodecFormatAndErrors() throws Exception {
        sameJson("{\"text\":\"hello\",\"selectionBase\":1,\"selectionExtent\":3,\"composingBase\":-1,"
                + "\"composingExtent\":-1}", JSON.decodeMessage(JSON.encodeMessage(PluginDelegate.keyMap(1, 3, -1, -1, "hello"))));
        assertEquals("\"a\\\"b\"", text(JSON.encodeMessage("a\"b")));
        assertEquals("[null]", text(JSON.encodeSuccessEnvelope(null)));
        assertNull(JSON.decodeMethodCall(utf8("{\"method\":\"m\",\"args\":null}")).arguments);
        fails("Invalid JSON", () -> JSON.decodeMessage(utf8("{} x")));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> JSON.decodeMessage(utf8("{"))).getCause()
                instanceof org.json.JSONException);
        fails("Invalid method call: [1]", () -> JSON.decodeMethodCall(utf8("[1]")));
        fails("Invalid method call: {\"method\":1}", () -> JSON.decodeMethodCall(utf8("{\"method\":1}")));
    }
}
