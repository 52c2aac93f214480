/*
 * Exercises the in-process messaging layer from end to end: the binary standard codec and the JSON
 * codec, call channels and raw message handlers, system channels, key-event forwarding and the
 * audio player registry. Each test builds its own Engine, a loopback messenger whose call helper
 * sends a message and returns the reply captured during send. Expected binary replies are built
 * with the bytes helper. JSON replies are compared as text or, through sameJson, key by key. The
 * static disposed list is shared state: Player.dispose fills it and the player registry test reads
 * it.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Sentinel meaning "no reply yet". call compares against it by identity, so a real null reply
     * can still be told apart from a reply that never came.
     */
    static final ByteBuffer NONE = ByteBuffer.allocate(0);
    static final StandardCodec STANDARD = StandardCodec.INSTANCE;
    static final JsonCodec JSON = JsonCodec.INSTANCE;
    /**
     * Static and never cleared here, so the exact counts in playerRegistry hold only while nothing
     * else in the run disposes a Player.
     */
    static final List<Object> disposed = new ArrayList<>();

    // call asserts that a reply came.
    static class Engine extends LoopbackMessenger {
        /**
         * The reply is kept in a one-element array because a lambda can only write to effectively
         * final locals. The assertion requires the loopback to run the callback before send
         * returns. The returned buffer may be null, which is how the handlers here answer messages
         * they do not serve or that fail.
         */
        ByteBuffer call(String channel, ByteBuffer message) {
            ByteBuffer[] replies = {NONE};
            send(channel, message, reply -> replies[0] = reply);
            assertNotSame(NONE, replies[0]);
            return replies[0];
        }
    }

    static class Player extends AudioPlayer {
        Player() {
            super(null, null, null, null, null, null);
        }

        public void dispose() {
            disposed.add(this);
        }
    }

    static ByteBuffer utf8(String string) {
        return ByteBuffer.wrap(string.getBytes(UTF_8));
    }

    static String text(ByteBuffer buffer) {
        return UTF_8.decode(buffer).toString();
    }

    // Standard bytes: an Integer is one byte, a String is 07 size utf8.
    static ByteBuffer bytes(Object... parts) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                byte[] string = ((String) part).getBytes(UTF_8);
                stream.write(7);
                // ByteArrayOutputStream.write keeps only the low 8 bits, so the length fits in
                // this one byte only for short strings; every string passed to this helper here is
                // short enough.
                stream.write(string.length);
                stream.writeBytes(string);
            } else {
                // Any other part must be an Integer and is written as one raw byte, so 0x0D and
                // 0xF0 each become a single byte; a null part would fail when unboxed.
                stream.write((Integer) part);
            }
        }
        return ByteBuffer.wrap(stream.toByteArray());
    }

    static void fails(String message, ThrowingRunnable runnable) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, runnable).getMessage());
    }

    /**
     * Key order is ignored. Both objects must have the same number of keys, and each expected key
     * must map to an equal value, so an Integer such as 97 must not come back as a Long.
     */
    static void sameJson(String expected, Object actual) throws Exception {
        JSONObject expectedObject = new JSONObject(expected);
        JSONObject actualObject = (JSONObject) actual;
        assertEquals(expectedObject.length(), actualObject.length());
        for (String key : (Iterable<String>) expectedObject::keys) {
            assertEquals(key, expectedObject.get(key), actualObject.get(key));
        }
    }

    @Test
    public void systemChannelsAnswerNotImplemented() {
        // Each PluginDelegate registers with the engine as it is built. The two here are expected
        // to answer the platform-views and text-input channels with null.
        Engine engine = new Engine();
        new PluginDelegate(engine, 15);
        PluginDelegate textInput = new PluginDelegate(engine, 19);
        assertNull(engine.call("flutter/platform_views_2", bytes("create", 0)));
        assertNull(engine.call("flutter/textinput", utf8("{\"method\":\"TextInput.show\",\"args\":null}")));
        textInput.clear();
        assertNull(textInput.primary);
        assertNull(textInput.secondary);
    }

    @Test
    public void callsReplyWithChannelCodecAndFailedMessagesWithNull() throws Exception {
        Engine engine = new Engine();
        // JSON replies use the envelope layout. Success is a one-element array and an error is
        // [code, message, details]. An exception thrown by the handler becomes an "error" envelope
        // carrying the exception message and its stack trace.
        new CallChannel(engine, "c", JSON).setCallHandler((call, result) -> {
            if (call.method.equals("get")) {
                result.success(call.argument("key"));
            } else if (call.method.equals("fail")) {
                result.error("E", "bad", 5);
            } else {
                throw new IllegalStateException("boom");
            }
        });
        assertEquals("[\"k\"]", text(engine.call("c", utf8("{\"method\":\"get\",\"args\":{\"key\":\"k\"}}"))));
        assertEquals("[\"E\",\"bad\",5]", text(engine.call("c", utf8("{\"method\":\"fail\"}"))));
        String error = text(engine.call("c", utf8("{\"method\":\"throw\"}")));
        assertTrue(error, error.startsWith("[\"error\",\"boom\",null,\"java.lang.IllegalStateException: boom\\n\\tat "));
        boolean[] replied = {false};
        // A message that is not valid JSON makes send throw instead of replying, and the reply
        // callback is never called.
        assertThrows(IllegalArgumentException.class, () -> engine.send("c", utf8("{\"method\":"), reply -> replied[0] = true));
        assertFalse(replied[0]);
        // For a raw message handler, both a throwing handler and an undecodable message produce a
        // null reply instead of an exception.
        new MultiHandler(engine, "b", JSON, null, 2).setMessageHandler((message, reply) -> {
            throw new IllegalStateException();
        });
        assertNull(engine.call("b", utf8("\"throw\"")));
        assertNull(engine.call("b", utf8("{")));
    }

    @Test
    public void keyEventsGoToFramework() throws Exception {
        Engine engine = new Engine();
        KeyResponder keys = PluginRegistrant.registerWith(engine, RuntimeEnvironment.getApplication(), new FlutterJNI())
                .keyResponder;
        List<Boolean> handled = new ArrayList<>();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // This event is sent before any handler exists on flutter/keyevent, so no answer arrives
        // and it counts as unhandled: the first false in handled.
        keys.sendKeyEvent(down, handled::add);
        List<Object> sent = new ArrayList<>();
        // The answer sits in an array so the handler reads its current value. Switching it to {}
        // makes the next reply lack a handled field, which reads as false.
        String[] answer = {"{\"handled\":true}"};
        engine.setMessageHandler("flutter/keyevent", (message, reply) -> {
            sent.add(JSON.decodeMessage(message));
            reply.reply(utf8(answer[0]));
        });
        keys.sendKeyEvent(down, handled::add);
        answer[0] = "{}";
        keys.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
        // ACTION_MULTIPLE is not forwarded. It reports false and adds nothing to sent, which is
        // why only two messages arrive.
        keys.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), handled::add);
        assertEquals(List.of(false, true, false, false), handled);
        assertEquals(2, sent.size());
        sameJson("{\"type\":\"keydown\",\"keymap\":\"android\",\"flags\":0,\"plainCodePoint\":97,\"codePoint\":97,"
                + "\"keyCode\":29,\"scanCode\":0,\"metaState\":0,\"character\":\"a\",\"source\":0,\"deviceId\":-1,"
                + "\"repeatCount\":0}", sent.get(0));
        assertEquals("keyup", ((JSONObject) sent.get(1)).get("type"));
        // 0x80000000 is the KeyCharacterMap combining-accent flag. combine returns the bare accent
        // and holds it, the next 'e' merges with it into é, and the held accent is then dropped,
        // so a second 'e' comes back unchanged.
        CombiningCharMapper mapper = new CombiningCharMapper(1);
        assertEquals('\u00b4', mapper.combine(0x80000000 | 0xB4));
        assertEquals('\u00e9', mapper.combine('e'));
        assertEquals('e', mapper.combine('e'));
    }

    @Test
    public void playerRegistry() {
        Engine engine = new Engine();
        DispatchHolder holder = new DispatchHolder(engine, RuntimeEnvironment.getApplication());
        String channel = "com.ryanheise.just_audio.methods";
        new CallChannel(engine, channel, STANDARD).setCallHandler(holder);
        HashMap players = (HashMap) holder.third;
        // Standard method call: the name "init", then 0x0D opening a map with one entry, "id"
        // mapped to "p1".
        ByteBuffer init = bytes("init", 0x0D, 1, "id", "p1");
        // bytes(0, 0) is a success envelope (byte 0) holding a null result (byte 0).
        assertEquals(bytes(0, 0), engine.call(channel, init));
        // The first call consumed the buffer, so it must be rewound before it is sent again.
        init.rewind();
        // A duplicate id yields an error envelope: byte 1, the text as the code string, then a
        // null message and null details.
        assertEquals(bytes(1, "Platform player p1 already exists", 0, 0), engine.call(channel, init));
        Player player = new Player();
        players.put("p1", player);
        ByteBuffer empty = bytes(0, 0x0D, 0);
        assertEquals(empty, engine.call(channel, bytes("disposePlayer", 0x0D, 1, "id", "p1")));
        assertEquals(List.of(player), disposed);
        // An unknown id still answers with the empty map and disposes nothing; the total of 3
        // below counts p1 plus a and b.
        assertEquals(empty, engine.call(channel, bytes("disposePlayer", 0x0D, 1, "id", "zz")));
        players.put("a", new Player());
        players.put("b", new Player());
        assertEquals(empty, engine.call(channel, bytes("disposeAllPlayers", 0)));
        assertEquals(3, disposed.size());
        assertTrue(players.isEmpty());
        assertNull(engine.call(channel, bytes("seek", 0)));
    }

    @Test
    public void postOnMainThreadRejectsNullHolder() {
        assertThrows(NullPointerException.class, () -> DispatchHolder.postOnMainThread(null, new HashMap()));
    }

    @Test
    public void standardCodecFormatAndErrors() {
        // Worked layout for [1.0]: 0x0C for a list, 1 entry, 6 as the double tag, then five zero
        // bytes that pad the value to offset 8, then 1.0 as eight little-endian bytes ending in
        // 0xF0 0x3F.
        assertEquals(bytes(0x0C, 1, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F), STANDARD.encodeMessage(List.of(1.0)));
        // The 300- and 70000-character strings exercise the wider length encodings, and the null
        // plus the nested map and list must also survive the round trip.
        List<Object> values = Arrays.asList(true, false, 7, 8L, 2.5, "s".repeat(300), "x".repeat(70000), null,
                Map.of("k", List.of(1)));
        assertEquals(values, STANDARD.decodeMessage(STANDARD.encodeMessage(values)));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) STANDARD.decodeMessage(STANDARD.encodeMessage(new byte[] {1, 2})));
        assertEquals(bytes(1, "error", "m", 0, "st"), STANDARD.encodeErrorEnvelope("m", "st"));
        // A lone type byte with no payload, and a complete null followed by a stray byte, are both
        // reported as corrupted.
        fails("Message corrupted", () -> STANDARD.decodeMessage(bytes(5)));
        fails("Message corrupted", () -> STANDARD.decodeMessage(bytes(0, 0)));
        // A call whose name is the integer 1 instead of a string, and a call with a trailing byte
        // after its null argument, both fail with the method-call message.
        fails("Method call corrupted", () -> STANDARD.decodeMethodCall(bytes(3, 1, 0, 0, 0, 0)));
        fails("Method call corrupted", () -> STANDARD.decodeMethodCall(bytes("m", 0, 0)));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> STANDARD.encodeMessage(new Object()))
                .getMessage().startsWith("Unsupported value: "));
    }

    @Test
    public void jsonCodecFormatAndErrors() throws Exception {
        sameJson("{\"text\":\"hello\",\"selectionBase\":1,\"selectionExtent\":3,\"composingBase\":-1,"
                + "\"composingExtent\":-1}", JSON.decodeMessage(JSON.encodeMessage(PluginDelegate.editingState(1, 3, -1, -1, "hello"))));
        assertEquals("\"a\\\"b\"", text(JSON.encodeMessage("a\"b")));
        assertEquals("[null]", text(JSON.encodeSuccessEnvelope(null)));
        assertNull(JSON.decodeMethodCall(utf8("{\"method\":\"m\",\"args\":null}")).arguments);
        // Trailing text after a complete value is rejected with this message. A truncated value is
        // instead wrapped with the parser's JSONException as its cause.
        fails("Invalid JSON", () -> JSON.decodeMessage(utf8("{} x")));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> JSON.decodeMessage(utf8("{"))).getCause()
                instanceof JSONException);
        fails("Invalid method call: [1]", () -> JSON.decodeMethodCall(utf8("[1]")));
        fails("Invalid method call: {\"method\":1}", () -> JSON.decodeMethodCall(utf8("{\"method\":1}")));
    }
}
