/*
 * Robolectric tests that drive DispatchHolder and PluginDelegate, built with different constructor
 * arguments, through unrelated paths: styled attributes and font loading, saved-state restore,
 * constraint-set XML parsing, child-range lookup, pooled adapter updates, field-element point
 * encoding and EAX key building. Each test builds its inputs from Android or JDK types, calls one
 * entry point, and checks the results or exact exception messages. Font callbacks arrive through
 * the main looper, so tests drain it with idle before checking them. The fontResults, opened and
 * restricted fields are state shared only by tintedAttributesAndFont and its anonymous Resources,
 * Context and callback.
 */
package unnamed;

import static android.R.attr.background;
import static android.R.attr.fontFamily;
import static android.R.attr.hint;
import static android.R.attr.state_pressed;
import static android.R.attr.text;
import static android.R.attr.textColor;
import static java.math.BigInteger.valueOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static unnamed.EaxVariant.LEGACY;
import static unnamed.EaxVariant.NO_PREFIX;
import static unnamed.EaxVariant.TINK;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AndroidxTest {
    /**
     * Modulus 2^255 − 19 that fieldElement reduces by before splitting a value into limbs.
     */
    static final BigInteger PRIME = BigInteger.ONE.shiftLeft(255).subtract(valueOf(19));
    /**
     * Passed to encode as a coordinate; the test expects it and PRIME − BASE_X to encode
     * differently only in the sign bit.
     */
    static final BigInteger BASE_X = new BigInteger("216936d3cd6e53fec0a4e231fdd6dc5c692cc7609525a7b2c9562d608f25d51a", 16);

    /**
     * Filled by the FontCallback in delivery order: a Typeface on success, the string "fail" on
     * failure.
     */
    final List<Object> fontResults = new ArrayList<>();
    /**
     * Raw resource ids opened through the recording Resources, used to tell fresh font reads from
     * cache hits.
     */
    final List<Integer> opened = new ArrayList<>();
    /**
     * Read by the anonymous Context's isRestricted; the font loop sets it only for index 4.
     */
    boolean restricted;

    /**
     * Runs the tasks queued on the Robolectric main looper, which is how queued font callbacks get
     * delivered.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tintedAttributesAndFont() {
        Resources appResources = getApplication().getResources();
        // Records every raw resource id opened, so later asserts can count actual font file reads.
        Resources resources = new Resources(appResources.getAssets(), appResources.getDisplayMetrics(),
                appResources.getConfiguration()) {
            public InputStream openRawResource(int id) {
                opened.add(id);
                return super.openRawResource(id);
            }
        };
        // Hands out the recording Resources and lets the test switch isRestricted.
        Context context = new ContextWrapper(getApplication()) {
            public Resources getResources() {
                return resources;
            }

            public boolean isRestricted() {
                return restricted;
            }
        };
        // Indexes used below follow the int array: 0 textColor, 1 background, 2 text, 3 hint (left
        // unset), 4 fontFamily.
        DispatchHolder holder = DispatchHolder.fromStyledAttributes(context, Robolectric.buildAttributeSet()
                .addAttribute(textColor, "@color/tint").addAttribute(background, "@drawable/box")
                .addAttribute(text, "@string/androidx_startup").addAttribute(fontFamily, "@font/family").build(),
                new int[] {textColor, background, text, hint, fontFamily}, 0);
        ColorStateList colors = holder.getColorStateList(0);
        assertEquals(0xff00ff00, colors.getDefaultColor());
        // The tint list resolves to green by default and to red in the pressed state.
        assertEquals(0xffff0000, colors.getColorForState(new int[] {state_pressed}, 0));
        assertNotNull(holder.getDrawable(1));
        FontCallback callback = new FontCallback() {
            public void onFontRetrieved(Typeface typeface) {
                fontResults.add(typeface);
            }

            public void onFontRetrievalFailed() {
                fontResults.add("fail");
            }
        };
        // Clearing the shared cache makes the first load read the font resources, whatever earlier
        // tests left in it.
        TypefaceLoader.cache.evictAll();
        Typeface italic = holder.loadFont(4, Typeface.ITALIC, callback);
        // loadFont returns the typeface at once, but the callback is queued, so nothing arrives
        // before the looper runs.
        assertTrue(fontResults.isEmpty());
        idle();
        assertEquals(List.of(italic), fontResults);
        // A repeat italic load returns the same cached instance without opening a resource.
        assertSame(italic, holder.loadFont(4, Typeface.ITALIC, callback));
        Typeface regular = holder.loadFont(4, Typeface.NORMAL, callback);
        // Only two raw reads happened, italic for the first load and regular for NORMAL; the
        // cached italic load read nothing.
        assertEquals(List.of(R.font.italic, R.font.regular), opened);
        // Text (2), color (0) and the unset hint (3) hold no font, and at 4 the context is
        // restricted, so each load returns null.
        for (int index : new int[] {2, 0, 3, 4}) {
            restricted = index == 4;
            assertNull(holder.loadFont(index, 0, callback));
        }
        idle();
        // The cached italic and the regular load each add a result; only two of the four null
        // loads report failure through the callback.
        assertEquals(List.of(italic, italic, regular, "fail", "fail"), fontResults);
        holder.recycleAttributes();
        // After recycleAttributes the holder's attributes can no longer be read.
        assertThrows(RuntimeException.class, () -> holder.getDrawable(1));
    }

    @Test
    public void savedStateRestore() {
        LifecycleTracker lifecycle = new LifecycleTracker();
        SavedStateController controller = new SavedStateController(() -> lifecycle);
        Bundle inner = new Bundle();
        Bundle state = new Bundle();
        // Restore looks up the inner bundle under this key.
        state.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", inner);
        PluginDelegate delegate = new PluginDelegate(controller);
        delegate.performRestore(state);
        // From the tracker's starting state, restore attaches the controller and hands it the
        // inner bundle itself, not a copy.
        assertTrue(controller.attached && controller.restored && controller.restoredState == inner);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> delegate.performRestore(state)).getMessage());
        // Clearing restored allows another run; a null bundle or one without the key restores with
        // a null state.
        for (Bundle none : new Bundle[] {null, new Bundle()}) {
            controller.restored = false;
            delegate.performRestore(none);
            assertTrue(controller.restored && controller.restoredState == null);
        }
        // Once the owner is STARTED, restore is refused whatever bundle is given.
        lifecycle.currentState = LifecycleStage.STARTED;
        assertEquals("performRestore cannot be called when owner is STARTED",
                assertThrows(IllegalStateException.class, () -> delegate.performRestore(state)).getMessage());
    }

    static SparseArray<ConstraintSetData> parse(int xml) throws Exception {
        Context context = getApplication();
        XmlResourceParser parser = context.getResources().getXml(xml);
        // Skips the start-document event and anything else before the root tag, so parsing starts
        // on a start tag.
        int event = parser.next();
        while (event != XmlResourceParser.START_TAG) {
            event = parser.next();
        }
        SparseArray<ConstraintSetData> sets = new SparseArray<>();
        // Parsed sets are written into the given SparseArray, keyed by constraint set id.
        new PluginDelegate(20, null, sets).parseConstraintSet(context, parser);
        return sets;
    }

    @Test
    public void constraintSetXml() throws Exception {
        Map<Integer, ConstraintEntry> constraints = parse(R.xml.set).get(R.id.set_one).constraints;
        // Each of the four children becomes one entry keyed by its view id.
        assertEquals(Set.of(R.id.view_a, R.id.guide, R.id.bar, R.id.view_b), constraints.keySet());
        ConstraintEntry viewA = constraints.get(R.id.view_a);
        // Layout values keep the id as @ plus the numeric id and sizes as dip strings, in
        // insertion order.
        assertEquals("{id=@" + R.id.view_a + ", layout_width=10.0dip, layout_height=20.0dip}",
                viewA.layout.values.toString());
        // Property and custom attribute values are kept as strings, not converted.
        assertEquals(Map.of("visibility", "2"), viewA.propertySet.values);
        assertEquals(Map.of("backgroundColor", "#ffff0000"), viewA.customAttributes);
        assertTrue(constraints.get(R.id.guide).layout.isGuideline);
        assertEquals(1, constraints.get(R.id.bar).layout.helperType);
        // A malformed file fails with a RuntimeException whose message, trailing 2 included, is
        // checked exactly.
        assertEquals("XML parser error must be within a Constraint 2",
                assertThrows(RuntimeException.class, () -> parse(R.xml.bad)).getMessage());
    }

    @Test
    public void visibleChildInRange() {
        // Left/right pairs: view0 −10..20 and view3 90..130 extend past the 0..100 parent; view1
        // 0..50 and view2 50..100 lie inside it.
        int[] bounds = {-10, 20, 0, 50, 50, 100, 90, 130};
        View[] views = new View[4];
        for (int i = 0; i < 4; i++) {
            views[i] = new View(getApplication());
            views[i].layout(bounds[2 * i], 0, bounds[2 * i + 1], 1);
        }
        PluginDelegate delegate = new PluginDelegate(new ChildBoundsProvider() {
            public View getChildAt(int index) {
                return views[index];
            }

            public int getParentStart() {
                return 0;
            }

            public int getParentEnd() {
                return 100;
            }

            public int getChildStart(View view) {
                return view.getLeft();
            }

            public int getChildEnd(View view) {
                return view.getRight();
            }
        });
        // With the first flag set the forward scan returns view1, the first child inside the
        // parent, and the backward scan from 3 returns view2.
        assertSame(views[1], delegate.findViewInRange(0, 4, 0x6003, 0x140));
        // With preferred flags 0 the result is the child each scan visits last: view3 going
        // forward, view0 going backward.
        assertSame(views[3], delegate.findViewInRange(0, 4, 0, 0x140));
        assertSame(views[2], delegate.findViewInRange(3, -1, 0x6003, 0x140));
        assertSame(views[0], delegate.findViewInRange(3, -1, 0, 0x140));
        // An empty range, start equal to end, returns null.
        assertNull(delegate.findViewInRange(2, 2, 0x6003, 0x140));
    }

    @Test
    public void adapterUpdatePool() {
        DispatchHolder holder = new DispatchHolder((CodecHelper) null);
        // The pool that releaseToPool fills lives in holder.first.
        ObjectPool pool = (ObjectPool) holder.first;
        AdapterUpdate update = new AdapterUpdate();
        ArrayList<Object> updates = new ArrayList<>(List.of(update, new AdapterUpdate()));
        // releaseToPool moves the updates into the pool and clears the given list.
        holder.releaseToPool(updates);
        assertTrue(updates.isEmpty());
        assertEquals(2, pool.poolSize);
        updates.add(update);
        // Releasing an update that is already pooled fails.
        assertEquals("Already in the pool!",
                assertThrows(IllegalStateException.class, () -> holder.releaseToPool(updates)).getMessage());
        updates.clear();
        for (int i = 0; i < 40; i++) {
            updates.add(new AdapterUpdate());
        }
        holder.releaseToPool(updates);
        // The pool is capped at 30 entries even though 40 more updates were released.
        assertEquals(30, pool.poolSize);
        assertEquals(5, holder.drainFrom(5, 0));
    }

    // carry times 2^26 is moved from limb 1 to limb 0
    static long[] fieldElement(BigInteger value, int carry) {
        // Reducing first keeps every limb non-negative before the carry is applied.
        BigInteger reduced = value.mod(PRIME);
        long[] limbs = new long[10];
        int shift = 0;
        for (int i = 0; i < 10; i++) {
            // Widths alternate 26 and 25 bits from limb 0, so ten limbs cover 5 × 51 = 255 bits.
            int bits = 26 - i % 2;
            limbs[i] = reduced.shiftRight(shift).longValue() & (1L << bits) - 1;
            shift += bits;
        }
        // Limb 1 has weight 2^26, so moving carry this way keeps the value; with carry 5, limb 0
        // grows by 335544320 and can pass 26 bits while limb 1 can go negative.
        limbs[0] += (long) carry << 26;
        limbs[1] -= carry;
        return limbs;
    }

    static String encode(BigInteger x, int carry) {
        // Coordinates are passed as scaled values (3x, 28·5⁻¹, 3, and 7 for PartialPoint) and,
        // with a non-zero carry, as non-canonical limbs.
        DispatchHolder xyz = new DispatchHolder(29, fieldElement(x.multiply(valueOf(3)), carry),
                fieldElement(valueOf(28).multiply(valueOf(5).modInverse(PRIME)), carry), fieldElement(valueOf(3), carry));
        DispatchHolder point = new DispatchHolder(new PartialPoint(xyz, fieldElement(valueOf(7), carry)));
        // Wrapping the point in another DispatchHolder must not change its bytes.
        assertArrayEquals(point.toBytes(), new DispatchHolder(point).toBytes());
        return HexFormat.of().formatHex(point.toBytes());
    }

    @Test
    public void ed25519Encoding() {
        String expected = "58" + "66".repeat(31);
        assertEquals(expected, encode(BASE_X, 0));
        // PRIME is odd, so PRIME − x has the opposite parity to x and only the last byte's top bit
        // flips, 0x66 to 0xe6; carry 5 also covers unreduced limbs.
        assertEquals(expected.substring(0, 62) + "e6", encode(PRIME.subtract(BASE_X), 5));
    }

    static String buildPrefix(int keySize, EaxVariant variant, Integer idRequirement) {
        try {
            // Builds with 16 bytes of key material and returns the output prefix as hex; a failure
            // returns its message, so both outcomes compare as strings.
            return HexFormat.of().formatHex(new DispatchHolder(28, new EaxParams(keySize, variant),
                    new KeyMaterial(new ByteSequence(new byte[16])), idRequirement).build().outputPrefix.data);
        } catch (Exception e) {
            // Any exception other than GeneralSecurityException fails the test here.
            assertTrue(e instanceof GeneralSecurityException);
            return e.getMessage();
        }
    }

    @Test
    public void eaxKeyBuilder() {
        // The prefix is a variant byte, 01 for TINK and 00 for LEGACY, followed by the 4-byte id
        // big-endian; NO_PREFIX gives an empty prefix.
        assertEquals("0101020304", buildPrefix(16, TINK, 0x01020304));
        assertEquals("0001020304", buildPrefix(16, LEGACY, 0x01020304));
        assertEquals("", buildPrefix(16, NO_PREFIX, null));
        // A key size of 32 does not match the 16-byte material.
        assertEquals("Key size mismatch", buildPrefix(32, TINK, 1));
        assertEquals("Cannot create key without ID requirement with parameters with ID requirement",
                buildPrefix(16, LEGACY, null));
        assertEquals("Cannot create key with ID requirement with parameters without ID requirement",
                buildPrefix(16, NO_PREFIX, 1));
        // Building fails without parameters and still fails when only parameters are set, since
        // key material is needed too.
        DispatchHolder empty = new DispatchHolder(28);
        for (int i = 0; i < 2; i++) {
            assertEquals("Cannot build without parameters and/or key material",
                    assertThrows(GeneralSecurityException.class, empty::build).getMessage());
            empty.first = new EaxParams(16, TINK);
        }
    }
}
