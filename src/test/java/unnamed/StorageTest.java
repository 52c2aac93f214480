/*
 * Covers the storage code behind the plugins: a preferences store with typed values and prefixed
 * string encodings, the secure-storage call handler and its migration callbacks, configuration
 * lookup across two preference files, the work database preference table, the APK hash and a cache
 * directory. Calls to the secure handler go through Recorder, which keeps the last reply as text,
 * so each check compares one string. A null from call means no reply has been made yet; this is
 * how the asynchronous readAll is detected.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StorageKeys.PREFIX;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.impl.WorkDatabase_Impl;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Marker that prefixes stored lists; the tests compare it only as an opaque string.
     */
    static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    final Application context = RuntimeEnvironment.getApplication();
    final DispatchHolder store = new DispatchHolder(4, context, null, new CodecHelper(0, null));
    final PreferencesOptions options = new PreferencesOptions();
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    final SharedPreferences secure = context.getSharedPreferences("FlutterSecureStorage", 0);
    final SecureStorageCallHandler handler = new SecureStorageCallHandler(context);
    final Recorder recorder = new Recorder();
    /**
     * Goes into the options map of every call; a test switches it to "true" to check the reset
     * path.
     */
    String resetOnError = "false";

    static class Recorder implements CallResult {
        String last;
        Object details;

        public void success(Object result) {
            last = "ok " + result;
        }

        public void error(String code, String message, Object details) {
            last = "err " + code + " " + message;
            this.details = details;
        }

        public void notImplemented() {
            last = "ni";
        }
    }

    PlatformCall platformCall(String method, String... pairs) {
        // Copied into a HashMap because Map.of is immutable and the key, value pairs are added
        // afterwards.
        Map<String, Object> arguments = new HashMap<>(Map.of("options", Map.of("resetOnError", resetOnError)));
        for (int i = 0; i < pairs.length; i += 2) {
            arguments.put(pairs[i], pairs[i + 1]);
        }
        return new PlatformCall(method, arguments);
    }

    String call(String method, String... pairs) {
        return call(handler, method, pairs);
    }

    String call(SecureStorageCallHandler handler, String method, String... pairs) {
        // Cleared first, so a handler that replies later leaves null here.
        recorder.last = null;
        handler.handleMethodCall(platformCall(method, pairs), recorder);
        return recorder.last;
    }

    DispatchHolder pending(SecureStorage storage, String method, String... pairs) {
        // Pairs a call with the recorder, so the callbacks tested in migration answer that call
        // through the same recorder.
        return new DispatchHolder(9, storage, storage.options, new PendingCall(platformCall(method, pairs), recorder));
    }

    @Test
    public void preferencesStore() {
        store.putString("s", "x", options);
        store.setBoolean("b", true, options);
        store.putLong("l", 5L, options);
        preferences.edit().putInt("i", 3).putStringSet("set", Set.of("q")).commit();
        assertEquals("x", preferences.getString("s", null));
        assertNull(store.getString("none", options));
        assertEquals(Boolean.TRUE, store.getBoolean("b", options));
        assertEquals((Long) 5L, store.getLong("l", options));
        // An int written straight into the preferences file reads back as a Long.
        assertEquals((Long) 3L, store.getLong("i", options));
        assertEquals(asList("s"), store.getKeys(asList("s", "zz"), options));
        // Without a filter, getKeys leaves out the string set written directly, and
        // clearKeys(null) below removes every key except that set.
        assertEquals(Set.of("s", "b", "l", "i"), new HashSet<>(store.getKeys(null, options)));
        store.clearKeys(asList("s"), options);
        assertEquals(Set.of("b", "l", "i", "set"), preferences.getAll().keySet());
        store.clearKeys(null, options);
        assertEquals(Set.of("set"), preferences.getAll().keySet());
    }

    @Test
    public void doublesAndLists() {
        store.setDouble("d", 3.5, options);
        // A double is stored as a marker prefix followed by its decimal text, here 3.5.
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu3.5", preferences.getString("d", null));
        assertEquals((Double) 3.5, store.getDouble("d", options));
        store.putStringList("l", new ArrayList<>(asList("a", "b")), options);
        // A list is stored as the list marker followed by an encoded form of the list, compared
        // here exactly.
        assertEquals(LIST_PREFIX + "rO0ABXNyABNqYXZhLnV0aWwuQXJyYXlMaXN0eIHSHZnHYZ0DAAFJAARzaXpleHAAAAACdwQAAAAC\ndAABYXQAAWJ4\n",
                preferences.getString("l", null));
        // A "!" after the list marker flags JSON content. It is reported as JSON_ENCODED and
        // getStringList returns null for it, while getAllValues hands it back untouched.
        String json = LIST_PREFIX + "![\"x\"]";
        store.setString("j", json, options);
        EncodedValue encoded = store.getEncodedValue("j", options);
        assertEquals(json, encoded.value);
        assertEquals(StringListEncoding.JSON_ENCODED, encoded.encoding);
        assertNull(store.getStringList("j", options));
        store.setString("h", "hi", options);
        // A plain string with no marker is flagged UNEXPECTED_STRING; a missing key gives null.
        assertEquals(StringListEncoding.UNEXPECTED_STRING, store.getEncodedValue("h", options).encoding);
        assertNull(store.getEncodedValue("none", options));
        assertEquals(Map.of("d", 3.5, "l", asList("a", "b"), "j", json, "h", "hi"), store.getAllValues(null, options));
    }

    @Test
    public void secureStorageCallsAndErrors() {
        assertEquals("ok null", call("write", "key", "token", "value", "abc"));
        // The value is stored under PREFIX plus "_" plus the key, and not as its plain text.
        String stored = secure.getString(PREFIX + "_token", null);
        assertNotNull(stored);
        assertNotEquals("abc", stored);
        assertEquals("ok abc", call("read", "key", "token"));
        assertEquals("ok null", call("read", "key", "nope"));
        // A second handler on the same context reads the value, so the data outlives one handler
        // instance.
        assertEquals("ok abc", call(new SecureStorageCallHandler(context), "read", "key", "token"));
        assertEquals("ok true", call("containsKey", "key", "token"));
        assertEquals("ok null", call("delete", "key", "token"));
        assertEquals("ok false", call("containsKey", "key", "token"));
        call("write", "key", "a", "value", "1");
        call("write", "key", "b", "value", "2");
        // readAll answers on the main looper, so nothing is recorded until the looper is idled.
        assertNull(call("readAll"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok {a=1, b=2}", recorder.last);
        assertEquals("ok null", call("deleteAll"));
        assertEquals("ok false", call("containsKey", "key", "a"));
        // Both checks follow the keyguard state: false until the shadow reports a secure device.
        assertEquals("ok false", call("isDeviceSecure"));
        assertEquals("ok false", call("isBiometricAvailable"));
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals("ok true", call("isDeviceSecure"));
        assertEquals("ok true", call("isBiometricAvailable"));
        // A write with no value fails with a null code and message, and stores nothing.
        assertEquals("err null null", call("write", "key", "k"));
        assertFalse(secure.contains(PREFIX + "_k"));
        assertEquals("ni", call("foo"));
        secure.edit().putString(PREFIX + "_bad", "%%").commit();
        // A stored value that cannot be decoded gives an error whose message ends with the method
        // name; its details name the IllegalArgumentException.
        assertEquals("err Exception encountered read", call("read", "key", "bad"));
        assertTrue(((String) recorder.details).contains("IllegalArgumentException"));
        resetOnError = "true";
        // With resetOnError true, the same read succeeds with a reset message and clears every
        // entry in the file.
        assertEquals("ok Data has been reset", call("read", "key", "bad"));
        assertTrue(secure.getAll().isEmpty());
    }

    @Test
    public void migration() {
        SecureStorage storage = new SecureStorage(context, new StorageOptions(Map.of()));
        SharedPreferences fresh = context.getSharedPreferences("new", 0);
        SharedPreferences target = context.getSharedPreferences("target", 0);
        // Seeds the new file with k already encrypted under the storage cipher, so the pending
        // read can find it.
        SecureStorage.encryptAll(new HashMap<>(Map.of(PREFIX + "_k", "v")), fresh, storage.storageCipher);
        DispatchHolder swap = new DispatchHolder(8, fresh, pending(storage, "read", "key", "k"), storage);
        // A result makes the pending read answer v. An error instead reports the exception text in
        // the call's error details.
        swap.onMethodResult(null);
        assertEquals("ok v", recorder.last);
        swap.onError(new Exception("x"));
        assertEquals("err Exception encountered read", recorder.last);
        assertTrue(((String) recorder.details).contains("java.lang.Exception: x"));

        DispatchHolder read = new DispatchHolder(8, target, pending(storage, "read", "key", "w"), storage);
        MultiHandler next = new MultiHandler(null, null, null, read, 6, false);
        MigrationState state = new MigrationState(next, storage, target);
        DataCipher oldCipher = storage.storageCipher;
        HashMap<String, String> nullValue = new HashMap<>();
        nullValue.put(PREFIX + "_w", null);
        // A null value during migration aborts it: the NullPointerException is reported and the
        // cipher is left as it was.
        new DispatchHolder(7, null, nullValue, state).onMethodResult(true);
        assertSame(oldCipher, storage.storageCipher);
        assertTrue(((String) recorder.details).contains("NullPointerException"));
        DispatchHolder finish = new DispatchHolder(7, null, new HashMap<>(Map.of(PREFIX + "_w", "z")), state);
        // With a valid map, the cipher is replaced and the chained read then answers z from the
        // target file.
        finish.onMethodResult(true);
        assertNotSame(oldCipher, storage.storageCipher);
        assertEquals("ok z", recorder.last);
        // A null result here throws instead of being reported, while an error reports the
        // cancelled migration.
        assertThrows(NullPointerException.class, () -> finish.onMethodResult(null));
        finish.onError(new Exception("y"));
        assertTrue(((String) recorder.details).contains("Migration cancelled: Second biometric authentication failed"));
    }

    @Test
    public void configurationLookup() {
        context.getSharedPreferences("FlutterSecureStorageConfiguration:main", 0).edit().putString("k", "named").commit();
        context.getSharedPreferences("FlutterSecureStorageConfiguration", 0).edit().putString("k", "shared").putString("j", "only").commit();
        PluginDelegate configuration = new PluginDelegate(context, "main");
        // The named file supplies k, the shared file supplies j, and a key found in neither gives
        // null.
        assertEquals("named", configuration.getString("k"));
        assertEquals("only", configuration.getString("j"));
        assertNull(configuration.getString("x"));
    }

    @Test
    public void workPreferences() {
        WorkDatabase_Impl database = new WorkDatabase_Impl(context, null);
        PluginDelegate dao = new PluginDelegate(database, 23);
        // With this delegate, a second insert for the same key replaces the row. A null value
        // reads back as null, and so does an absent key.
        dao.insertPreference(new PreferenceEntry("reschedule_needed", 1L));
        assertEquals((Long) 1L, dao.getLongValue("reschedule_needed"));
        dao.insertPreference(new PreferenceEntry("reschedule_needed", 0L));
        assertEquals((Long) 0L, dao.getLongValue("reschedule_needed"));
        dao.insertPreference(new PreferenceEntry("n", null));
        assertNull(dao.getLongValue("n"));
        assertNull(dao.getLongValue("missing"));
        PluginDelegate abort = new PluginDelegate(database, 22);
        // The delegate built with 22 rejects a duplicate key with a constraint error and leaves
        // the stored 0 in place.
        assertThrows(SQLiteConstraintException.class, () -> abort.insertPreference(new PreferenceEntry("reschedule_needed", 7L)));
        assertEquals((Long) 0L, dao.getLongValue("reschedule_needed"));
    }

    @Test
    public void apkHash() throws Exception {
        byte[] apk = Files.readAllBytes(new File(context.getPackageResourcePath()).toPath());
        // The hash is the Base64 text of the SHA-256 digest of the whole package file.
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(apk)),
                DispatchHolder.computeApkHash(context));
        // An unreadable package path gives an empty string, not an exception.
        assertEquals("", DispatchHolder.computeApkHash(new ContextWrapper(context) {
            public String getPackageResourcePath() {
                return "/missing.apk";
            }
        }));
    }

    @Test
    public void volleyCacheDir() {
        PluginDelegate delegate = new PluginDelegate(context, 27);
        File directory = delegate.volleyCacheDir();
        assertEquals(new File(context.getCacheDir(), "volley"), directory);
        // The directory is worked out once and reused, and asking for it does not create it on
        // disk.
        assertSame(directory, delegate.volleyCacheDir());
        assertFalse(directory.exists());
    }
}
