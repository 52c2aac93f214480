package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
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
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    static final String LIST = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu", DBL = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";
    final Application ctx = RuntimeEnvironment.getApplication();
    final DispatchHolder store = new DispatchHolder(4, ctx, null, new CodecHelper(0, null));
    final PreferencesOptions o = new PreferencesOptions();
    final SharedPreferences secure = ctx.getSharedPreferences("FlutterSecureStorage", 0);
    final Rec rec = new Rec();
    String reset = "false";

    static class Rec implements CallResult {
        String last;
        Object details;

        public void success(Object r) { last = "ok " + r; }

        public void error(String c, String m, Object d) { last = "err " + c + " " + m; details = d; }

        public void notImplemented() { last = "ni"; }
    }

    PlatformCall pc(String method, String... kv) {
        Map<String, Object> m = new HashMap<>(Map.of("options", Map.of("resetOnError", reset)));
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return new PlatformCall(method, m);
    }

    String call(SecureStorageCallHandler h, String method, String... kv) {
        rec.last = null;
        h.handleMethodCall(pc(method, kv), rec);
        return rec.last;
    }

    DispatchHolder pending(SecureStorage s, String method, String... kv) {
        return new DispatchHolder(9, s, s.options, new PendingCall(pc(method, kv), rec));
    }

    @Test
    public void preferencesStore() {
        store.putString("s", "x", o);
        store.setBoolean("b", true, o);
        store.putLong("l", 5L, o);
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(ctx);
        def.edit().putInt("i", 3).putStringSet("set", Set.of("q")).commit();
        assertEquals("x", def.getString("s", null));
        assertEquals("x", store.getString("s", o));
        assertNull(store.getString("none", o));
        assertEquals(Boolean.TRUE, store.getBoolean("b", o));
        assertEquals((Long) 5L, store.getLong("l", o));
        assertEquals((Long) 3L, store.getLong("i", o));
        PreferencesOptions other = new PreferencesOptions();
        other.fileName = "other";
        store.putString("o", "y", other);
        assertEquals("y", store.getString("o", other));
        assertNull(store.getString("o", o));
        assertEquals(asList("s"), store.getKeys(asList("s", "zz"), o));
        assertEquals(Set.of("s", "b", "l", "i"), new HashSet<>(store.getKeys(null, o)));
        store.clearKeys(asList("s"), o);
        assertEquals(Set.of("b", "l", "i", "set"), def.getAll().keySet());
        store.clearKeys(null, o);
        assertEquals(Set.of("set"), def.getAll().keySet());
    }

    @Test
    public void doublesAndLists() {
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(ctx);
        store.setDouble("d", 3.5, o);
        assertEquals(DBL + "3.5", def.getString("d", null));
        assertEquals((Double) 3.5, store.getDouble("d", o));
        store.putStringList("l", new ArrayList<>(asList("a", "b")), o);
        assertEquals(LIST + "rO0ABXNyABNqYXZhLnV0aWwuQXJyYXlMaXN0eIHSHZnHYZ0DAAFJAARzaXpleHAAAAACdwQAAAAC\ndAABYXQAAWJ4\n",
                def.getString("l", null));
        assertEquals(asList("a", "b"), store.getStringList("l", o));
        EncodedValue v = store.getEncodedValue("l", o);
        assertNull(v.value);
        assertEquals(StringListEncoding.PLATFORM_ENCODED, v.encoding);
        String json = LIST + "![\"x\"]";
        store.setString("j", json, o);
        v = store.getEncodedValue("j", o);
        assertEquals(json, v.value);
        assertEquals(StringListEncoding.JSON_ENCODED, v.encoding);
        assertNull(store.getStringList("j", o));
        store.setString("h", "hi", o);
        assertEquals(StringListEncoding.UNEXPECTED_STRING, store.getEncodedValue("h", o).encoding);
        assertNull(store.getEncodedValue("none", o));
        assertEquals(Map.of("d", 3.5, "l", asList("a", "b"), "j", json, "h", "hi"), store.getAllValues(null, o));
        assertEquals(Map.of("d", 3.5), store.getAllValues(asList("d"), o));
    }

    @Test
    public void secureStorageCalls() {
        SecureStorageCallHandler h = new SecureStorageCallHandler(ctx);
        assertEquals("ok null", call(h, "write", "key", "token", "value", "abc"));
        String stored = secure.getString(PREFIX + "_token", null);
        assertNotNull(stored);
        assertNotEquals("abc", stored);
        assertEquals("ok abc", call(h, "read", "key", "token"));
        assertEquals("ok null", call(h, "read", "key", "nope"));
        assertEquals("ok abc", call(new SecureStorageCallHandler(ctx), "read", "key", "token"));
        assertEquals("ok true", call(h, "containsKey", "key", "token"));
        assertEquals("ok null", call(h, "delete", "key", "token"));
        assertEquals("ok false", call(h, "containsKey", "key", "token"));
        call(h, "write", "key", "a", "value", "1");
        call(h, "write", "key", "b", "value", "2");
        assertNull(call(h, "readAll"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok {a=1, b=2}", rec.last);
        assertEquals("ok null", call(h, "deleteAll"));
        call(h, "readAll");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok {}", rec.last);
        assertEquals("ok false", call(h, "isDeviceSecure"));
        assertEquals("ok false", call(h, "isBiometricAvailable"));
        shadowOf(ctx.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals("ok true", call(h, "isDeviceSecure"));
        assertEquals("ok true", call(h, "isBiometricAvailable"));
    }

    @Test
    public void secureStorageErrors() {
        SecureStorageCallHandler h = new SecureStorageCallHandler(ctx);
        assertEquals("err null null", call(h, "write", "key", "k"));
        assertFalse(secure.contains(PREFIX + "_k"));
        assertEquals("ni", call(h, "foo"));
        secure.edit().putString(PREFIX + "_bad", "%%").commit();
        assertEquals("err Exception encountered read", call(h, "read", "key", "bad"));
        assertTrue(((String) rec.details).contains("IllegalArgumentException"));
        reset = "true";
        assertEquals("ok Data has been reset", call(h, "read", "key", "bad"));
        assertTrue(secure.getAll().isEmpty());
    }

    @Test
    public void migration() {
        SecureStorage s = new SecureStorage(ctx, new StorageOptions(Map.of()));
        SharedPreferences fresh = ctx.getSharedPreferences("new", 0), target = ctx.getSharedPreferences("target", 0);
        SecureStorage.encryptAll(new HashMap<>(Map.of(PREFIX + "_k", "v")), fresh, s.storageCipher);
        DispatchHolder h8 = new DispatchHolder(8, fresh, pending(s, "read", "key", "k"), s);
        h8.onMethodResult(null);
        assertSame(fresh, s.preferences);
        assertEquals("ok v", rec.last);
        h8.onError(new Exception("x"));
        assertEquals("err Exception encountered read", rec.last);
        assertTrue(((String) rec.details).contains("java.lang.Exception: x"));

        MultiHandler next = new MultiHandler(null, null, null, new DispatchHolder(8, target, pending(s, "read", "key", "w"), s), 6, false);
        MigrationState state = new MigrationState(next, s, target);
        DataCipher old = s.storageCipher;
        HashMap<String, String> bad = new HashMap<>();
        bad.put(PREFIX + "_w", null);
        new DispatchHolder(7, null, bad, state).onMethodResult(true);
        assertSame(old, s.storageCipher);
        assertTrue(((String) rec.details).contains("NullPointerException"));
        DispatchHolder h7 = new DispatchHolder(7, null, new HashMap<>(Map.of(PREFIX + "_w", "z")), state);
        h7.onMethodResult(true);
        assertNotSame(old, s.storageCipher);
        assertNotEquals("z", target.getString(PREFIX + "_w", "z"));
        assertSame(target, s.preferences);
        assertEquals("ok z", rec.last);
        assertThrows(NullPointerException.class, () -> h7.onMethodResult(null));
        h7.onError(new Exception("y"));
        assertTrue(((String) rec.details).contains("Migration cancelled: Second biometric authentication failed"));
    }

    @Test
    public void configurationLookup() {
        ctx.getSharedPreferences("FlutterSecureStorageConfiguration:main", 0).edit().putString("k", "named").commit();
        ctx.getSharedPreferences("FlutterSecureStorageConfiguration", 0).edit().putString("k", "shared").putString("j", "only").commit();
        PluginDelegate d = new PluginDelegate(ctx, "main");
        assertEquals("named", d.getString("k"));
        assertEquals("only", d.getString("j"));
        assertNull(d.getString("x"));
    }

    @Test
    public void workPreferences() {
        WorkDatabase_Impl db = new WorkDatabase_Impl(ctx, null);
        PluginDelegate dao = new PluginDelegate(db, 23);
        dao.insertPreference(new PreferenceEntry("reschedule_needed", 1L));
        assertEquals((Long) 1L, dao.getLongValue("reschedule_needed"));
        dao.insertPreference(new PreferenceEntry("reschedule_needed", 0L));
        assertEquals((Long) 0L, dao.getLongValue("reschedule_needed"));
        dao.insertPreference(new PreferenceEntry("n", null));
        assertNull(dao.getLongValue("n"));
        assertNull(dao.getLongValue("missing"));
        PluginDelegate abort = new PluginDelegate(db, 22);
        assertThrows(SQLiteConstraintException.class, () -> abort.insertPreference(new PreferenceEntry("reschedule_needed", 7L)));
        assertEquals((Long) 0L, dao.getLongValue("reschedule_needed"));
        abort.insertPreference(new PreferenceEntry("m", 2L));
        assertEquals((Long) 2L, dao.getLongValue("m"));
    }

    @Test
    public void apkHash() throws Exception {
        byte[] apk = Files.readAllBytes(new File(ctx.getPackageResourcePath()).toPath());
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(apk)),
                DispatchHolder.computeApkHash(ctx));
        assertEquals("", DispatchHolder.computeApkHash(new ContextWrapper(ctx) {
            public String getPackageResourcePath() { return "/missing.apk"; }
        }));
    }

    @Test
    public void volleyCacheDir() {
        PluginDelegate d = new PluginDelegate(ctx, 27);
        File dir = d.volleyCacheDir();
        assertEquals(new File(ctx.getCacheDir(), "volley"), dir);
        assertSame(dir, d.volleyCacheDir());
        assertFalse(dir.exists());
    }
}
