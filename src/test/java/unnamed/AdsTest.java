package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    String[] CLS = {"InterstitialAd", "RewardedAd", "AppOpenAd"};
    android.content.Context ctx = RuntimeEnvironment.getApplication();
    List<Object> ev = new ArrayList<>();
    RemoteException fail;

    @After public void reset() {
        PluginDelegate.instance = null;
        FlagRegistry.instance.store = new FlagRegistry.Store();
        DispatchHolder.sCachedInstance = null;
        pre(-1, null);
    }

    void pre(int i, AdPreloader p) {
        CommonUtils.interstitialPreloader = i == 0 ? p : null;
        Guards.rewardedPreloader = i == 1 ? p : null;
        AppOpenAds.appOpenPreloader = i == 2 ? p : null;
    }

    Map<Object, Object> map(Object... kv) {
        var m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    void flags(Object... kv) {
        var m = map(kv);
        FlagRegistry.instance.store = new FlagRegistry.Store() {
            public Object read(Flag f) { return m.getOrDefault(f.key, f.defaultValue); }
        };
    }

    Object call(DispatchHolder h, String m, Object... v) {
        var a = new HashMap<>();
        for (int i = 0; i < v.length; i++) if (v[i] != null) a.put("className preloadId adId adUnitId bufferSize request".split(" ")[i], v[i]);
        var out = new ArrayList<>();
        h.handleMethodCall(new PlatformCall("MobileAds#" + m, a), new CallResult() {
            public void success(Object r) { out.add(r); }
            public void error(String c, String msg, Object d) { out.add(c + ": " + msg + d); }
            public void notImplemented() { out.add("NI"); }
        });
        assertEquals(1, out.size());
        return out.get(0);
    }

    List<Object> all(DispatchHolder h, Object... v) {
        return asList("destroyAllPreloaders", "getPreloadConfiguration", "pollAd", "getPreloadConfigurations", "destroyPreloader",
                "startPreloading", "isPreloadedAdAvailable", "getNumAdsAvailable").stream().map(m -> call(h, m, v)).toList();
    }

    @Test public void queryBannerAd() {
        QueryCallback cb = ev::add;
        var d = new PluginDelegate(ctx, 27);
        d.queryBannerAd(cb);
        assertEquals(asList("Internal Error, query info generator is null."), ev);
        PluginDelegate.instance = (c, r, q) -> ev.addAll(asList(c.value, r.format, q.owner, q.callback, r.request));
        for (var p : asList(d, new PluginDelegate(0, ctx, new ExtraRequestInfo()))) {
            ev.clear();
            p.queryBannerAd(cb);
            assertEquals(asList(ctx, "BANNER", p, cb), ev.subList(0, 4));
            Object[] v = ((RequestParcel) ev.get(4)).values;
            assertEquals(60000, v[22]);
            assertEquals(System.currentTimeMillis(), (Long) v[25], 1000);
        }
        PluginDelegate.instance = (c, r, q) -> { throw new RemoteException(); };
        d.queryBannerAd(cb);
        assertEquals("Internal Error.", ev.get(5));
    }

    @Test public void connectionResult() {
        var sink = new ResultSink();
        var h = new ClientHolder();
        var d = new PluginDelegate(0, sink, h);
        d.onConnectionSuspended(3);
        assertEquals("onConnectionSuspended: 3", sink.error.getMessage());
        var s = new RemoteService() {};
        h.client = (RemoteClient) () -> s;
        d.sendResult();
        assertSame(s, sink.value);
        var dead = new DeadObjectException();
        h.client = (RemoteClient) () -> { throw dead; };
        d.sendResult();
        assertSame(dead, sink.error);
    }

    Registration reg() { return new Registration() { public int hashCode() { return 7; } }; }

    @Test public void register() {
        var cr = new CallbackRegistry();
        var d = new PluginDelegate(0, new CallbackRelay(0, null, null) {
            public void accept(Registration r) { ev.add(r); }
        }, new RegistryHolder() {{ registry = cr; }});
        Registration a = reg(), b = reg();
        d.register(a);
        d.register(b);
        assertEquals(map(7, b), cr.callbacks);
        assertEquals(asList(a, b), ev);
    }

    Object creator(LiteSdkInfoBinder b, AdapterCreator f) {
        var h = new DispatchHolder(ctx, b);
        h.setAdapterCreatorOnce(f);
        h.setAdapterCreatorOnce(new AdapterCreator());
        return ((AtomicReference) h.third).get();
    }

    @Test public void liteSdkInfo() {
        assertSame(DispatchHolder.getOrCreateSdkInfo(ctx), DispatchHolder.getOrCreateSdkInfo(null));
        AdapterCreator f = new AdapterCreator(), c = new AdapterCreator();
        LiteSdkInfoBinder lite = () -> c;
        assertSame(f, creator(lite, f));
        flags(AdsFlags.useLiteSdkAdapterCreator.key, true);
        assertSame(c, creator(lite, f));
        assertSame(f, creator(() -> { throw new RemoteException(); }, f));
    }

    @Test public void htmlVideoLoad() {
        var l = new VideoWebViewLoader() {{ owner = new Owner(); }};
        var s = l.owner.omidSession = new OmidSession() {};
        var f = new LoadFuture();
        new DispatchHolder(0, l, (AdWebView) () -> x -> ev.add(f.done ? null : x), f).onHtmlVideoLoadError("d", -2, "u", true);
        assertEquals(asList(true, s), asList(f.done, ev.get(0)));
        new DispatchHolder(0, l, null, f).onHtmlVideoLoadError("d", -2, "u", false);
        assertEquals(asList("Html video Web View failed to load. Error code: -2, Description: d, Failing URL: u", 1),
                asList(f.error.getMessage(), ((AdLoadException) f.error).errorCode));
    }

    @Test public void engineFailure() {
        var eh = new JavascriptEngineHolder();
        eh.tracker = t -> ev.add(t.error);
        var h = new DispatchHolder(0, (JavascriptEngine) () -> ev.add("destroyable"), new TraceBuilder(), eh);
        h.onEngineFailure();
        assertEquals(1, eh.engineState);
        flags(EngineFlags.reportEngineFailures.key, true);
        h.onEngineFailure();
        eh.tracker = null;
        h.onEngineFailure();
        assertEquals(asList("destroyable", "destroyable", "Failed loading new engine", "destroyable"), ev);
    }

    @Test public void experimentIds() {
        var h = new DispatchHolder(5);
        ((List) h.second).addAll(asList(new StringFlag("a", "111", 0), new StringFlag("b", "", 0)));
        ((List) h.third).add(new StringFlag("t", "444", 0));
        flags("gad:dynamite_module:experiment_id", "222", ExperimentIdFlags.bannerExperimentId.key, "333",
                ResourceHelpers.extraExperimentId.key, "444");
        assertEquals(asList("111", "222", "333"), h.getExperimentIds());
        assertEquals(asList("111", "222", "333", "444", "444"), h.getAllFlagKeys());
    }

    @Test public void signalPipeline() {
        var m = new ApplicationModule() {{ application = ctx; }};
        var col = new SignalCollector() {};
        var h = new DispatchHolder(0, (LazyProvider) () -> ev.add(1) ? null : 0, m, (LazyProvider) () -> col);
        var p = (SignalPipeline) h.get();
        assertNotSame(p, h.get());
        assertEquals(asList(2, ctx, AdExecutors.background, col, false), asList(ev.size(), p.application, p.executor, p.collector, p.flag));
    }

    void show(Object o) throws RemoteException { if (ev.add(o) && fail != null) throw fail; }

    @Test public void showInterstitial() {
        var w = new InterstitialWrapper() { public void setImmersiveMode(boolean i) { ev.add(i); } };
        w.adapter = new MediationInterstitialAdapter() {
            public void showInterstitialWithContext(WrappedObject c) throws RemoteException { show(c.value); }
            public void showInterstitial() throws RemoteException { show("plain"); }
        };
        var h = new DispatchHolder(0, new AdapterHolder() {{ wrapper = w; }}, null,
                new AdConfigHolder() {{ versionInfo = new SdkVersionInfo() {{ clientVersion = 5; }}; }});
        for (int i = 0; i < 4; i++) {
            flags(InterstitialFlags.minVersionForContextShow.key, 5 + i % 2);
            fail = i < 2 ? null : new RemoteException();
            Throwable e = null;
            try { h.showInterstitial(i % 2 == 0, ctx, null); } catch (ShowException x) { e = x.getCause(); }
            assertSame(fail, e);
        }
        assertEquals(asList(true, ctx, false, "plain", true, ctx, false, "plain"), ev);
    }

    String err(String m) { return "PreloadError: " + m + null; }

    class Fake extends AdPreloader implements AdPreloader.Service, InterstitialAdBinder, RewardedAdBinder, AppOpenAdBinder {
        String unit;
        PreloadConfig cfg;
        { service = this; }
        public void destroyAll() { ev.add("all"); }
        public PreloadConfig getConfiguration(String id) { return cfg; }
        public Map<String, PreloadConfig> getConfigurations() { return Map.of("p", cfg); }
        public void destroy(String id) { ev.add(id); }
        public boolean isAdAvailable(String id) { return true; }
        public int getNumAdsAvailable(String id) { return 3; }
        public Fake pollInterstitialAd(String id) { return pollAppOpenAd(id); }
        public Fake pollRewardedAd(String id) { return pollAppOpenAd(id); }
        public Fake pollAppOpenAd(String id) { return id.equals("ad") ? this : null; }
        public void setFullScreenCallback(FullScreenCallbackBridge c) { ev.add(c.callback); }
        public void start(String id, PreloadConfig c, Object cb) {
            ev.addAll(asList(id, c.adUnitId, c.bufferSize, c.request, ((TaggedResultHandler) cb).owner));
        }
        public String getAdUnitId() throws RemoteException {
            if (ev.add("asked") && "x".equals(unit)) throw new RemoteException();
            return unit;
        }
    }

    @Test public void preloading() {
        var msg = new LoopbackMessenger();
        List<PlatformCall> sent = new ArrayList<>();
        var ch = "plugins.flutter.io/google_mobile_ads";
        msg.setMessageHandler(ch, (buf, r) -> sent.add(StandardCodec.INSTANCE.decodeMethodCall(buf)));
        var m = new AdInstanceManager(new CallChannel(msg, ch, StandardCodec.INSTANCE));
        var h = new DispatchHolder(6, ctx, m);
        var p = new Fake();
        p.cfg = new PreloadConfig(new PreloadConfigBuilder("u") {{ bufferSize = 2; }});
        var req = new ExtraRequestInfo();
        var w = new AdRequestWrapper() { public ExtraRequestInfo asAdRequest() { return req; } };
        var pm = map("adUnitId", "u", "bufferSize", 2);
        String u = err("Unsupported className: Foo"), mc = err("Missing className argument."),
                mr = err("Missing required argument."), ma = err("Missing arguments.");
        assertEquals(asList(u, u, null, u, u, u, u, u), all(h, "Foo", "p", 1));
        assertEquals(asList(mc, mr, ma, mr, mc, mc, mc, mr), all(h, null, "p", 1));
        assertEquals(asList(null, mr, ma, map(), null, null, false, mr), all(h, "RewardedAd", null, 1));
        assertEquals("NI", call(h, "x"));
        for (int i = 0; i < 3; i++) {
            assertEquals(asList(null, null, null, map(), null, null, false, 0), all(h, CLS[i], "p", 1));
            pre(i, p);
            assertEquals(asList(null, pm, null, map("p", pm), null, null, true, 3), all(h, CLS[i], "p", 1, "v", 4, w));
            assertEquals(asList("all", "p", "p", "v", 4, req, h), ev);
            ev.clear();
        }
        for (int i = 0; i < 6; i++) {
            pre(i % 3, p);
            p.unit = i < 3 ? "u" : i == 3 ? "x" : null;
            assertEquals(map("adUnitId", i < 3 ? "u" : ""), call(h, "pollAd", CLS[i % 3], "ad", i));
            assertEquals("Flutter" + CLS[i % 3].replace("Ad", ""), m.ads.get(i).getClass().getSimpleName());
            assertEquals(asList("onAdEvent", map("adId", i, "eventName", "onAdLoaded", "responseInfo", null)),
                    asList(sent.get(i).method, sent.get(i).arguments));
        }
        assertEquals(8, ev.size());
    }

    @Test public void applyTo() {
        var s = new AdEventSource() {};
        new DispatchHolder(0, s, "a", "b").applyTo((AdEventListener) (x, a, c) -> ev.addAll(asList(x, a, c)));
        assertEquals(asList(s, "a", "b"), ev);
    }
}
