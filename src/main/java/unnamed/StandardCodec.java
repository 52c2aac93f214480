/*
 * Converts values, messages, method calls and result envelopes to bytes and back. Each value is a
 * one-byte type tag followed by its payload, and lists and maps recurse through the same writer
 * and reader. encode collects bytes in a ByteArrayOutputStream and wraps the finished array. The
 * decoders read from the given buffer's current position after switching it to native order, and
 * they reject leftover bytes. Envelopes begin with 0 for success or 1 for error, and no decoder in
 * this class reads that byte.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's standard binary format, in the host's byte order. Sizes below 254 take one byte,
 * up to 0xFFFF the marker 254 and a char, otherwise 255 and an int.
 */
public final class StandardCodec implements MessageCodec, MethodCodec {
    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message gives a null buffer, not a buffer holding the null tag 0.
        return message == null ? null : encode(-1, message);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // This changes the caller's buffer order as a side effect, so it matches the native order
        // that the writers use.
        message.order(ByteOrder.nativeOrder());
        Object value = readValue(message);
        // Bytes left over after one value mean the buffer held more than one value or was read
        // wrongly.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    @Override
    public PlatformCall decodeMethodCall(ByteBuffer methodCall) {
        methodCall.order(ByteOrder.nativeOrder());
        Object method = readValue(methodCall);
        Object arguments = readValue(methodCall);
        // Both values are read before this check, so a method name that is not a String and
        // trailing bytes both end in the same exception.
        if (method instanceof String && !methodCall.hasRemaining()) {
            return new PlatformCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeMethodCall(PlatformCall methodCall) {
        // A method call has no envelope byte: just the name, then the arguments.
        return encode(-1, methodCall.method, methodCall.arguments);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(0, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        // Null details are written as tag 0.
        return encode(1, code, message, details);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String message, String stacktrace) {
        // Uses the code "error" and null details, then appends the stacktrace as a fourth value
        // after the three that the other form writes.
        return encode(1, "error", message, null, stacktrace);
    }

    // Writes the envelope byte, when there is one, and then each value.
    private static ByteBuffer encode(int head, Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A head of -1 means no envelope byte, as for plain messages and method calls.
        if (head >= 0) {
            stream.write(head);
        }
        for (Object value : values) {
            writeValue(stream, value);
        }
        // toByteArray returns a copy, so later writes to the stream would not reach this buffer.
        return ByteBuffer.wrap(stream.toByteArray());
    }

    // A buffer for one number in the host's byte order.
    private static ByteBuffer number(int size) {
        // After one put, the position equals size, so writeNumber copies exactly size bytes.
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    private static void writeNumber(ByteArrayOutputStream stream, ByteBuffer number) {
        stream.write(number.array(), 0, number.position());
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Example: 10 is written as the single byte 10; 300 as 254 followed by a 2-byte char;
        // 70000 as 255 followed by a 4-byte int.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xFFFF) {
            stream.write(254);
            // Casting to char keeps the low 16 bits, which is exact here because size is at most
            // 0xFFFF.
            writeNumber(stream, number(2).putChar((char) size));
        } else {
            stream.write(255);
            writeNumber(stream, number(4).putInt(size));
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            // Tags used: 0 null, 1 true, 2 false, 3 int, 4 long, 6 double, 7 string, 8 byte array,
            // 12 list, 13 map.
            stream.write(0);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(3);
            writeNumber(stream, number(4).putInt(((Number) value).intValue()));
        } else if (value instanceof Long) {
            stream.write(4);
            writeNumber(stream, number(8).putLong((Long) value));
        } else if (value instanceof Double || value instanceof Float) {
            stream.write(6);
            // Doubles start on an 8-byte boundary counted from the start of the message.
            while (stream.size() % 8 != 0) {
                // Example: if the stream holds 3 bytes, writing tag 6 makes 4, and four zero bytes
                // pad it to 8 before the double.
                stream.write(0);
            }
            writeNumber(stream, number(8).putDouble(((Number) value).doubleValue()));
        } else if (value instanceof String) {
            stream.write(7);
            // The size prefix counts UTF-8 bytes, not chars.
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(12);
            writeSize(stream, ((List) value).size());
            for (Object item : (List) value) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(13);
            writeSize(stream, ((Map) value).size());
            // Entries go out in the map's own iteration order; the reader rebuilds a HashMap, so
            // that order is not kept.
            for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Sets and any other object types end here; value cannot be null at this point,
            // because null was the first case.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        // The mask reads the signed byte as 0 to 255; without it, the markers 254 and 255 would be
        // negative and would fall into the first branch.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads an unsigned 16-bit value, which matches the writer's putChar.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        // The size comes straight from the buffer; get throws BufferUnderflowException if fewer
        // bytes remain.
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    private static Object readValue(ByteBuffer buffer) {
        // An empty or used-up buffer fails here with the codec's own message, not with an
        // underflow from get.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        // Tags not listed below, such as 5, 9 or 14, fall through to default.
        switch (buffer.get()) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                // Padding is counted from buffer position 0, in step with the writer counting from
                // the start of its stream.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12:
                {
                    int size = readSize(buffer);
                    // The size prefix sets the initial capacity; a size of 0 gives an empty list.
                    ArrayList list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        list.add(readValue(buffer));
                    }
                    return list;
                }
            case 13:
                {
                    int size = readSize(buffer);
                    HashMap map = new HashMap<>();
                    for (int i = 0; i < size; i++) {
                        // The key is read before the value, since Java evaluates arguments left to
                        // right; for a repeated key, the last value wins.
                        map.put(readValue(buffer), readValue(buffer));
                    }
                    return map;
                }
            default:
                // An unknown tag means the bytes are not in this format.
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
