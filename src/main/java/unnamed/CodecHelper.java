/*
 * Turns a string list into one storable string and back. encodeList writes the list with
 * ObjectOutputStream and Base64-encodes the bytes, and decodeList undoes both steps in reverse
 * order. I/O failures surface as unchecked RuntimeExceptions.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Encodes string lists in the older stored format: Base64 of the Java-serialized list. Kind 21 is
 * the adapter-update callback made by a type 3 holder.
 */
public final class CodecHelper {
    public final int kind;
    public final Object owner;

    public CodecHelper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public String encodeList(List list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(bytes);
            stream.writeObject(list);
            // Flushes the object stream's buffer so toByteArray below sees every written byte;
            // without it the output could be cut short.
            stream.flush();
            // DEFAULT inserts line breaks, which decoding with DEFAULT accepts.
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public List decodeList(String encoded) {
        try {
            // Input that isn't Base64 throws IllegalArgumentException, and a stored object that
            // isn't a List fails the cast; neither is wrapped.
            return (List) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
