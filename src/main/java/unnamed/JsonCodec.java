/*
 * Acts as both the message codec and the method codec for JSON channels such as key events. Every
 * encode path ends in encodeMessage, which wraps the value with JSONObject.wrap and writes UTF-8
 * bytes; decodeMessage parses them back. Method calls become a map, and reply envelopes become a
 * JSONArray, before that same encoding.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Messages as UTF-8 JSON text. A method call is {"method": name, "args": arguments}; a reply is
 * [result] on success and [code, message, details] on error.
 */
public final class JsonCodec implements MessageCodec, MethodCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to a null buffer, and decodeMessage maps a null buffer back to
        // null.
        if (message == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(message);
        // A bare string must be quoted, since its toString would give unparseable text; hi becomes
        // "hi".
        String text = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Copies the remaining bytes, which moves the buffer's position up to its limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
            Object value = tokener.nextValue();
            // Trailing data after the first value is rejected, so "1 2" fails rather than decoding
            // to 1.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public PlatformCall decodeMethodCall(ByteBuffer methodCall) {
        Object json = decodeMessage(methodCall);
        if (json instanceof JSONObject) {
            Object method = ((JSONObject) json).opt("method");
            Object arguments = ((JSONObject) json).opt("args");
            if (method instanceof String) {
                // A JSON null for args becomes Java null; a missing args key already yields null
                // from opt.
                return new PlatformCall((String) method, arguments == JSONObject.NULL ? null : arguments);
            }
        }
        // Reached when the payload is not an object, or when its method field is not a string.
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeMethodCall(PlatformCall methodCall) {
        HashMap map = new HashMap<>();
        map.put("method", methodCall.method);
        map.put("args", methodCall.arguments);
        return encodeMessage(map);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return envelope(result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return envelope(code, message, details);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String message, String stacktrace) {
        return envelope("error", message, null, stacktrace);
    }

    private ByteBuffer envelope(Object... values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(JSONObject.wrap(value));
        }
        return encodeMessage(array);
    }
}
