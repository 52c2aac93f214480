/*
 * A single final class that serves many unrelated roles, chosen by the int type tag each
 * constructor sets and stored in three untyped slots (first, second, third) whose meaning depends
 * on that tag. Each method casts the slots to the types its role expects, so a method called on an
 * instance built for another role can fail with a ClassCastException or a null dereference. The
 * roles include a timed subtitle cue timeline, styled attribute and font lookup, key-value
 * preference storage, secure-storage and ad-preload method-call dispatch, startup initializer
 * discovery, Curve25519 point encoding and an audio player registry. Two static fields hold
 * process-wide instances: sSingleton, built with double-checked locking on sLock, and
 * sCachedInstance, guarded by the class monitor. The shared callbacks onMethodResult, onError and
 * handleMethodCall branch on type again to pick their behaviour.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import kotlin.collections.CollectionsKt;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements many callback interfaces at once, but which of them an instance can actually serve
 * depends on the type tag and slot contents its constructor chose, not on the declared interfaces.
 */
public final class DispatchHolder implements EngineFailureListener, PlatformCallHandler, PreferencesStore, ExtractorSink,
        ResultListener, TrackGroupFactory, HtmlVideoLoadListener, InstanceProvider, CueTimeline, ListenerApplier,
        InterstitialShower {
    /**
     * Process-wide instance built by getOrCreateSdkInfo; it is read and written only while holding
     * the DispatchHolder class monitor.
     */
    public static DispatchHolder sCachedInstance;
    /**
     * Built lazily by getInstance; volatile so that the unsynchronized first null check in
     * getInstance sees a fully constructed object published by another thread.
     */
    public static volatile DispatchHolder sSingleton;
    /**
     * Monitor for the second null check in getInstance, so only one thread constructs sSingleton.
     */
    public static final Object sLock = new Object();
    /**
     * Role tag set by the constructor; onMethodResult, onError and handleMethodCall switch on it,
     * and every other method assumes the slot layout of the tag it was written for.
     */
    public int type;
    /**
     * Untyped slots whose contents depend on type; for example, with type 14, first holds the cue
     * list, second the interleaved start and end times and third the sorted times.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Builds the type-14 cue timeline; the cue list is copied and wrapped read-only, so later
     * changes to the caller's list do not affect lookups.
     */
    public DispatchHolder(ArrayList cues) {
        this.type = 14;
        this.first = Collections.unmodifiableList(new ArrayList<>(cues));
        // Two entries per cue: the start time at index 2i and the end time at 2i+1; for example,
        // cues [1000,3000) and [2000,4000) give {1000, 3000, 2000, 4000}.
        this.second = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            TimedCue timedCue = (TimedCue) cues.get(i);
            int index = i * 2;
            long[] times = (long[]) this.second;
            times[index] = timedCue.startTimeUs;
            times[index + 1] = timedCue.endTimeUs;
        }
        long[] times = (long[]) this.second;
        // A separate sorted copy is kept because getCues needs the per-cue pairing in second,
        // while indexForTimeUs, getEventTime and size need ordered times; the example becomes
        // {1000, 2000, 3000, 4000}.
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.third = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    /**
     * Posts a task carrying the holder and the map to the main looper, so the work runs later on
     * the main thread rather than on the caller's thread.
     */
    public static void postOnMainThread(DispatchHolder dispatchHolder, HashMap map) {
        // getClass() acts only as a null check, so a null holder throws here on the calling thread
        // instead of later inside the posted task.
        dispatchHolder.getClass();
        new Handler(Looper.getMainLooper()).post(new PostedTask(dispatchHolder, map, 8, false));
    }

    /**
     * Returns the shared type-1 instance that discovers and runs startup initializers; because of
     * double-checked locking, the lock is taken only while sSingleton is still null.
     */
    public static DispatchHolder getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (sLock) {
                if (sSingleton == null) {
                    // The type-1 constructor stores the application context, so the singleton does
                    // not keep whichever context the first caller passed in.
                    sSingleton = new DispatchHolder(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * Wraps the TypedArray obtained for the given attributes and default style attribute, with
     * default style resource 0, in a type-13 holder (context in first, array in second); the array
     * stays open until recycleAttributes is called.
     */
    public static DispatchHolder fromStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new DispatchHolder(13, context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    /**
     * Returns the process-wide type-0 holder, creating it on the first call under the class
     * monitor; the lite SDK info binder it carries stays null when the flag rules out the lookup
     * or the reflection fails.
     */
    public static DispatchHolder getOrCreateSdkInfo(Context context) {
        DispatchHolder instance;
        synchronized (DispatchHolder.class) {
            instance = sCachedInstance;
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                // The reflective lookup runs only for a flag value that is positive and no greater
                // than the fixed upper bound; a value of zero or below skips it.
                long maxVersion = (Long) AdsFlags.liteSdkMaxVersion.getValue();
                LiteSdkInfoBinder liteSdkInfo = null;
                if (maxVersion > 0L && maxVersion <= 262180000L) {
                    try {
                        // Loads the named class through the application class loader, constructs
                        // it with the application context and converts the resulting binder
                        // through the stub; any reflection or cast failure is logged and leaves
                        // liteSdkInfo null.
                        liteSdkInfo = LiteSdkInfoStub.asInterface((IBinder) applicationContext.getClassLoader()
                                .loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
                                .getConstructor(Context.class).newInstance(applicationContext));
                    } catch (ClassCastException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                            | InstantiationException | InvocationTargetException e) {
                        AdsLog.logError("Failed to retrieve lite SDK info.", e);
                    }
                }
                // The assignment and the return both happen inside the synchronized block, so
                // concurrent first callers share one instance; later calls return the cached
                // instance even if they pass a different context.
                return sCachedInstance = new DispatchHolder(applicationContext, liteSdkInfo);
            }
        }
        return instance;
    }

    /**
     * Fills the destination's three ten-limb field elements from the partial point: first becomes
     * x·t, second becomes y·z and third becomes z·t, where x, y and z are the slots of
     * partialPoint.xyz.
     */
    public static void multiplyFieldElements(PartialPoint partialPoint, DispatchHolder dispatchHolder) {
        DispatchHolder source = partialPoint.xyz;
        long[] t = partialPoint.t;
        // The products are written into the destination's existing arrays, so it must already hold
        // three ten-element long arrays, as the type-29 constructor allocates.
        Curve25519Field.mult((long[]) dispatchHolder.first, (long[]) source.first, t);
        long[] sourceZ = (long[]) source.third;
        Curve25519Field.mult((long[]) dispatchHolder.second, (long[]) source.second, sourceZ);
        Curve25519Field.mult((long[]) dispatchHolder.third, sourceZ, t);
    }

    /**
     * Hashes the app's installed package file, the path from getPackageResourcePath, with a
     * SHA-256 digest and returns the digest passed through ByteStringEncoder; it returns an empty
     * string when the file is missing or unreadable, or when reading or creating the digest fails.
     */
    public static String computeApkHash(Context context) {
        File file = new File(context.getPackageResourcePath());
        if (file.exists() && file.canRead()) {
            try {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    // Reads in 16384-byte chunks so the whole package file never has to be held in
                    // memory; only the bytes actually read in each pass go into the digest.
                    byte[] buffer = new byte[16384];
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                    for (int read = fileInputStream.read(buffer); read != -1; read = fileInputStream.read(buffer)) {
                        messageDigest.update(buffer, 0, read);
                    }
                    byte[] digest = messageDigest.digest();
                    // encode receives the digest length, 32 bytes for SHA-256, together with the
                    // digest bytes.
                    return ByteStringEncoder.INSTANCE.encode(digest.length, digest);
                }
            } catch (UnsupportedOperationException | IOException | NoSuchAlgorithmException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Stores a double as a string made of the fixed double prefix followed by Java's decimal text
     * of the value; for example, 1.5 is stored as the prefix plus "1.5". getDouble reads it back
     * through PreferenceValues.decode, and apply() writes asynchronously.
     */
    @Override
    public void setDouble(String key, double value, PreferencesOptions options) {
        getPreferences(options).edit().putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu" + value).apply();
    }

    /**
     * Settles the load future held in third; a successful load completes it, and a failed load
     * fails it with an AdLoadException of code 1.
     */
    @Override
    public void onHtmlVideoLoadResult(String description, int errorCode, String failingUrl, boolean loaded) {
        VideoWebViewLoader loader = (VideoWebViewLoader) this.first;
        AdWebView webView = (AdWebView) this.second;
        LoadFuture future = (LoadFuture) this.third;
        // On success, the loader owner's omidSession, if one exists, is attached to the web view's
        // tracker before the future completes; if either the session or the tracker is null,
        // nothing is attached.
        if (loaded) {
            OmidSession session = loader.owner.omidSession;
            if (session != null && webView.getTracker() != null) {
                webView.getTracker().attachSession(session);
            }
            future.complete();
            return;
        }
        loader.getClass();
        // The failure message combines the error code and the description, and TextJoiner joins
        // the failing URL with its label.
        String message = TextJoiner.appendAndBuild(new StringBuilder()
                .append("Html video Web View failed to load. Error code: ").append(errorCode)
                .append(", Description: ").append(description), ", Failing URL: ", failingUrl);
        future.fail(new AdLoadException(message, 1));
    }

    /**
     * A null file name selects the app's default preferences file, named from the package name
     * plus "_preferences"; the file is private to the app.
     */
    public SharedPreferences getPreferences(PreferencesOptions options) {
        String fileName = options.fileName;
        // Requires first to hold a Context; every preference accessor in this class goes through
        // this lookup, so options.fileName picks the file on each call.
        Context context = (Context) this.first;
        if (fileName == null) {
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Forwards to the wrapped sink in first; in this type-12 wrapper only track() intercepts
     * anything.
     */
    @Override
    public void endTracks() {
        ((ExtractorSink) this.first).endTracks();
    }

    /**
     * Scans a metadata bundle for entries whose value equals the androidx_startup string resource,
     * treats each such key as a class name, keeps the classes that implement StartupInitializer,
     * then initializes each class in the discovered set together with its dependencies.
     */
    public void discoverInitializers(Bundle bundle) {
        // The discovered set lives in third and persists across calls, so classes found from an
        // earlier bundle are visited again on later calls but skipped once they are recorded as
        // initialized.
        HashSet discovered = (HashSet) this.third;
        String startupValue = ((Context) this.first).getString(R.string.androidx_startup);
        // A null bundle does nothing at all.
        if (bundle != null) {
            try {
                // One in-progress set is shared by all root classes, so cycle detection covers the
                // whole pass.
                HashSet initializing = new HashSet<>();
                for (String key : bundle.keySet()) {
                    if (startupValue.equals(bundle.getString(key, null))) {
                        // A matching key that names no loadable class aborts the whole pass with
                        // StartupFailure; a class that loads but does not implement
                        // StartupInitializer is skipped without error.
                        Class component = Class.forName(key);
                        if (StartupInitializer.class.isAssignableFrom(component)) {
                            discovered.add(component);
                        }
                    }
                }
                for (Class component : (HashSet<Class>) discovered) {
                    initializeWithDependencies(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupFailure(e);
            }
        }
    }

    /**
     * Forwards an accessibility action for a semantics node to the engine through the FlutterJNI
     * held in second by a type-2 holder.
     */
    public void dispatchSemanticsAction(int nodeId, AccessibilityAction action) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action);
    }

    /**
     * Same as dispatchSemanticsAction, but sends a serializable argument along with the action.
     */
    public void dispatchSemanticsActionWithArgs(int nodeId, AccessibilityAction action, Serializable args) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action, args);
    }

    /**
     * Disposes every registered audio player, then empties the id-to-player map that a type-10
     * holder keeps in third.
     */
    public void disposeAll() {
        HashMap players = (HashMap) this.third;
        // Iterating a copy means the map itself is not walked while players are disposed; the map
        // is cleared only after the loop finishes.
        ArrayList snapshot = new ArrayList<>(players.values());
        int size = snapshot.size();
        int i = 0;
        while (i < size) {
            Object player = snapshot.get(i);
            i++;
            ((AudioPlayer) player).dispose();
        }
        players.clear();
    }

    /**
     * Initializes depth-first: dependencies are created before the class itself, results are
     * recorded in the second-slot map keyed by class, and initializing holds the classes on the
     * current path.
     */
    public void initializeWithDependencies(Class cls, HashSet initializing) {
        HashMap initialized = (HashMap) this.second;
        boolean tracing = CommonUtils.isTracingEnabled();
        try {
            if (tracing) {
                Trace.beginSection(CommonUtils.truncateSectionName(cls.getSimpleName()));
            }
            // Meeting a class that is already on the path means a cycle. If A depends on B and B
            // on A: A enters, B enters, A is met again and IllegalStateException is thrown; the
            // catch blocks of B and then A each wrap it, so the caller gets a StartupFailure
            // around a StartupFailure around the IllegalStateException.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // Classes already created are skipped, so a dependency shared by several initializers
            // is created only once.
            if (!initialized.containsKey(cls)) {
                initializing.add(cls);
                try {
                    // Requires a no-argument constructor; any failure in construction, dependency
                    // setup or create() is wrapped in StartupFailure.
                    StartupInitializer initializer = (StartupInitializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initializeWithDependencies(dependency, initializing);
                            }
                        }
                    }
                    Object result = initializer.create((Context) this.first);
                    // The class leaves the path before its result is recorded, so a later sibling
                    // that depends on it finds it in the map instead of reporting a cycle.
                    initializing.remove(cls);
                    initialized.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupFailure(th);
                }
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Returns position exactly as given; the loop only null-checks each update in the third-slot
     * list from index start onward.
     */
    public int drainFrom(int position, int start) {
        ArrayList updates = (ArrayList) this.third;
        int size = updates.size();
        for (; start < size; start++) {
            ((AdapterUpdate) updates.get(start)).getClass();
        }
        return position;
    }

    /**
     * Prefers loading by resource id through ResourceHelpers with the stored context; it falls
     * back to TypedArray.getColorStateList when the attribute is absent, has no resource id (0,
     * for example an inline color) or the helper returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourceHelpers.loadColorStateList((Context) this.first, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Wraps outputs for track type 3 in a SubtitleTrackOutput that uses the parsers held in
     * second; all other track types pass straight through to the wrapped sink.
     */
    @Override
    public TrackSink track(int id, int trackType) {
        SparseArray outputs = (SparseArray) this.third;
        ExtractorSink sink = (ExtractorSink) this.first;
        if (trackType != 3) {
            return sink.track(id, trackType);
        }
        // Wrappers are cached per track id in the SparseArray, so repeated track(id, 3) calls
        // return the same wrapper and ask the underlying sink for that track only once per id.
        SubtitleTrackOutput cached = (SubtitleTrackOutput) outputs.get(id);
        if (cached != null) {
            return cached;
        }
        SubtitleTrackOutput created = new SubtitleTrackOutput(sink.track(id, trackType), (SubtitleParsers) this.second);
        outputs.put(id, created);
        return created;
    }

    /**
     * Uses the same resolution order as getColorStateList, except that the helper's result is
     * returned directly, even when it is null.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.second;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceHelpers.loadDrawable((Context) this.first, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Resolves a font attribute to a Typeface and reports the outcome both through the callback
     * and the return value; it returns null without calling the callback when the attribute has no
     * resource id (0) or the context is restricted.
     */
    public Typeface loadFont(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId != 0) {
            // The TypedValue in third is created on first use and reused by later calls on this
            // holder.
            if (this.third == null) {
                this.third = new TypedValue();
            }
            Context context = (Context) this.first;
            TypedValue typedValue = (TypedValue) this.third;
            if (!context.isRestricted()) {
                Resources resources = context.getResources();
                resources.getValue(resourceId, typedValue, true);
                CharSequence charSequence = typedValue.string;
                // A resource whose value carries no string path is not a font; this case throws
                // NotFoundException instead of failing the callback.
                if (charSequence == null) {
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                            + Integer.toHexString(resourceId) + ") is not a Font: " + typedValue);
                }
                String path = charSequence.toString();
                // Only paths under res/ are handled; any other path fails the callback and returns
                // null.
                if (!path.startsWith("res/")) {
                    callback.fail();
                } else {
                    int assetCookie = typedValue.assetCookie;
                    TypefaceCache cache = TypefaceLoader.cache;
                    // The cache key combines the resources, the id, the path, the asset cookie and
                    // the style, so the same font file requested in another style is loaded and
                    // cached separately.
                    Typeface cached = cache.get(TypefaceLoader.cacheKey(resources, resourceId, path, assetCookie, style));
                    if (cached != null) {
                        // On a cache hit the callback is posted to the main looper, so it runs
                        // later even though the typeface is returned right away.
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(11, callback, cached));
                        typeface = cached;
                    } else {
                        try {
                            // XML resources describe a font family; loading is handed to
                            // TypefaceLoader.createFromFontFamily together with the callback, and
                            // its return value becomes this method's result. A missing font-family
                            // tag logs, fails the callback and returns null.
                            if (path.toLowerCase().endsWith(".xml")) {
                                FontFamilyEntry family = Helpers.parseFontFamily(resources.getXml(resourceId), resources);
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                                    callback.fail();
                                    return typeface;
                                }
                                return TypefaceLoader.createFromFontFamily(context, family, resources, resourceId, path,
                                        assetCookie, style, callback);
                            }
                            // A single font file is loaded directly; only successful loads are
                            // cached, and the callback is either posted to the main looper with
                            // the typeface or failed immediately.
                            Typeface loaded = TypefaceLoader.impl.createFromFontFile(context, resources, resourceId, path, style);
                            if (loaded != null) {
                                cache.put(TypefaceLoader.cacheKey(resources, resourceId, path, assetCookie, style), loaded);
                            }
                            if (loaded != null) {
                                new Handler(Looper.getMainLooper()).post(new TaskRunnable(11, callback, loaded));
                            } else {
                                callback.fail();
                            }
                            return loaded;
                        } catch (XmlPullParserException e) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(path), e);
                        } catch (IOException e) {
                            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(path), e);
                        }
                        callback.fail();
                    }
                }
                return typeface;
            }
        }
        return null;
    }

    @Override
    public void setSeekMap(SeekMapInfo seekMap) {
        ((ExtractorSink) this.first).setSeekMap(seekMap);
    }

    /**
     * Releases the TypedArray held by a type-13 holder; the styled-attribute getters and loadFont
     * must not be called on this holder afterwards.
     */
    public void recycleAttributes() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * Offers each update to the object pool held in first, then clears the list that was passed
     * in.
     */
    public void releaseToPool(ArrayList updates) {
        int size = updates.size();
        for (int i = 0; i < size; i++) {
            AdapterUpdate update = (AdapterUpdate) updates.get(i);
            update.getClass();
            ObjectPool objectPool = (ObjectPool) this.first;
            Object[] slots = objectPool.pool;
            int poolSize = objectPool.poolSize;
            // Scans the occupied slots, 0 to poolSize-1, for the same instance; a match reports
            // "Already in the pool!" through Errors.illegalState and does not add the update a
            // second time.
            int slot = 0;
            while (true) {
                // When no match is found, the update is stored at index poolSize if the array has
                // room; when the array is full, the update is not kept. For example, a pool array
                // of length 3 that already holds 3 items stores nothing.
                if (slot >= poolSize) {
                    int count = objectPool.poolSize;
                    if (count < slots.length) {
                        slots[count] = update;
                        objectPool.poolSize = count + 1;
                    }
                    break;
                } else if (slots[slot] == update) {
                    Errors.illegalState("Already in the pool!");
                    break;
                } else {
                    slot++;
                }
            }
        }
        // Clearing happens after the loop, so the caller's list is emptied once every update has
        // been offered to the pool.
        updates.clear();
    }

    /**
     * Creates one output per closed-caption format in the first-slot list, stored at the same
     * index in the second-slot array, each under a freshly generated track id and with track type
     * 3.
     */
    public void buildCaptionTracks(TrackOutputProvider outputProvider, TrackIdGenerator idGenerator) {
        int i = 0;
        while (true) {
            FormatTrackOutput[] outputs = (FormatTrackOutput[]) this.second;
            if (i >= outputs.length) {
                return;
            }
            // A new id is generated before trackId is read, so each format gets its own track.
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            FormatTrackOutput trackOutput = outputProvider.track(idGenerator.trackId, 3);
            MediaFormat format = (MediaFormat) ((List) this.first).get(i);
            String mimeType = format.sampleMimeType;
            // Only CEA-608 and CEA-708 MIME types are accepted; any other type fails checkArgument
            // with that MIME type in the message.
            boolean valid = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            Checks.checkArgument(valid, "Invalid closed caption MIME type provided: %s", mimeType);
            String id = format.id;
            // A format without its own id takes the generator's formatId instead.
            if (id == null) {
                idGenerator.checkInitialized();
                id = idGenerator.formatId;
            }
            MediaFormatBuilder builder = new MediaFormatBuilder();
            builder.id = id;
            // The output format declares an MPEG-TS container (video/mp2t) and copies the
            // caption's MIME type, selection flags, language, accessibility channel and
            // initialization data; every other builder field is left as the builder's constructor
            // set it.
            builder.setContainerMimeType("video/mp2t");
            builder.setSampleMimeType(mimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            trackOutput.format(new MediaFormat(builder));
            outputs[i] = trackOutput;
            i++;
        }
    }

    // Inverts Z by exponentiation, scales X and Y, and encodes Y with the sign of X in the top bit.
    public byte[] toBytes() {
        // Computes z^(p-2) with p = 2^255 - 19, which equals 1/z by Fermat's little theorem, using
        // squarings and multiplications of ten-limb field elements; a name like z9 holds z^9, and
        // a name like z2_A_B holds z^(2^A - 2^B).
        long[] recip = new long[10];
        long[] xOut = new long[10];
        long[] yOut = new long[10];
        long[] z2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2_5_0 = new long[10];
        long[] z2_10_0 = new long[10];
        long[] z2_20_0 = new long[10];
        long[] z2_50_0 = new long[10];
        long[] z2_100_0 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        long[] z = (long[]) this.third;
        // z2 = z^2, and two more squarings give z^8 in t0; then z9 = z^8·z and z11 = z^9·z^2.
        Curve25519Field.square(z2, z);
        Curve25519Field.square(t1, z2);
        Curve25519Field.square(t0, t1);
        Curve25519Field.mult(z9, t0, z);
        Curve25519Field.mult(z11, z9, z2);
        // Squaring z^11 gives z^22, and z^22·z^9 = z^31 = z^(2^5-1); five further squarings and a
        // multiply by that value give z^(2^10-1).
        Curve25519Field.square(t0, z11);
        Curve25519Field.mult(z2_5_0, t0, z9);
        Curve25519Field.square(t0, z2_5_0);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.mult(z2_10_0, t0, z2_5_0);
        // Each squaring doubles the exponent; 2 squarings plus 4 loop passes of 2 make 10, so
        // multiplying by z2_10_0 yields z^(2^20-1).
        Curve25519Field.square(t0, z2_10_0);
        Curve25519Field.square(t1, t0);
        int round = 2;
        for (int k = 2; k < 10; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.mult(z2_20_0, t1, z2_10_0);
        // 20 squarings (2 + 9×2) and a multiply by z2_20_0 give z^(2^40-1) in t0.
        Curve25519Field.square(t0, z2_20_0);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 20; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.mult(t0, t1, z2_20_0);
        // Ten more squarings (2 + 4×2) and a multiply by z2_10_0 reach z^(2^50-1).
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        for (int k = 2; k < 10; k += 2) {
            Curve25519Field.square(t1, t0);
            Curve25519Field.square(t0, t1);
        }
        Curve25519Field.mult(z2_50_0, t0, z2_10_0);
        // 50 squarings (2 + 24×2) and a multiply by z2_50_0 give z^(2^100-1).
        Curve25519Field.square(t0, z2_50_0);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 50; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.mult(z2_100_0, t1, z2_50_0);
        // 100 squarings (2 + 49×2) and a multiply by z2_100_0 give z^(2^200-1).
        Curve25519Field.square(t1, z2_100_0);
        Curve25519Field.square(t0, t1);
        for (int k = 2; k < 100; k += 2) {
            Curve25519Field.square(t1, t0);
            Curve25519Field.square(t0, t1);
        }
        Curve25519Field.mult(t1, t0, z2_100_0);
        // round starts at 2, so this loop also runs 24 passes; 50 squarings and a multiply by
        // z2_50_0 give z^(2^250-1).
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        for (; round < 50; round += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.mult(t0, t1, z2_50_0);
        // Five squarings give z^(2^255-32); multiplying by z11 adds 11 to the exponent, so recip =
        // z^(2^255-21) = z^(p-2).
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.mult(recip, t1, z11);
        // Dividing the projective X and Y by Z gives the affine coordinates that are encoded next.
        Curve25519Field.mult(xOut, (long[]) this.first, recip);
        Curve25519Field.mult(yOut, (long[]) this.second, recip);
        byte[] encoded = Curve25519Field.toBytes(yOut);
        // Only bit 0 of x's first encoded byte is used; it is shifted into bit 7 of byte 31 of y's
        // 32-byte encoding.
        encoded[31] ^= (Curve25519Field.toBytes(xOut)[0] & 1) << 7;
        return encoded;
    }

    /**
     * Stores an adapter creator in the AtomicReference held in third, but only while none is set
     * yet; the first successful call wins, and later calls leave the stored creator unchanged.
     */
    public void setAdapterCreatorOnce(AdapterCreator fallback) {
        AtomicReference creatorRef = (AtomicReference) this.third;
        // With the flag on, the creator comes from the lite SDK info binder when one is present
        // and answers; a missing binder, a RemoteException or a null result falls back to the
        // supplied creator.
        if ((Boolean) AdsFlags.useLiteSdkAdapterCreator.getValue()) {
            LiteSdkInfoBinder liteSdkInfo = (LiteSdkInfoBinder) this.second;
            AdapterCreator adapterCreator;
            if (liteSdkInfo != null) {
                try {
                    adapterCreator = liteSdkInfo.getAdapterCreator();
                } catch (RemoteException e) {
                    adapterCreator = null;
                }
            } else {
                adapterCreator = null;
            }
            if (adapterCreator == null) {
                adapterCreator = fallback;
            }
            // The loop retries compareAndSet only while the reference still reads null, and stops
            // as soon as any value is present, whether this thread or another one set it.
            while (!creatorRef.compareAndSet(null, adapterCreator) && creatorRef.get() == null) {}
        } else {
            while (!creatorRef.compareAndSet(null, fallback) && creatorRef.get() == null) {}
        }
    }

    /**
     * Handles a failed load of a new JavaScript engine: under the holder's lock it sets
     * engineState to 1 and marks the new engine in first destroyable. When failure reporting is
     * enabled and a reporter exists, it also reports the trace in second, marked as failed with an
     * error message.
     */
    @Override
    public void onEngineFailure() {
        AdsLog.debug("loadNewJavascriptEngine (failure): Trying to acquire lock");
        JavascriptEngineHolder holder = (JavascriptEngineHolder) this.third;
        synchronized (holder.lock) {
            AdsLog.debug("loadNewJavascriptEngine (failure): Lock acquired");
            holder.engineState = 1;
            AdsLog.debug("Failed loading new engine. Marking new engine destroyable.");
            ((JavascriptEngine) this.first).markDestroyable();
            if ((Boolean) EngineFlags.reportEngineFailures.getValue()) {
                TraceReporter reporter = holder.reporter;
                if (reporter != null) {
                    TraceBuilder trace = (TraceBuilder) this.second;
                    trace.setError("Failed loading new engine");
                    trace.setSuccess(false);
                    reporter.report(trace.build());
                }
            }
        }
        AdsLog.debug("loadNewJavascriptEngine (failure): Lock released");
    }

    /**
     * Validates and assembles an EAX key from the params in first, the key material in second and
     * an optional Integer id in third; each failed check goes through SecurityErrors.fail or
     * Errors.illegalState and then returns null.
     */
    public EaxKey build() {
        EaxParams params = (EaxParams) this.first;
        if (params != null) {
            KeyMaterial keyMaterial = (KeyMaterial) this.second;
            if (keyMaterial != null) {
                // The key material's length must equal the parameters' keySizeBytes; for example,
                // 16-byte parameters with 32-byte material fail with "Key size mismatch".
                if (params.keySizeBytes == keyMaterial.bytes.data.length) {
                    // An id must be present exactly when the parameters require one; each of the
                    // two possible mismatches is rejected with its own message.
                    if (params.hasIdRequirement() && this.third == null) {
                        SecurityErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (!params.hasIdRequirement() && this.third != null) {
                        SecurityErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
                        return null;
                    }
                    EaxVariant variant = params.variant;
                    ByteSequence prefix;
                    // The output prefix depends on the variant: NO_PREFIX uses the empty prefix,
                    // LEGACY and TINK derive their prefix from the id, and any other variant is
                    // rejected.
                    if (variant == EaxVariant.NO_PREFIX) {
                        prefix = OutputPrefixes.EMPTY;
                    } else if (variant == EaxVariant.LEGACY) {
                        prefix = OutputPrefixes.legacyPrefix((Integer) this.third);
                    } else {
                        if (variant != EaxVariant.TINK) {
                            Errors.illegalState("Unknown AesEaxParameters.Variant: ".concat(String.valueOf(variant)));
                            return null;
                        }
                        prefix = OutputPrefixes.tinkPrefix((Integer) this.third);
                    }
                    return new EaxKey(params, keyMaterial, prefix, (Integer) this.third);
                }
                SecurityErrors.fail("Key size mismatch");
                return null;
            }
        }
        SecurityErrors.fail("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Searches the sorted event times for timeUs; a result equal to the array length, meaning the
     * search ran past the last event, is reported as -1.
     */
    @Override
    public int indexForTimeUs(long timeUs) {
        long[] sortedTimes = (long[]) this.third;
        int index = ArrayUtil.binarySearchCeil(sortedTimes, timeUs, false);
        if (index < sortedTimes.length) {
            return index;
        }
        return -1;
    }

    /**
     * Collects experiment ids: first the non-empty values of the flags listed in second, read
     * through the global FlagRegistry store, then whatever Helpers.addIfSet gathers from a fixed
     * set of experiment-id flags.
     */
    public ArrayList getExperimentIds() {
        ArrayList experimentIds = new ArrayList<>();
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            String value = (String) FlagRegistry.instance.store.read((Flag) it.next());
            if (!TextUtils.isEmpty(value)) {
                experimentIds.add(value);
            }
        }
        ArrayList flagValues = new ArrayList<>();
        // The fixed flags are appended after the listed ones, in the order written here; the first
        // of them is a StringFlag built anew on each call rather than a shared constant.
        Helpers.addIfSet(flagValues, new StringFlag("gad:dynamite_module:experiment_id", "", 4));
        Helpers.addIfSet(flagValues, ExperimentIdFlags.sdkCoreExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.bannerExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.interstitialExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.rewardedExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.nativeExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.appOpenExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.mediationExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.gmsgExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.webViewExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.videoExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.omidExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.signalsExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.queryInfoExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.preloadExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.offlineExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.cacheExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.networkExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.renderingExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.adapterExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.consentExperimentId);
        Helpers.addIfSet(flagValues, ExperimentIdFlags.loggingExperimentId);
        experimentIds.addAll(flagValues);
        return experimentIds;
    }

    /**
     * Builds a new SignalPipeline on every call, from the application in the second-slot module,
     * the shared background executor and a collector taken from the third-slot provider.
     */
    @Override
    public Object get() {
        SignalSource signalSource = (SignalSource) ((LazyProvider) this.first).get();
        Application application = (Application) ((ApplicationModule) this.second).application;
        ListeningExecutor executor = AdExecutors.background;
        // Throws NullPointerException if the shared background executor is null.
        Objects.requireNonNull(executor);
        SignalCollector collector = (SignalCollector) ((LazyProvider) this.third).get();
        return new SignalPipeline(application, executor, collector, false);
    }

    /**
     * Extends getExperimentIds with the non-empty values of the flags listed in third and finally
     * the extra experiment id, keeping that order.
     */
    public ArrayList getAllExperimentIds() {
        ArrayList experimentIds = getExperimentIds();
        Iterator it = ((ArrayList) this.third).iterator();
        while (it.hasNext()) {
            String value = (String) FlagRegistry.instance.store.read((Flag) it.next());
            if (!TextUtils.isEmpty(value)) {
                experimentIds.add(value);
            }
        }
        ArrayList flagValues = new ArrayList<>();
        Helpers.addIfSet(flagValues, ResourceHelpers.extraExperimentId);
        experimentIds.addAll(flagValues);
        return experimentIds;
    }

    /**
     * Plain string write, applied asynchronously; unlike putStringList it adds no prefix, so
     * getStringList later returns null for this key unless the string itself begins with the list
     * prefix.
     */
    @Override
    public void setString(String key, String value, PreferencesOptions options) {
        getPreferences(options).edit().putString(key, value).apply();
    }

    /**
     * Returns the index-th smallest event time; for example, with sorted times {1000, 2000, 3000,
     * 4000}, index 1 gives 2000. Indices outside 0 to length-1 fail the argument checks.
     */
    @Override
    public long getEventTime(int index) {
        long[] sortedTimes = (long[]) this.third;
        Guards.checkArgument(index >= 0);
        Guards.checkArgument(index < sortedTimes.length);
        return sortedTimes[index];
    }

    /**
     * Reports how a stored string list is encoded without decoding it: null when the key is
     * absent; otherwise the longer prefix, which ends in '!', gives JSON_ENCODED carrying the full
     * stored string, the shorter prefix gives PLATFORM_ENCODED with no value, and any other string
     * gives UNEXPECTED_STRING.
     */
    @Override
    public EncodedValue getEncodedValue(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            String string = preferences.getString(key, "");
            string.getClass();
            // The '!' form must be tested first, because it begins with the shorter prefix and
            // would otherwise be classified as PLATFORM_ENCODED.
            if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!")) {
                return new EncodedValue(string, StringListEncoding.JSON_ENCODED);
            }
            if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")) {
                return new EncodedValue(null, StringListEncoding.PLATFORM_ENCODED);
            }
            return new EncodedValue(null, StringListEncoding.UNEXPECTED_STRING);
        }
        return null;
    }

    /**
     * Shows the ad through the mediation adapter, using the context-taking call when the SDK
     * client version is at least the flag's minimum; for example, client 5 with minimum 6 uses the
     * plain call. Immersive mode is set on the wrapper before either call.
     */
    @Override
    public void showInterstitial(boolean immersive, Context context, ShowListener listener) throws ShowException {
        try {
            InterstitialWrapper wrapper = (InterstitialWrapper) ((AdapterHolder) this.first).wrapper;
            wrapper.setImmersiveMode(immersive);
            int clientVersion = ((SdkVersionInfo) ((AdConfigHolder) this.third).versionInfo).clientVersion;
            int minVersion = (Integer) FlagRegistry.instance.store.read(InterstitialFlags.minVersionForContextShow);
            MediationInterstitialAdapter adapter = wrapper.adapter;
            if (clientVersion >= minVersion) {
                try {
                    adapter.showInterstitialWithContext(new WrappedObject(context));
                    return;
                } catch (Throwable th) {
                    throw new AdapterException(th);
                }
            }
            try {
                adapter.showInterstitial();
            } catch (Throwable th) {
                throw new AdapterException(th);
            }
        } catch (AdapterException e) {
            // Any throwable from the adapter was first wrapped in AdapterException; here it is
            // logged and rethrown as ShowException, with the adapter's original throwable as the
            // cause.
            AdsLog.logWarning("Cannot show interstitial.");
            throw new ShowException(e.getCause());
        }
    }

    /**
     * Returns null when the key is absent; the default passed to getBoolean matters only if the
     * key disappears between the presence check and the read.
     */
    @Override
    public Boolean getBoolean(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, true);
        }
        return null;
    }

    /**
     * Returns the cues active at timeUs, where a cue is active from its start time, inclusive, to
     * its end time, exclusive; for example, at 3000 the cue [1000,3000) is no longer active while
     * [2000,4000) still is.
     */
    @Override
    public List getCues(long timeUs) {
        List cues = (List) this.first;
        ArrayList result = new ArrayList<>();
        ArrayList unpositioned = new ArrayList<>();
        for (int index = 0; index < cues.size(); index++) {
            long[] times = (long[]) this.second;
            int timeIndex = index * 2;
            if (times[timeIndex] <= timeUs) {
                timeIndex++;
                if (timeUs < times[timeIndex]) {
                    TimedCue timedCue = (TimedCue) cues.get(index);
                    SubtitleCue cue = timedCue.cue;
                    // -Float.MAX_VALUE marks a cue with no line set; such cues are collected
                    // separately, sorted with MultiComparator(14) and appended after the
                    // positioned cues.
                    if (cue.line == -Float.MAX_VALUE) {
                        unpositioned.add(timedCue);
                    } else {
                        result.add(cue);
                    }
                }
            }
        }
        Collections.sort(unpositioned, new MultiComparator(14));
        // Cues without a line position are stacked from the bottom in sorted order.
        for (int i = 0; i < unpositioned.size(); i++) {
            SubtitleCue cue = ((TimedCue) unpositioned.get(i)).cue;
            // The copy replaces the line with -1 - i (so -1, -2 and so on in sorted order) and the
            // line type with 1, and copies the other listed properties unchanged.
            result.add(new SubtitleCue(cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, -1 - i, 1,
                    cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size,
                    cue.bitmapHeight, cue.windowColorSet, cue.windowColor, cue.verticalType, cue.shearDegrees));
        }
        return result;
    }

    /**
     * Counts event times, two per cue, so the example timeline with two cues has size 4.
     */
    @Override
    public int size() {
        return ((long[]) this.third).length;
    }

    /**
     * Shared success callback whose behaviour depends on type: type 7 finishes a
     * biometric-to-biometric migration, type 8 installs new preferences and forwards success, and
     * any other type dispatches a secure-storage platform call.
     */
    @Override
    public void onMethodResult(Object value) {
        switch (this.type) {
            case 7:
                {
                    // Type 7 rejects a null result with NullPointerException before touching
                    // storage.
                    Objects.requireNonNull(value);
                    MigrationState migration = (MigrationState) this.third;
                    MultiHandler resultHandler = migration.resultHandler;
                    try {
                        Log.d("FlutterSecureStorage", "Step 6/7: Initializing current biometric cipher...");
                        SecureStorage storage = migration.storage;
                        // Builds the new cipher from the authenticated Cipher in first,
                        // re-encrypts the map in second into the target preferences, and only then
                        // makes it the storage cipher, so a failure before that assignment leaves
                        // the previous cipher in place.
                        DataCipher cipher = storage.cipherProvider.create(storage.context, (Cipher) this.first);
                        Log.d("FlutterSecureStorage", "Step 7/7: Encrypting all data with current biometric cipher...");
                        SecureStorage.encryptAll((HashMap) this.second, migration.targetPreferences, cipher);
                        storage.storageCipher = cipher;
                        Log.i("FlutterSecureStorage",
                                "Biometric\u2192Biometric migration completed! Data now uses new biometric cipher.");
                        resultHandler.onMethodResult(null);
                    } catch (Exception e) {
                        Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e);
                        resultHandler.onError(e);
                    }
                    return;
                }
            // Type 8 installs the preferences held in first, then reports success through the
            // holder held in second.
            case 8:
                {
                    ((SecureStorage) this.third).preferences = (SharedPreferences) this.first;
                    ((DispatchHolder) this.second).onMethodResult(null);
                    return;
                }
            default:
                {
                    SecureStorage storage = (SecureStorage) this.first;
                    PendingCall pendingCall = (PendingCall) this.third;
                    CallResult callResult = (CallResult) pendingCall.result;
                    try {
                        PlatformCall call = (PlatformCall) pendingCall.call;
                        String method = call.method;
                        // A switch on the hash code followed by equals() selects the method; a
                        // matching hash with a different name falls through to notImplemented.
                        int hashCode = method.hashCode();
                        boolean available = false;
                        switch (hashCode) {
                            case -1703690313:
                                if (method.equals("isDeviceSecure")) {
                                    callResult.success(storage.isDeviceSecure());
                                    return;
                                }
                                break;
                            case -1413382213:
                                if (method.equals("isBiometricAvailable")) {
                                    // From API 30 (R), availability requires the BiometricManager
                                    // to report success for strong biometrics, plus device
                                    // credentials unless options.biometricOnly is set, and also
                                    // requires the device to be secure; older versions check only
                                    // that the device is secure.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        BiometricManager biometricManager = storage.context.getSystemService(BiometricManager.class);
                                        if (biometricManager != null
                                                && biometricManager.canAuthenticate(storage.options.biometricOnly
                                                        ? Authenticators.BIOMETRIC_STRONG
                                                        : Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL)
                                                        == BiometricManager.BIOMETRIC_SUCCESS
                                                && storage.isDeviceSecure()) {
                                            available = true;
                                        }
                                    } else {
                                        available = storage.isDeviceSecure();
                                    }
                                    callResult.success(available);
                                    return;
                                }
                                break;
                            case -1335458389:
                                if (method.equals("delete")) {
                                    // delete removes the stored entry asynchronously via apply()
                                    // and reports success without waiting for the write.
                                    String key = StorageKeys.keyFor(storage, call);
                                    SharedPreferences.Editor editor = storage.preferences.edit();
                                    editor.remove(key);
                                    editor.apply();
                                    callResult.success(null);
                                    return;
                                }
                                break;
                            case -358737930:
                                if (method.equals("deleteAll")) {
                                    storage.deleteAll();
                                    callResult.success(null);
                                    return;
                                }
                                break;
                            case 3496342:
                                // read and write go through runWithAuthentication, and their
                                // results arrive later through callbacks that wrap this holder; a
                                // read of a missing key answers null at once, without
                                // authentication.
                                if (method.equals("read")) {
                                    String key = StorageKeys.keyFor(storage, call);
                                    if (storage.preferences.contains(key)) {
                                        TaggedCallback readCallback = new TaggedCallback(6, this);
                                        storage.runWithAuthentication(new TaggedTask(storage, readCallback, key, 7), false);
                                        return;
                                    }
                                    callResult.success(null);
                                    return;
                                }
                                break;
                            case 113399775:
                                if (method.equals("write")) {
                                    String key = StorageKeys.keyFor(storage, call);
                                    String newValue = (String) ((Map) call.arguments).get("value");
                                    // A write whose arguments carry no value string is rejected
                                    // with the error code "null".
                                    if (newValue != null) {
                                        TaggedListener writeListener = new TaggedListener(6, this);
                                        storage.runWithAuthentication(new MultiHandler(storage, key, newValue, writeListener, 5, false), false);
                                        return;
                                    }
                                    callResult.error("null", null, null);
                                    return;
                                }
                                break;
                            case 208013248:
                                if (method.equals("containsKey")) {
                                    String key = StorageKeys.keyFor(storage, call);
                                    callResult.success(storage.preferences.contains(key));
                                    return;
                                }
                                break;
                            case 1080375339:
                                // readAll calls runWithAuthentication every time, with no check
                                // for stored keys first.
                                if (method.equals("readAll")) {
                                    TaggedResultHandler readAllHandler = new TaggedResultHandler(8, this);
                                    storage.runWithAuthentication(new TaggedJob(storage, readAllHandler, 8, false), false);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        callResult.notImplemented();
                    } catch (Throwable th) {
                        // VirtualMachineError is rethrown untouched; any other failure either
                        // resets all data, when resetOnError is set in the options held in second,
                        // or fails the pending call.
                        if (th instanceof VirtualMachineError) {
                            throw (VirtualMachineError) th;
                        }
                        if (((StorageOptions) this.second).resetOnError) {
                            try {
                                storage.deleteAll();
                                // After a reset, the caller receives a success carrying a message
                                // string instead of the requested result; if the reset itself
                                // fails, the call fails with that later error.
                                callResult.success("Data has been reset");
                            } catch (Throwable th2) {
                                pendingCall.fail(th2);
                            }
                        } else {
                            pendingCall.fail(th);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Returns the stored keys that PreferenceValues.isAllowed accepts, in the iteration order of
     * getAll(); a null allowList is passed through as null rather than as an empty set.
     */
    @Override
    public List getKeys(List allowList, PreferencesOptions options) {
        Map<String, ?> all = getPreferences(options).getAll();
        LinkedHashMap filtered = new LinkedHashMap<>();
        for (Map.Entry entry : all.entrySet()) {
            Object key = entry.getKey();
            key.getClass();
            if (PreferenceValues.isAllowed((String) key, entry.getValue(),
                    allowList != null ? CollectionsKt.toSet(allowList) : null)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return CollectionsKt.toList(filtered.keySet());
    }

    /**
     * Returns the allowed entries, each decoded with the codec held in third; entries whose stored
     * value is null are left out.
     */
    @Override
    public Map getAllValues(List allowList, PreferencesOptions options) {
        Map<String, ?> all = getPreferences(options).getAll();
        HashMap values = new HashMap<>();
        for (Map.Entry entry : all.entrySet()) {
            if (PreferenceValues.isAllowed((String) entry.getKey(), entry.getValue(),
                    allowList != null ? CollectionsKt.toSet(allowList) : null)) {
                Object value = entry.getValue();
                if (value != null) {
                    Object key = entry.getKey();
                    Object decoded = PreferenceValues.decode(value, (CodecHelper) this.third);
                    // getClass() makes a null decode result throw NullPointerException instead of
                    // putting null into the map.
                    decoded.getClass();
                    values.put(key, decoded);
                }
            }
        }
        return values;
    }

    /**
     * Failure counterpart of onMethodResult with the same split by type: type 7 wraps the error as
     * a cancelled migration, type 8 forwards it to the holder in second, and other types fail the
     * pending call held in third.
     */
    @Override
    public void onError(Exception exc) {
        switch (this.type) {
            case 7:
                {
                    Log.e("FlutterSecureStorage", "Second biometric authentication failed for migration", exc);
                    ((MigrationState) this.third).resultHandler
                            .onError(new Exception("Migration cancelled: Second biometric authentication failed", exc));
                    return;
                }
            case 8:
                ((DispatchHolder) this.second).onError(exc);
                return;
            default:
                ((PendingCall) this.third).fail(exc);
                return;
        }
    }

    /**
     * Decodes the string written by setDouble with the codec held in third; a key stored with
     * another type makes getString throw ClassCastException, and a null decode result throws
     * NullPointerException.
     */
    @Override
    public Double getDouble(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            Object decoded = PreferenceValues.decode(preferences.getString(key, ""), (CodecHelper) this.third);
            decoded.getClass();
            return (Double) decoded;
        }
        return null;
    }

    /**
     * Delivers one ad event to the given listener, using first as the event source and second and
     * third as its two string arguments.
     */
    @Override
    public void applyTo(Object listener) {
        ((AdEventListener) listener).onAdEvent((AdEventSource) this.first, (String) this.second, (String) this.third);
    }

    @Override
    public void setBoolean(String key, boolean value, PreferencesOptions options) {
        getPreferences(options).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes the list as the shorter list prefix followed by the codec's encoding; getEncodedValue
     * reports this form as PLATFORM_ENCODED, and getStringList decodes it.
     */
    @Override
    public void putStringList(String key, List list, PreferencesOptions options) {
        String encoded = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu".concat(((CodecHelper) this.third).encodeList(list));
        getPreferences(options).edit().putString(key, encoded).apply();
    }

    /**
     * Method-call entry point for two roles: type 6 serves the ad preload channel, and any other
     * type serves the audio player channel, using the player map held in third.
     */
    @Override
    public void handleMethodCall(PlatformCall call, CallResult callResult) {
        // action starts at 2, and the string switches leave it unchanged for MobileAds#pollAd and
        // disposeAllPlayers, which is how those two methods reach case 2.
        int action = 2;
        Object reply = null;
        // count holds the availability result for isPreloadedAdAvailable (0 or 1) and the number
        // returned for getNumAdsAvailable.
        int count = 0;
        switch (this.type) {
            case 6:
                {
                    // The method name is first mapped to an action number and then handled in a
                    // second switch; unknown names map to -1 and answer notImplemented.
                    String method = call.method;
                    switch (method) {
                        case "MobileAds#destroyAllPreloaders":
                            action = 0;
                            break;
                        case "MobileAds#getPreloadConfiguration":
                            action = 1;
                            break;
                        case "MobileAds#pollAd":
                            break;
                        case "MobileAds#getPreloadConfigurations":
                            action = 3;
                            break;
                        case "MobileAds#destroyPreloader":
                            action = 4;
                            break;
                        case "MobileAds#startPreloading":
                            action = 5;
                            break;
                        case "MobileAds#isPreloadedAdAvailable":
                            action = 6;
                            break;
                        case "MobileAds#getNumAdsAvailable":
                            action = 7;
                            break;
                        default:
                            action = -1;
                            break;
                    }
                    HashMap map;
                    switch (action) {
                        case 0:
                            {
                                // Each preload command looks up the preloader for className
                                // (InterstitialAd, RewardedAd or AppOpenAd); a missing preloader
                                // turns the command into a no-op that still succeeds, and an
                                // unknown class name is an error in every command except pollAd.
                                String className = (String) call.argument("className");
                                if (className == null) {
                                    callResult.error("PreloadError", "Missing className argument.", null);
                                    break;
                                }
                                if (className.equals("InterstitialAd")) {
                                    AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                    if (preloader != null) {
                                        preloader.destroyAll();
                                    }
                                } else if (className.equals("RewardedAd")) {
                                    AdPreloader preloader = Guards.getRewardedPreloader();
                                    if (preloader != null) {
                                        preloader.destroyAll();
                                    }
                                } else {
                                    if (!className.equals("AppOpenAd")) {
                                        callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                        break;
                                    }
                                    AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                    if (preloader != null) {
                                        preloader.destroyAll();
                                    }
                                }
                                callResult.success(null);
                                break;
                            }
                        case 1:
                            {
                                // Both ids are required; a known preloader with no configuration
                                // for preloadId answers null instead of a map.
                                String preloadId = (String) call.argument("preloadId");
                                String className = (String) call.argument("className");
                                if (className != null && preloadId != null) {
                                    PreloadConfig config;
                                    if (className.equals("InterstitialAd")) {
                                        AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                        if (preloader != null) {
                                            config = preloader.getConfiguration(preloadId);
                                        } else {
                                            config = null;
                                        }
                                    } else if (className.equals("RewardedAd")) {
                                        AdPreloader preloader = Guards.getRewardedPreloader();
                                        if (preloader != null) {
                                            config = preloader.getConfiguration(preloadId);
                                        } else {
                                            config = null;
                                        }
                                    } else {
                                        if (!className.equals("AppOpenAd")) {
                                            callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                            break;
                                        }
                                        AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                        if (preloader != null) {
                                            config = preloader.getConfiguration(preloadId);
                                        } else {
                                            config = null;
                                        }
                                    }
                                    if (config != null) {
                                        map = new HashMap<>();
                                        reply = map;
                                        map.put("adUnitId", config.adUnitId);
                                        map.put("bufferSize", config.bufferSize);
                                    }
                                    callResult.success(reply);
                                    break;
                                }
                                callResult.error("PreloadError", "Missing required argument.", null);
                                break;
                            }
                        case 2:
                            {
                                String preloadId = (String) call.argument("preloadId");
                                String className = (String) call.argument("className");
                                Integer adId = (Integer) call.argument("adId");
                                // pollAd needs preloadId, className and adId; an unrecognised
                                // className or an empty poll answers success with null rather than
                                // an error.
                                if (preloadId != null && className != null && adId != null) {
                                    if (className.equals("InterstitialAd")) {
                                        AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                        PolledInterstitialAd ad;
                                        if (preloader != null) {
                                            InterstitialAdBinder binder;
                                            // A RemoteException from the poll is logged and
                                            // treated as if no ad were available.
                                            try {
                                                binder = preloader.service.pollInterstitialAd(preloadId);
                                            } catch (RemoteException e) {
                                                AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                binder = null;
                                            }
                                            if (binder != null) {
                                                ad = new PolledInterstitialAd(preloader.appContext, binder);
                                            } else {
                                                ad = null;
                                            }
                                        } else {
                                            ad = null;
                                        }
                                        if (ad != null) {
                                            AtomicReference adUnitIdRef = ad.adUnitIdRef;
                                            String adUnitId;
                                            // The ad unit id is fetched from the binder once and
                                            // cached in adUnitIdRef; a null or failed fetch caches
                                            // the empty string, so later reads of this ad do not
                                            // call the binder again.
                                            if (adUnitIdRef.get() != null) {
                                                adUnitId = (String) adUnitIdRef.get();
                                            } else {
                                                synchronized (ad) {
                                                    try {
                                                        reply = ad.binder.getAdUnitId();
                                                    } catch (RemoteException e) {
                                                        AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                    }
                                                    if (reply == null) {
                                                        ad.adUnitIdRef.set("");
                                                    } else {
                                                        ad.adUnitIdRef.set(reply);
                                                    }
                                                    adUnitId = (String) ad.adUnitIdRef.get();
                                                }
                                            }
                                            AdInstanceManager manager = (AdInstanceManager) this.second;
                                            // The wrapper gets an empty request with all nine
                                            // fields null and the context held in first; the ad is
                                            // attached to the wrapper before the wrapper is
                                            // registered with the manager under adId.
                                            FlutterInterstitial interstitial = new FlutterInterstitial(adId, manager,
                                                    adUnitId != null ? adUnitId : "",
                                                    new AdRequestWrapper(null, null, null, null, null, null, null, null, null),
                                                    new AdContextHolder((Context) this.first));
                                            interstitial.ad = ad;
                                            TaggedAdCallback adCallback = new TaggedAdCallback(9, manager, interstitial);
                                            try {
                                                InterstitialAdBinder binder = ad.binder;
                                                if (binder != null) {
                                                    // Full-screen events from the interstitial are
                                                    // routed through a callback bridge to the manager
                                                    // and this wrapper; a RemoteException here is
                                                    // logged, and the ad is still reported as loaded.
                                                    binder.setFullScreenCallback(new FullScreenCallbackBridge(adCallback));
                                                }
                                            } catch (RemoteException e) {
                                                AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                            }
                                            // Only the interstitial path reports onAdLoaded with
                                            // the response info before tracking the ad; the
                                            // rewarded and app-open paths only track it.
                                            manager.onAdLoaded(interstitial.adId, ad.getResponseInfo());
                                            manager.trackAd(interstitial, adId);
                                            map = new HashMap<>();
                                            reply = map;
                                            map.put("adUnitId", adUnitId == null ? "" : adUnitId);
                                        }
                                    } else if (className.equals("RewardedAd")) {
                                        AdPreloader preloader = Guards.getRewardedPreloader();
                                        PolledRewardedAd ad;
                                        if (preloader != null) {
                                            RewardedAdBinder binder;
                                            try {
                                                binder = preloader.service.pollRewardedAd(preloadId);
                                            } catch (RemoteException e) {
                                                AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                binder = null;
                                            }
                                            if (binder != null) {
                                                ad = new PolledRewardedAd(preloader.appContext, binder);
                                            } else {
                                                ad = null;
                                            }
                                        } else {
                                            ad = null;
                                        }
                                        if (ad != null) {
                                            AtomicReference adUnitIdRef = ad.adUnitIdRef;
                                            String adUnitId;
                                            if (adUnitIdRef.get() != null) {
                                                adUnitId = (String) adUnitIdRef.get();
                                            } else {
                                                synchronized (ad) {
                                                    try {
                                                        reply = ad.binder.getAdUnitId();
                                                    } catch (RemoteException e) {
                                                        AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                    }
                                                    if (reply == null) {
                                                        ad.adUnitIdRef.set("");
                                                    } else {
                                                        ad.adUnitIdRef.set(reply);
                                                    }
                                                    adUnitId = (String) ad.adUnitIdRef.get();
                                                }
                                            }
                                            FlutterRewarded rewarded = new FlutterRewarded(adId, (AdInstanceManager) this.second,
                                                    adUnitId != null ? adUnitId : "",
                                                    new AdRequestWrapper(null, null, null, null, null, null, null, null, null),
                                                    new AdContextHolder((Context) this.first));
                                            rewarded.setAd(ad);
                                            ((AdInstanceManager) this.second).trackAd(rewarded, adId);
                                            map = new HashMap<>();
                                            reply = map;
                                            map.put("adUnitId", adUnitId == null ? "" : adUnitId);
                                        }
                                    } else if (className.equals("AppOpenAd")) {
                                        AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                        PolledAppOpenAd ad;
                                        if (preloader != null) {
                                            AppOpenAdBinder binder;
                                            try {
                                                binder = preloader.service.pollAppOpenAd(preloadId);
                                            } catch (RemoteException e) {
                                                AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                binder = null;
                                            }
                                            if (binder != null) {
                                                // Unlike the other two ad types, the app-open ad is
                                                // built from the binder alone, without the
                                                // preloader's app context.
                                                ad = new PolledAppOpenAd(binder);
                                            } else {
                                                ad = null;
                                            }
                                        } else {
                                            ad = null;
                                        }
                                        if (ad != null) {
                                            AtomicReference adUnitIdRef = ad.adUnitIdRef;
                                            String adUnitId;
                                            if (adUnitIdRef.get() != null) {
                                                adUnitId = (String) adUnitIdRef.get();
                                            } else {
                                                synchronized (ad) {
                                                    try {
                                                        reply = ad.binder.getAdUnitId();
                                                    } catch (RemoteException e) {
                                                        AdsLog.logRemoteError("#007 Could not call remote method.", e);
                                                    }
                                                    if (reply == null) {
                                                        ad.adUnitIdRef.set("");
                                                    } else {
                                                        ad.adUnitIdRef.set(reply);
                                                    }
                                                    adUnitId = (String) ad.adUnitIdRef.get();
                                                }
                                            }
                                            FlutterAppOpen appOpen = new FlutterAppOpen(adId, (AdInstanceManager) this.second,
                                                    adUnitId != null ? adUnitId : "",
                                                    new AdRequestWrapper(null, null, null, null, null, null, null, null, null), null,
                                                    new AdContextHolder((Context) this.first));
                                            appOpen.setAd(ad);
                                            ((AdInstanceManager) this.second).trackAd(appOpen, adId);
                                            map = new HashMap<>();
                                            reply = map;
                                            map.put("adUnitId", adUnitId == null ? "" : adUnitId);
                                        }
                                    }
                                    callResult.success(reply);
                                    break;
                                }
                                callResult.error("PreloadError", "Missing arguments.", null);
                                break;
                            }
                        case 3:
                            {
                                String className = (String) call.argument("className");
                                if (className == null) {
                                    callResult.error("PreloadError", "Missing required argument.", null);
                                    break;
                                }
                                Map configurations;
                                if (className.equals("InterstitialAd")) {
                                    AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                    // A missing preloader yields an empty map; each configuration
                                    // is re-encoded as a map of adUnitId and bufferSize, and a
                                    // null configuration stays null under its key.
                                    configurations = preloader == null ? new HashMap<>() : preloader.getConfigurations();
                                } else if (className.equals("RewardedAd")) {
                                    AdPreloader preloader = Guards.getRewardedPreloader();
                                    configurations = preloader == null ? new HashMap<>() : preloader.getConfigurations();
                                } else {
                                    if (!className.equals("AppOpenAd")) {
                                        callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                        break;
                                    }
                                    AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                    configurations = preloader == null ? new HashMap<>() : preloader.getConfigurations();
                                }
                                HashMap encoded = new HashMap<>();
                                for (Map.Entry entry : (Set<Map.Entry>) configurations.entrySet()) {
                                    String key = (String) entry.getKey();
                                    PreloadConfig config = (PreloadConfig) entry.getValue();
                                    HashMap configMap;
                                    if (config == null) {
                                        configMap = null;
                                    } else {
                                        configMap = new HashMap<>();
                                        configMap.put("adUnitId", config.adUnitId);
                                        configMap.put("bufferSize", config.bufferSize);
                                    }
                                    encoded.put(key, configMap);
                                }
                                callResult.success(encoded);
                                break;
                            }
                        case 4:
                            {
                                // destroyPreloader checks only className; preloadId is passed on
                                // even when it is null.
                                String preloadId = (String) call.argument("preloadId");
                                String className = (String) call.argument("className");
                                if (className == null) {
                                    callResult.error("PreloadError", "Missing className argument.", null);
                                    break;
                                }
                                if (className.equals("InterstitialAd")) {
                                    AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                    if (preloader != null) {
                                        preloader.destroy(preloadId);
                                    }
                                } else if (className.equals("RewardedAd")) {
                                    AdPreloader preloader = Guards.getRewardedPreloader();
                                    if (preloader != null) {
                                        preloader.destroy(preloadId);
                                    }
                                } else {
                                    if (!className.equals("AppOpenAd")) {
                                        callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                        break;
                                    }
                                    AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                    if (preloader != null) {
                                        preloader.destroy(preloadId);
                                    }
                                }
                                callResult.success(null);
                                break;
                            }
                        case 5:
                            {
                                String preloadId = (String) call.argument("preloadId");
                                String adUnitId = (String) call.argument("adUnitId");
                                Integer bufferSize = (Integer) call.argument("bufferSize");
                                String className = (String) call.argument("className");
                                AdRequestWrapper request = (AdRequestWrapper) call.argument("request");
                                if (className == null) {
                                    callResult.error("PreloadError", "Missing className argument.", null);
                                    break;
                                }
                                // bufferSize and request are optional; a request wrapper of the
                                // ad-manager subtype is converted with asAdManagerRequest, and any
                                // other wrapper with asAdRequest.
                                PreloadConfigBuilder builder = new PreloadConfigBuilder(adUnitId);
                                if (bufferSize != null) {
                                    builder.bufferSize = bufferSize;
                                }
                                if (request != null) {
                                    builder.request = request instanceof AdManagerRequestWrapper
                                            ? ((AdManagerRequestWrapper) request).asAdManagerRequest()
                                            : request.asAdRequest();
                                }
                                PreloadConfig config = new PreloadConfig(builder);
                                // Preload progress is reported through a handler that wraps this
                                // holder; the call answers success right after start is invoked,
                                // without waiting for the preloader's results.
                                TaggedResultHandler handler = new TaggedResultHandler(7, this);
                                if (className.equals("InterstitialAd")) {
                                    AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                    if (preloader != null) {
                                        preloader.start(preloadId, config, handler);
                                    }
                                } else if (className.equals("RewardedAd")) {
                                    AdPreloader preloader = Guards.getRewardedPreloader();
                                    if (preloader != null) {
                                        preloader.start(preloadId, config, handler);
                                    }
                                } else {
                                    if (!className.equals("AppOpenAd")) {
                                        callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                        break;
                                    }
                                    AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                    if (preloader != null) {
                                        preloader.start(preloadId, config, handler);
                                    }
                                }
                                callResult.success(null);
                                break;
                            }
                        case 6:
                            {
                                String preloadId = (String) call.argument("preloadId");
                                String className = (String) call.argument("className");
                                if (className == null) {
                                    callResult.error("PreloadError", "Missing className argument.", null);
                                    break;
                                }
                                if (className.equals("InterstitialAd")) {
                                    AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                    if (preloader != null) {
                                        count = preloader.isAdAvailable(preloadId) ? 1 : 0;
                                    }
                                } else if (className.equals("RewardedAd")) {
                                    AdPreloader preloader = Guards.getRewardedPreloader();
                                    if (preloader != null) {
                                        count = preloader.isAdAvailable(preloadId) ? 1 : 0;
                                    }
                                } else {
                                    if (!className.equals("AppOpenAd")) {
                                        callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                        break;
                                    }
                                    AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                    if (preloader != null) {
                                        count = preloader.isAdAvailable(preloadId) ? 1 : 0;
                                    }
                                }
                                // Availability is returned as a boolean, and it is false when no
                                // preloader exists.
                                callResult.success(count != 0);
                                break;
                            }
                        case 7:
                            {
                                String preloadId = (String) call.argument("preloadId");
                                String className = (String) call.argument("className");
                                // Both ids are required; the count is 0 when no preloader exists.
                                if (className != null && preloadId != null) {
                                    if (className.equals("InterstitialAd")) {
                                        AdPreloader preloader = CommonUtils.getInterstitialPreloader();
                                        if (preloader != null) {
                                            count = preloader.getNumAdsAvailable(preloadId);
                                        }
                                    } else if (className.equals("RewardedAd")) {
                                        AdPreloader preloader = Guards.getRewardedPreloader();
                                        if (preloader != null) {
                                            count = preloader.getNumAdsAvailable(preloadId);
                                        }
                                    } else {
                                        if (!className.equals("AppOpenAd")) {
                                            callResult.error("PreloadError", "Unsupported className: ".concat(className), null);
                                            break;
                                        }
                                        AdPreloader preloader = AppOpenAds.getAppOpenPreloader();
                                        if (preloader != null) {
                                            count = preloader.getNumAdsAvailable(preloadId);
                                        }
                                    }
                                    callResult.success(count);
                                    break;
                                }
                                callResult.error("PreloadError", "Missing required argument.", null);
                                break;
                            }
                        default:
                            callResult.notImplemented();
                            break;
                    }
                    return;
                }
            default:
                {
                    HashMap players = (HashMap) this.third;
                    String method = call.method;
                    switch (method) {
                        case "init":
                            action = 0;
                            break;
                        case "disposePlayer":
                            action = 1;
                            break;
                        case "disposeAllPlayers":
                            break;
                        default:
                            action = -1;
                            break;
                    }
                    switch (action) {
                        case 0:
                            {
                                String id = (String) call.argument("id");
                                // Player ids must be unique; a second init with the same id
                                // reports an error and keeps the existing player.
                                if (players.containsKey(id)) {
                                    callResult.error(TextJoiner.join3("Platform player ", id, " already exists"), null, null);
                                    break;
                                }
                                List audioEffects = (List) call.argument("androidAudioEffects");
                                // Each player receives the context and messenger from the slots,
                                // its id, and the optional load configuration, audio effects and
                                // offload-scheduling flag from the call arguments.
                                players.put(id, new AudioPlayer((Context) this.first, (PlayerMessenger) this.second, id,
                                        (Map) call.argument("audioLoadConfiguration"), audioEffects,
                                        (Boolean) call.argument("androidOffloadSchedulingEnabled")));
                                callResult.success(null);
                                break;
                            }
                        case 1:
                            {
                                String id = (String) call.argument("id");
                                // Disposing an unknown id is not an error; both disposal paths
                                // answer with an empty map.
                                AudioPlayer player = (AudioPlayer) players.get(id);
                                if (player != null) {
                                    player.dispose();
                                    players.remove(id);
                                }
                                callResult.success(new HashMap<>());
                                break;
                            }
                        case 2:
                            disposeAll();
                            callResult.success(new HashMap<>());
                            break;
                        default:
                            callResult.notImplemented();
                            break;
                    }
                    return;
                }
        }
    }

    /**
     * Builds one TrackInfo per track in the group, pairing it with its entry in supports and with
     * the params and two strings shared from the slots; supports must have at least group.length
     * entries.
     */
    @Override
    public ImmutableSeq buildTrackInfos(int rendererIndex, TrackGroupInfo group, int[] supports) {
        Object[] elements = new Object[4];
        int count = 0;
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            TrackInfo info = new TrackInfo(rendererIndex, group, trackIndex, (TrackParams) this.first, supports[trackIndex],
                    (String) this.second, (String) this.third);
            int length = elements.length;
            int newCount = count + 1;
            // Storage starts with four slots and is reallocated only when
            // Capacity.expandedCapacity returns more than the current length for the next element
            // count.
            int capacity = Capacity.expandedCapacity(length, newCount);
            if (capacity > length) {
                elements = Arrays.copyOf(elements, capacity);
            }
            elements[count] = info;
            count = newCount;
        }
        // Only the first count elements form the result, so any unused trailing slots are ignored.
        return ImmutableSeqs.fromArray(elements, count);
    }

    /**
     * Decodes only values that carry the shorter list prefix without the '!' form, which also
     * begins with that prefix; absent keys, other strings and a null decode give null, and list
     * items that are not strings are dropped.
     */
    @Override
    public ArrayList getStringList(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (!preferences.contains(key)) {
            return null;
        }
        String string = preferences.getString(key, "");
        string.getClass();
        if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu") && !string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!")) {
            List list = (List) PreferenceValues.decode(string, (CodecHelper) this.third);
            if (list != null) {
                ArrayList strings = new ArrayList<>();
                for (Object item : list) {
                    if (item instanceof String) {
                        strings.add(item);
                    }
                }
                return strings;
            }
        }
        return null;
    }

    /**
     * Removes every key that isAllowed accepts in a single editor transaction, applied
     * asynchronously once at the end; the keys are gathered first from the getAll() snapshot.
     */
    @Override
    public void clearKeys(List allowList, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> all = preferences.getAll();
        ArrayList keys = new ArrayList<>();
        for (String key : all.keySet()) {
            if (PreferenceValues.isAllowed(key, all.get(key), allowList != null ? CollectionsKt.toSet(allowList) : null)) {
                keys.add(key);
            }
        }
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            editor.remove((String) next);
        }
        editor.apply();
    }

    /**
     * Returns the raw stored string, including any list or double prefix; values stored with
     * another type make getString throw ClassCastException.
     */
    @Override
    public String getString(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        }
        return null;
    }

    @Override
    public void putString(String key, String value, PreferencesOptions options) {
        getPreferences(options).edit().putString(key, value).apply();
    }

    @Override
    public void putLong(String key, long value, PreferencesOptions options) {
        getPreferences(options).edit().putLong(key, value).apply();
    }

    /**
     * Values stored as int are accepted too: getLong throws ClassCastException for them, and the
     * fallback widens the int, so a stored int 42 returns 42L.
     */
    @Override
    public Long getLong(String key, PreferencesOptions options) {
        SharedPreferences preferences = getPreferences(options);
        if (!preferences.contains(key)) {
            return null;
        }
        long value;
        try {
            value = preferences.getLong(key, 0L);
        } catch (ClassCastException e) {
            value = preferences.getInt(key, 0);
        }
        return value;
    }

    @Override
    public AdProvider getProvider() {
        return (AdProvider) this.second;
    }

    /**
     * General constructor for roles that need no setup beyond storing the three slot values.
     */
    public DispatchHolder(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three slots null; the boolean only tells this signature apart from the others.
     */
    public DispatchHolder(int type, boolean unused) {
        this.type = type;
    }

    /**
     * Type-24 holder: context in first, configuration in second and version info in third.
     */
    public DispatchHolder(Context context, SdkVersionInfo versionInfo, AdLoaderConfig config, AdServices services) {
        this.type = 24;
        this.first = context;
        this.third = versionInfo;
        this.second = config;
    }

    /**
     * Same as the four-value constructor, but with the arguments in a different order (third
     * first, type fourth); the boolean only tells the signature apart.
     */
    public DispatchHolder(Object third, Object first, Object second, int type, boolean unused) {
        this.type = type;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Type-23 holder: context in first, view factory in second and tracker in third.
     */
    public DispatchHolder(AdViewFactory factory, Context context, AdTracker tracker) {
        this.type = 23;
        this.second = factory;
        this.first = context;
        this.third = tracker;
    }

    /**
     * Type 28 leaves the slots null, type 29 allocates three zeroed ten-limb field elements for
     * point coordinates, and any other type gets three empty ArrayLists, the layout that the
     * experiment-id methods read from second and third.
     */
    public DispatchHolder(int type) {
        this.type = type;
        switch (type) {
            case 28:
                this.first = null;
                this.second = null;
                this.third = null;
                return;
            case 29:
                this.first = new long[10];
                this.second = new long[10];
                this.third = new long[10];
                return;
            default:
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                this.third = new ArrayList<>();
                return;
        }
    }

    /**
     * Type 17: the client info and config loader are stored before the asynchronous task is
     * submitted, because that task receives this holder and may run before the constructor
     * returns; first then holds the task's future.
     */
    public DispatchHolder(Context context, Executor executor, ConfigLoader configLoader, ClientInfo clientInfo) {
        this.type = 17;
        this.second = clientInfo;
        this.third = configLoader;
        this.first = FutureUtil.submitAsync(new TaggedCallable(1, context, this), executor);
    }

    /**
     * Type 0, used by getOrCreateSdkInfo: the empty AtomicReference in third is filled later,
     * once, by setAdapterCreatorOnce.
     */
    public DispatchHolder(Context context, LiteSdkInfoBinder liteSdkInfo) {
        this.type = 0;
        this.third = new AtomicReference<>();
        this.first = context;
        this.second = liteSdkInfo;
    }

    /**
     * Type 16: the second-slot array is sized to the format list and filled by buildCaptionTracks;
     * the caption reader in third is given a callback that wraps this holder.
     */
    public DispatchHolder(List formats) {
        this.type = 16;
        this.first = formats;
        this.second = new FormatTrackOutput[formats.size()];
        this.third = new CaptionUserDataReader(new TaggedCallback(20, this));
    }

    /**
     * Type 26: second records events to the sink, and third wraps that same recorder with timing
     * from the serving config's clock, so both slots write through one recorder.
     */
    public DispatchHolder(ServingConfig servingConfig, EventSink eventSink) {
        this.type = 26;
        this.first = servingConfig;
        EventRecorder recorder = new EventRecorder(eventSink);
        this.second = recorder;
        this.third = new TimedEventRecorder(recorder, servingConfig.clock);
    }

    /**
     * Allocates fresh coordinate arrays through the type-29 constructor before multiplying into
     * them, as multiplyFieldElements requires.
     */
    public DispatchHolder(PartialPoint partialPoint) {
        this(29);
        multiplyFieldElements(partialPoint, this);
    }

    /**
     * Deep copy of a type-29 point: each ten-limb array is copied, so changing one holder's limbs
     * does not affect the other.
     */
    public DispatchHolder(DispatchHolder other) {
        this.type = 29;
        this.first = Arrays.copyOf((long[]) other.first, 10);
        this.second = Arrays.copyOf((long[]) other.second, 10);
        this.third = Arrays.copyOf((long[]) other.third, 10);
    }

    /**
     * Type 10: audio player registry, starting with an empty id-to-player map in third.
     */
    public DispatchHolder(PlayerMessenger messenger, Context context) {
        this.type = 10;
        this.third = new HashMap<>();
        this.first = context;
        this.second = messenger;
    }

    /**
     * Three-value form in which third stays null; fromStyledAttributes relies on this so that
     * loadFont creates its TypedValue on first use.
     */
    public DispatchHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Type 12: wraps a sink so that type-3 tracks are intercepted; the SparseArray in third caches
     * the wrappers by track id.
     */
    public DispatchHolder(ExtractorSink sink, SubtitleParsers parsers) {
        this.type = 12;
        this.first = sink;
        this.second = parsers;
        this.third = new SparseArray<>();
    }

    /**
     * Type 1, for startup: application context in first, the map of initialization results in
     * second and the set of discovered classes in third.
     */
    public DispatchHolder(Context context) {
        this.type = 1;
        this.first = context.getApplicationContext();
        this.third = new HashSet<>();
        this.second = new HashMap<>();
    }

    /**
     * Type 3: first is the object pool that releaseToPool returns adapter updates to, and second
     * and third start as empty lists.
     */
    public DispatchHolder(CodecHelper codecHelper) {
        this.type = 3;
        this.first = new ObjectPool(30);
        this.second = new ArrayList<>();
        this.third = new ArrayList<>();
        new CodecHelper(21, this);
    }

    /**
     * Type 2: opens a message channel named "flutter/accessibility" with the standard codec and
     * installs a handler that wraps this holder; the FlutterJNI stored in second is where
     * semantics actions are sent.
     */
    public DispatchHolder(MessageChannelHost host, FlutterJNI flutterJNI) {
        this.type = 2;
        TaggedMessageHandler messageHandler = new TaggedMessageHandler(1, this);
        MultiHandler channel = new MultiHandler(host, "flutter/accessibility", StandardCodec.INSTANCE, null, 2);
        this.first = channel;
        channel.setMessageHandler(messageHandler);
        this.second = flutterJNI;
    }

    /**
     * Type 5: the audio chain is the caller's stages followed by a silence-skipping stage and a
     * Sonic stage; for example, two caller stages give an array of four, with silence skipping at
     * index 2 and Sonic at index 3.
     */
    public DispatchHolder(AudioStage[] stages) {
        this.type = 5;
        SilenceSkippingStage silenceSkipping = new SilenceSkippingStage();
        SonicStage sonic = new SonicStage();
        // The Sonic stage starts at speed and pitch 1.0, with every format NOT_SET, empty buffers
        // and a pending output sample rate of -1.
        sonic.speed = 1.0F;
        sonic.pitch = 1.0F;
        AudioFormatSpec notSet = AudioFormatSpec.NOT_SET;
        sonic.pendingInputFormat = notSet;
        sonic.pendingOutputFormat = notSet;
        sonic.inputFormat = notSet;
        sonic.outputFormat = notSet;
        ByteBuffer emptyBuffer = AudioStage.EMPTY_BUFFER;
        sonic.buffer = emptyBuffer;
        sonic.shortBuffer = emptyBuffer.asShortBuffer();
        sonic.outputBuffer = emptyBuffer;
        sonic.pendingOutputSampleRate = -1;
        AudioStage[] allStages = new AudioStage[stages.length + 2];
        this.first = allStages;
        System.arraycopy(stages, 0, allStages, 0, stages.length);
        this.second = silenceSkipping;
        this.third = sonic;
        allStages[stages.length] = silenceSkipping;
        allStages[stages.length + 1] = sonic;
    }
}
