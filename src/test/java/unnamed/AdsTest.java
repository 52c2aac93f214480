/*
 * Robolectric tests of the ad plugin's dispatch paths: banner query, connection results, callback
 * registration, lite SDK creator choice, HTML video load, engine failure, experiment ids, signal
 * pipeline, interstitial show and preloading. Tests share the events list as a log of side effects
 * and compare it with the expected order. Flags come from a replaced FlagRegistry store,
 * preloaders are swapped into three static slots, and reset clears these statics after each test
 * so that one test's setup does not leak into the next.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Indexed in step with setPreloader's slots: 0 interstitial, 1 rewarded, 2 app open.
     */
    String[] classNames = {"InterstitialAd", "RewardedAd", "AppOpenAd"};
    /**
     * Positional names for call's values: the i-th value becomes the argument named
     * argumentNames[i].
     */
    String[] argumentNames = {"className", "preloadId", "adId", "adUnitId", "bufferSize", "request"};
    Context context = RuntimeEnvironment.getApplication();
    List<Object> events = new ArrayList<>();
    /**
     * When set, recordShow throws it after logging, so a show failure can be tested.
     */
    RemoteException showFailure;

    /**
     * Runs after each test and clears the static state that tests replace.
     */
    @After
    public void reset() {
        PluginDelegate.instance = null;
        FlagRegistry.instance.store = new FlagRegistry.Store();
        DispatchHolder.sCachedInstance = null;
        setPreloader(-1, null);
    }

    /**
     * Puts the preloader in slot index and a fresh AdPreloader in the other two; -1 gives fresh
     * ones in all three.
     */
    void setPreloader(int index, AdPreloader preloader) {
        CommonUtils.interstitialPreloader = index == 0 ? preloader : new AdPreloader();
        Guards.rewardedPreloader = index == 1 ? preloader : new AdPreloader();
        AppOpenAds.appOpenPreloader = index == 2 ? preloader : new AdPreloader();
    }

    /**
     * Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    Map<Object, Object> map(Object... keysAndValues) {
        var map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    void setFlags(Object... keysAndValues) {
        var values = map(keysAndValues);
        // Flags that are not listed fall back to their default, so each test sets only the flags
        // it needs.
        FlagRegistry.instance.store = new FlagRegistry.Store() {
            public Object read(Flag flag) {
                return values.getOrDefault(flag.key, flag.defaultValue);
            }
        };
    }

    Object call(DispatchHolder holder, String method, Object... values) {
        var arguments = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Null values are left out, so a test can check the error for a missing argument.
            if (values[i] != null) {
                arguments.put(argumentNames[i], values[i]);
            }
        }
        var results = new ArrayList<>();
        holder.handleMethodCall(new PlatformCall("MobileAds#" + method, arguments), new CallResult() {
            public void success(Object result) {
                results.add(result);
            }

            public void error(String code, String message, Object details) {
                // An error becomes code, message and details joined as text, so null details
                // append "null", as preloadError mirrors.
                results.add(code + ": " + message + details);
            }

            public void notImplemented() {
                results.add("NI");
            }
        });
        // Each call must answer exactly once, by success, error or notImplemented.
        assertEquals(1, results.size());
        return results.get(0);
    }

    List<Object> callAll(DispatchHolder holder, Object... values) {
        // The order of this list fixes the order of the results that the preloading assertions
        // compare.
        return asList("destroyAllPreloaders", "getPreloadConfiguration", "pollAd", "getPreloadConfigurations",
                "destroyPreloader", "startPreloading", "isPreloadedAdAvailable", "getNumAdsAvailable").stream()
                .map(method -> call(holder, method, values)).toList();
    }

    @Test
    public void queryBannerAd() {
        QueryCallback callback = events::add;
        var delegate = new PluginDelegate(context, 27);
        delegate.queryBannerAd(callback);
        // With no query info generator set, the error message reaches the callback.
        assertEquals(asList("Internal Error, query info generator is null."), events);
        PluginDelegate.instance = (wrapped, request, result) -> events.addAll(asList(wrapped.value, request.format,
                result.owner, result.callback, request.request));
        // Both constructors must reach the generator with the same four leading values.
        for (var each : asList(delegate, new PluginDelegate(0, context, new ExtraRequestInfo()))) {
            events.clear();
            each.queryBannerAd(callback);
            assertEquals(asList(context, "BANNER", each, callback), events.subList(0, 4));
            var values = ((RequestParcel) events.get(4)).values;
            // The request value at index 25 must be within 1000 ms of the current time.
            assertEquals(System.currentTimeMillis(), (Long) values[25], 1000);
        }
        PluginDelegate.instance = (wrapped, request, result) -> {
            throw new RemoteException();
        };
        delegate.queryBannerAd(callback);
        // The generator throws before logging, so the error follows the five values from the
        // loop's last pass, at index 5.
        assertEquals("Internal Error.", events.get(5));
    }

    @Test
    public void connectionResult() {
        var sink = new ResultSink();
        var clientHolder = new ClientHolder();
        var delegate = new PluginDelegate(0, sink, clientHolder);
        // A suspension arrives as an error whose message carries the cause code.
        delegate.onConnectionSuspended(3);
        assertEquals("onConnectionSuspended: 3", sink.error.getMessage());
        var service = new RemoteService() {};
        clientHolder.client = (RemoteClient) () -> service;
        // sendResult passes the client's service to the sink, or the exception thrown while
        // getting it.
        delegate.sendResult();
        assertSame(service, sink.value);
        var dead = new DeadObjectException();
        clientHolder.client = (RemoteClient) () -> {
            throw dead;
        };
        delegate.sendResult();
        assertSame(dead, sink.error);
    }

    /**
     * Every registration hashes to 7, so the second replaces the first in the registry map, while
     * both still reach the relay.
     */
    Registration newRegistration() {
        return new Registration() {
            public int hashCode() {
                return 7;
            }
        };
    }

    @Test
    public void register() {
        var registryHolder = new RegistryHolder();
        var registry = new CallbackRegistry();
        registryHolder.registry = registry;
        var delegate = new PluginDelegate(0, new CallbackRelay(0, null, null) {
            public void accept(Registration registration) {
                events.add(registration);
            }
        }, registryHolder);
        var first = newRegistration();
        var second = newRegistration();
        delegate.register(first);
        delegate.register(second);
        assertEquals(map(7, second), registry.callbacks);
        assertEquals(asList(first, second), events);
    }

    /**
     * Sets a creator twice; the test never sees the second one, so only the first set takes
     * effect.
     */
    Object storedCreator(LiteSdkInfoBinder binder, AdapterCreator creator) {
        var holder = new DispatchHolder(context, binder);
        holder.setAdapterCreatorOnce(creator);
        holder.setAdapterCreatorOnce(new AdapterCreator());
        return ((AtomicReference) holder.third).get();
    }

    @Test
    public void liteSdkInfo() {
        assertSame(DispatchHolder.getOrCreateSdkInfo(context), DispatchHolder.getOrCreateSdkInfo(null));
        var given = new AdapterCreator();
        var lite = new AdapterCreator();
        LiteSdkInfoBinder binder = () -> lite;
        // Without the flag the given creator is kept; with it, the binder's lite creator is used,
        // unless the binder throws, which falls back to the given one.
        assertSame(given, storedCreator(binder, given));
        setFlags(AdsFlags.useLiteSdkAdapterCreator.key, true);
        assertSame(lite, storedCreator(binder, given));
        assertSame(given, storedCreator(() -> {
            throw new RemoteException();
        }, given));
    }

    @Test
    public void htmlVideoLoad() {
        var loader = new VideoWebViewLoader();
        loader.owner = new VideoWebViewLoader.Owner();
        var session = new OmidSession() {};
        loader.owner.omidSession = session;
        var future = new LoadFuture();
        // The web view logs null once the future is done, so finding the session proves the attach
        // came before completion.
        AdWebView webView = () -> attached -> events.add(future.done ? null : attached);
        new DispatchHolder(0, loader, webView, future).onHtmlVideoLoadResult("d", -2, "u", true);
        assertEquals(asList(true, session), asList(future.done, events.get(0)));
        new DispatchHolder(0, loader, null, future).onHtmlVideoLoadResult("d", -2, "u", false);
        // A failed load rejects the future with error code 1 and a message carrying the code,
        // description and URL.
        assertEquals(asList("Html video Web View failed to load. Error code: -2, Description: d, Failing URL: u", 1),
                asList(future.error.getMessage(), ((AdLoadException) future.error).errorCode));
    }

    @Test
    public void engineFailure() {
        var engineHolder = new JavascriptEngineHolder();
        engineHolder.reporter = trace -> events.add(trace.error);
        JavascriptEngine engine = () -> events.add("destroyable");
        var holder = new DispatchHolder(0, engine, new TraceBuilder(), engineHolder);
        holder.onEngineFailure();
        // One failure sets the engine state to 1 and destroys the engine.
        assertEquals(1, engineHolder.engineState);
        setFlags(EngineFlags.reportEngineFailures.key, true);
        holder.onEngineFailure();
        engineHolder.reporter = null;
        holder.onEngineFailure();
        // With the flag on, the failure is also reported; with no reporter, the engine is only
        // destroyed again.
        assertEquals(asList("destroyable", "destroyable", "Failed loading new engine", "destroyable"), events);
    }

    @Test
    public void experimentIds() {
        var holder = new DispatchHolder(5);
        ((List) holder.second).addAll(asList(new StringFlag("a", "111", 0), new StringFlag("b", "", 0)));
        ((List) holder.third).add(new StringFlag("t", "444", 0));
        // The flag store supplies values for the module, banner and extra experiment id flags.
        setFlags("gad:dynamite_module:experiment_id", "222", ExperimentIdFlags.bannerExperimentId.key, "333",
                ResourceHelpers.extraExperimentId.key, "444");
        assertEquals(asList("111", "222", "333"), holder.getExperimentIds());
        // getExperimentIds skips the empty flag b; getAllExperimentIds also adds flag t and the
        // extra id, both 444.
        assertEquals(asList("111", "222", "333", "444", "444"), holder.getAllExperimentIds());
    }

    @Test
    public void signalPipeline() {
        var module = new ApplicationModule();
        module.application = context;
        var collector = new SignalCollector() {};
        LazyProvider counting = () -> {
            events.add(1);
            return null;
        };
        var holder = new DispatchHolder(0, counting, module, (LazyProvider) () -> collector);
        var pipeline = (SignalPipeline) holder.get();
        // Each get builds a new pipeline and calls the counting provider again, so two gets log
        // two events.
        assertNotSame(pipeline, holder.get());
        assertEquals(asList(2, context, AdExecutors.background, collector, false),
                asList(events.size(), pipeline.application, pipeline.executor, pipeline.collector, pipeline.flag));
    }

    void recordShow(Object shown) throws RemoteException {
        events.add(shown);
        if (showFailure != null) {
            throw showFailure;
        }
    }

    @Test
    public void showInterstitial() {
        var wrapper = new InterstitialWrapper() {
            public void setImmersiveMode(boolean immersive) {
                events.add(immersive);
            }
        };
        wrapper.adapter = new MediationInterstitialAdapter() {
            public void showInterstitialWithContext(WrappedObject wrapped) throws RemoteException {
                recordShow(wrapped.value);
            }

            public void showInterstitial() throws RemoteException {
                recordShow("plain");
            }
        };
        var adapterHolder = new AdapterHolder();
        adapterHolder.wrapper = wrapper;
        var versionInfo = new SdkVersionInfo();
        versionInfo.clientVersion = 5;
        var configHolder = new AdConfigHolder();
        configHolder.versionInfo = versionInfo;
        var holder = new DispatchHolder(0, adapterHolder, null, configHolder);
        for (int i = 0; i < 4; i++) {
            // Even passes set the minimum version to 5, which client version 5 meets, so the
            // context show runs with immersive true; odd passes need 6 and fall back to the plain
            // show.
            setFlags(InterstitialFlags.minVersionForContextShow.key, 5 + i % 2);
            // The last two passes make the adapter throw, and the ShowException must carry that
            // same RemoteException as its cause.
            showFailure = i < 2 ? null : new RemoteException();
            Throwable cause = null;
            try {
                holder.showInterstitial(i % 2 == 0, context, null);
            } catch (ShowException e) {
                cause = e.getCause();
            }
            assertSame(showFailure, cause);
        }
        assertEquals(asList(true, context, false, "plain", true, context, false, "plain"), events);
    }

    /**
     * Mirrors call's error text, in which null details append "null".
     */
    String preloadError(String message) {
        return "PreloadError: " + message + null;
    }

    /**
     * A single fake plays the preloader service and all three ad binders, logging what each call
     * receives.
     */
    class FakePreloader extends AdPreloader
            implements AdPreloader.Service, InterstitialAdBinder, RewardedAdBinder, AppOpenAdBinder {
        String adUnitId;
        PreloadConfig config;

        FakePreloader() {
            service = this;
        }

        public void destroyAll() {
            events.add("all");
        }

        public PreloadConfig getConfiguration(String preloadId) {
            return config;
        }

        public Map<String, PreloadConfig> getConfigurations() {
            return Map.of("p", config);
        }

        public void destroy(String preloadId) {
            events.add(preloadId);
        }

        public boolean isAdAvailable(String preloadId) {
            return true;
        }

        public int getNumAdsAvailable(String preloadId) {
            return 3;
        }

        public FakePreloader pollInterstitialAd(String preloadId) {
            return pollAppOpenAd(preloadId);
        }

        public FakePreloader pollRewardedAd(String preloadId) {
            return pollAppOpenAd(preloadId);
        }

        public FakePreloader pollAppOpenAd(String preloadId) {
            // Only the preload id "ad" yields an ad; any other id polls null.
            return preloadId.equals("ad") ? this : null;
        }

        public void setFullScreenCallback(FullScreenCallbackBridge bridge) {
            events.add(bridge.callback);
        }

        public void start(String preloadId, PreloadConfig config, Object callback) {
            events.addAll(asList(preloadId, config.adUnitId, config.bufferSize, config.request,
                    ((TaggedResultHandler) callback).owner));
        }

        /**
         * The id "x" makes this lookup throw, which the pollAd passes use.
         */
        public String getAdUnitId() throws RemoteException {
            events.add("asked");
            if ("x".equals(adUnitId)) {
                throw new RemoteException();
            }
            return adUnitId;
        }
    }

    @Test
    public void preloading() {
        var messenger = new LoopbackMessenger();
        List<PlatformCall> sent = new ArrayList<>();
        var channel = "plugins.flutter.io/google_mobile_ads";
        // Captures each method call that the manager sends to Dart on the plugin's channel.
        messenger.setMessageHandler(channel,
                (message, reply) -> sent.add(StandardCodec.INSTANCE.decodeMethodCall(message)));
        var manager = new AdInstanceManager(new CallChannel(messenger, channel, StandardCodec.INSTANCE));
        var holder = new DispatchHolder(6, context, manager);
        var preloader = new FakePreloader();
        var builder = new PreloadConfigBuilder("u");
        builder.bufferSize = 2;
        preloader.config = new PreloadConfig(builder);
        var request = new ExtraRequestInfo();
        var wrapper = new AdRequestWrapper() {
            public ExtraRequestInfo asAdRequest() {
                return request;
            }
        };
        var config = map("adUnitId", "u", "bufferSize", 2);
        var unsupported = preloadError("Unsupported className: Foo");
        var noClassName = preloadError("Missing className argument.");
        var noRequired = preloadError("Missing required argument.");
        var noArguments = preloadError("Missing arguments.");
        // An unknown class name fails every method except pollAd, which answers null.
        assertEquals(asList(unsupported, unsupported, null, unsupported, unsupported, unsupported, unsupported,
                unsupported), callAll(holder, "Foo", "p", 1));
        // Without className, each method reports whichever check it fails first.
        assertEquals(asList(noClassName, noRequired, noArguments, noRequired, noClassName, noClassName, noClassName,
                noRequired), callAll(holder, null, "p", 1));
        // With a null preloadId, methods that can run without it answer from the fresh default
        // preloader, and the others report a missing argument.
        assertEquals(asList(null, noRequired, noArguments, map(), null, null, false, noRequired),
                callAll(holder, "RewardedAd", null, 1));
        assertEquals("NI", call(holder, "x"));
        for (int i = 0; i < 3; i++) {
            setPreloader(i, preloader);
            // With the fake in the matching slot, every method reaches it; the log shows
            // destroyAll, destroy, then start with the built config and the holder as the load
            // callback's owner.
            assertEquals(asList(null, config, null, map("p", config), null, null, true, 3),
                    callAll(holder, classNames[i], "p", 1, "v", 4, wrapper));
            assertEquals(asList("all", "p", "p", "v", 4, request, holder), events);
            events.clear();
        }
        for (int i = 0; i < 6; i++) {
            setPreloader(i % 3, preloader);
            preloader.adUnitId = i < 3 ? "u" : i == 3 ? "x" : null;
            // Passes 0 to 2 answer the unit id u; passes 3 to 5 answer an empty id, after a thrown
            // lookup on pass 3 and a null one on passes 4 and 5.
            assertEquals(map("adUnitId", i < 3 ? "u" : ""), call(holder, "pollAd", classNames[i % 3], "ad", i));
            // Each poll registers, under the adId used, a Flutter ad whose class name is the class
            // name without "Ad".
            assertEquals("Flutter" + classNames[i % 3].replace("Ad", ""),
                    manager.ads.get(i).getClass().getSimpleName());
            // Each poll also sends Dart an onAdLoaded event for that adId.
            assertEquals(asList("onAdEvent", map("adId", i, "eventName", "onAdLoaded", "responseInfo", null)),
                    asList(sent.get(i).method, sent.get(i).arguments));
        }
        assertEquals(8, events.size());
    }

    @Test
    public void applyTo() {
        var source = new AdEventSource() {};
        AdEventListener listener = (eventSource, first, second) -> events.addAll(asList(eventSource, first, second));
        // applyTo passes the holder's source and its two values to the listener in that order.
        new DispatchHolder(0, source, "a", "b").applyTo(listener);
        assertEquals(asList(source, "a", "b"), events);
    }
}
