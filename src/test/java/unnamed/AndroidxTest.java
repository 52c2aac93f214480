package unnamed;

import static android.R.attr.*;
import static java.math.BigInteger.valueOf;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static unnamed.EaxVariant.*;

import android.content.*;
import android.content.res.*;
import android.graphics.Typeface;
import android.os.*;
import android.util.SparseArray;
import android.view.View;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidxTest {
    final List<Object> got = new ArrayList<>();
    final List<Integer> opened = new ArrayList<>();
    boolean restricted;

    static void idle() { Shadows.shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void tintedAttributesAndFont() {
        Resources r = getApplication().getResources();
        Context ctx = new ContextWrapper(getApplication()) {
            final Resources res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                public InputStream openRawResource(int id) {
                    opened.add(id);
                    return super.openRawResource(id);
                }
            };

            public Resources getResources() { return res; }
            public boolean isRestricted() { return restricted; }
        };
        DispatchHolder h = DispatchHolder.fromStyledAttributes(ctx, Robolectric.buildAttributeSet()
                .addAttribute(textColor, "@color/tint").addAttribute(background, "@drawable/box")
                .addAttribute(text, "@string/androidx_startup").addAttribute(fontFamily, "@font/family").build(),
                new int[] {textColor, background, text, hint, fontFamily}, 0);
        ColorStateList c = h.getColorStateList(0);
        assertEquals(0xff00ff00, c.getDefaultColor());
        assertEquals(0xffff0000, c.getColorForState(new int[] {state_pressed}, 0));
        assertNotNull(h.getDrawable(1));
        FontCallback cb = new FontCallback() {
            public void onFontRetrieved(Typeface t) { got.add(t); }
            public void onFontRetrievalFailed() { got.add("fail"); }
        };
        TypefaceLoader.cache.evictAll();
        Typeface italic = h.loadFont(4, Typeface.ITALIC, cb);
        assertTrue(got.isEmpty());
        idle();
        assertEquals(List.of(italic), got);
        assertSame(italic, h.loadFont(4, Typeface.ITALIC, cb));
        Typeface regular = h.loadFont(4, Typeface.NORMAL, cb);
        assertEquals(List.of(R.font.italic, R.font.regular), opened);
        for (int i : new int[] {2, 0, 3, 4}) {
            restricted = i == 4;
            assertNull(h.loadFont(i, 0, cb));
        }
        idle();
        assertEquals(List.of(italic, italic, regular, "fail", "fail"), got);
        h.recycleAttributes();
        assertThrows(RuntimeException.class, () -> h.getDrawable(1));
    }

    @Test
    public void savedStateRestore() {
        LifecycleTracker life = new LifecycleTracker();
        SavedStateController c = new SavedStateController(() -> life);
        Bundle inner = new Bundle(), b = new Bundle();
        b.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", inner);
        PluginDelegate d = new PluginDelegate(c);
        d.performRestore(b);
        assertTrue(c.attached && c.restored && c.restoredState == inner);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> d.performRestore(b)).getMessage());
        for (Bundle none : new Bundle[] {null, new Bundle()}) {
            c.restored = false;
            d.performRestore(none);
            assertTrue(c.restored && c.restoredState == null);
        }
        life.currentState = LifecycleStage.STARTED;
        assertEquals("performRestore cannot be called when owner is STARTED",
                assertThrows(IllegalStateException.class, () -> d.performRestore(b)).getMessage());
    }

    static SparseArray<ConstraintSetData> parse(int xml) throws Exception {
        Context ctx = getApplication();
        XmlResourceParser p = ctx.getResources().getXml(xml);
        while (p.next() != XmlResourceParser.START_TAG) {
        }
        SparseArray<ConstraintSetData> sets = new SparseArray<>();
        new PluginDelegate(20, null, sets).parseConstraintSet(ctx, p);
        return sets;
    }

    @Test
    public void constraintSetXml() throws Exception {
        Map<Integer, ConstraintEntry> set = parse(R.xml.set).get(R.id.set_one).constraints;
        assertEquals(Set.of(R.id.view_a, R.id.guide, R.id.bar, R.id.view_b), set.keySet());
        ConstraintEntry a = set.get(R.id.view_a);
        assertEquals("{id=@" + R.id.view_a + ", layout_width=10.0dip, layout_height=20.0dip}",
                a.layout.values.toString());
        assertEquals(Map.of("visibility", "2"), a.propertySet.values);
        assertEquals(Map.of("backgroundColor", "#ffff0000"), a.customAttributes);
        assertTrue(set.get(R.id.guide).layout.isGuideline);
        assertEquals(1, set.get(R.id.bar).layout.helperType);
        assertEquals("XML parser error must be within a Constraint 2",
                assertThrows(RuntimeException.class, () -> parse(R.xml.bad)).getMessage());
    }

    @Test
    public void visibleChildInRange() {
        int[] b = {-10, 20, 0, 50, 50, 100, 90, 130};
        View[] v = new View[4];
        for (int i = 0; i < 4; i++) {
            v[i] = new View(getApplication());
            v[i].layout(b[2 * i], 0, b[2 * i + 1], 1);
        }
        PluginDelegate d = new PluginDelegate(new ChildBoundsProvider() {
            public View getChildAt(int i) { return v[i]; }
            public int getParentStart() { return 0; }
            public int getParentEnd() { return 100; }
            public int getChildStart(View c) { return c.getLeft(); }
            public int getChildEnd(View c) { return c.getRight(); }
        });
        assertSame(v[1], d.findViewInRange(0, 4, 0x6003, 0x140));
        assertSame(v[3], d.findViewInRange(0, 4, 0, 0x140));
        assertSame(v[2], d.findViewInRange(3, -1, 0x6003, 0x140));
        assertSame(v[0], d.findViewInRange(3, -1, 0, 0x140));
        assertNull(d.findViewInRange(2, 2, 0x6003, 0x140));
    }

    @Test
    public void adapterUpdatePool() {
        DispatchHolder h = new DispatchHolder((CodecHelper) null);
        ObjectPool pool = (ObjectPool) h.first;
        AdapterUpdate u = new AdapterUpdate();
        ArrayList<Object> list = new ArrayList<>(List.of(u, new AdapterUpdate()));
        h.releaseToPool(list);
        assertTrue(list.isEmpty());
        assertEquals(2, pool.poolSize);
        assertSame(u, pool.pool[0]);
        list.add(u);
        assertEquals("Already in the pool!",
                assertThrows(IllegalStateException.class, () -> h.releaseToPool(list)).getMessage());
        list.clear();
        for (int i = 0; i < 40; i++) {
            list.add(new AdapterUpdate());
        }
        h.releaseToPool(list);
        assertEquals(30, pool.poolSize);
        assertEquals(5, h.drainFrom(5, 0));
    }

    static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(valueOf(19));
    static final BigInteger BX = new BigInteger("216936d3cd6e53fec0a4e231fdd6dc5c692cc7609525a7b2c9562d608f25d51a", 16);

    // k*2^26 moved from limb 1 to limb 0
    static long[] fe(BigInteger v, int k) {
        long[] o = new long[10];
        v = v.mod(P);
        for (int i = 0, s = 0; i < 10; s += 26 - i++ % 2) {
            o[i] = v.shiftRight(s).longValue() & (1L << 26 - i % 2) - 1;
        }
        o[0] += (long) k << 26;
        o[1] -= k;
        return o;
    }

    static String encode(BigInteger x, int k) {
        DispatchHolder xyz = new DispatchHolder(29, fe(x.multiply(valueOf(3)), k),
                fe(valueOf(28).multiply(valueOf(5).modInverse(P)), k), fe(valueOf(3), k));
        DispatchHolder h = new DispatchHolder(new PartialPoint(xyz, fe(valueOf(7), k)));
        assertArrayEquals(h.scalarMultBase(), new DispatchHolder(h).scalarMultBase());
        return HexFormat.of().formatHex(h.scalarMultBase());
    }

    @Test
    public void ed25519Encoding() {
        String b = "58" + "66".repeat(31);
        assertEquals(b, encode(BX, 0));
        assertEquals(b, encode(BX, -3));
        assertEquals(b.substring(0, 62) + "e6", encode(P.subtract(BX), 5));
    }

    static String build(int size, EaxVariant v, Integer id) {
        try {
            return HexFormat.of().formatHex(new DispatchHolder(28, new EaxParams(size, v),
                    new KeyMaterial(new ByteSequence(new byte[16])), id).build().outputPrefix.data);
        } catch (Exception e) {
            assertTrue(e instanceof GeneralSecurityException);
            return e.getMessage();
        }
    }

    @Test
    public void eaxKeyBuilder() {
        assertEquals("0101020304", build(16, TINK, 0x01020304));
        assertEquals("0001020304", build(16, LEGACY, 0x01020304));
        assertEquals("", build(16, NO_PREFIX, null));
        assertEquals("Key size mismatch", build(32, TINK, 1));
        assertEquals("Cannot create key without ID requirement with parameters with ID requirement",
                build(16, LEGACY, null));
        assertEquals("Cannot create key with ID requirement with parameters without ID requirement",
                build(16, NO_PREFIX, 1));
        DispatchHolder empty = new DispatchHolder(28);
        for (int i = 0; i < 2; i++) {
            assertEquals("Cannot build without parameters and/or key material",
                    assertThrows(GeneralSecurityException.class, empty::build).getMessage());
            empty.first = new EaxParams(16, TINK);
        }
    }
}
