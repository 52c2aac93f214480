// Stand-in for the mobile-ads SDK's experiment-id flags; all are unset.
package unnamed;

public class ExperimentIdFlags {
    public static final StringFlag sdkCoreExperimentId = new StringFlag("gad:sdkCore:experiment_id", "", 1);
    public static final StringFlag bannerExperimentId = new StringFlag("gad:banner:experiment_id", "", 1);
    public static final StringFlag interstitialExperimentId = new StringFlag("gad:interstitial:experiment_id", "", 1);
    public static final StringFlag rewardedExperimentId = new StringFlag("gad:rewarded:experiment_id", "", 1);
    public static final StringFlag nativeExperimentId = new StringFlag("gad:native:experiment_id", "", 1);
    public static final StringFlag appOpenExperimentId = new StringFlag("gad:appOpen:experiment_id", "", 1);
    public static final StringFlag mediationExperimentId = new StringFlag("gad:mediation:experiment_id", "", 1);
    public static final StringFlag gmsgExperimentId = new StringFlag("gad:gmsg:experiment_id", "", 1);
    public static final StringFlag webViewExperimentId = new StringFlag("gad:webView:experiment_id", "", 1);
    public static final StringFlag videoExperimentId = new StringFlag("gad:video:experiment_id", "", 1);
    public static final StringFlag omidExperimentId = new StringFlag("gad:omid:experiment_id", "", 1);
    public static final StringFlag signalsExperimentId = new StringFlag("gad:signals:experiment_id", "", 1);
    public static final StringFlag queryInfoExperimentId = new StringFlag("gad:queryInfo:experiment_id", "", 1);
    public static final StringFlag preloadExperimentId = new StringFlag("gad:preload:experiment_id", "", 1);
    public static final StringFlag offlineExperimentId = new StringFlag("gad:offline:experiment_id", "", 1);
    public static final StringFlag cacheExperimentId = new StringFlag("gad:cache:experiment_id", "", 1);
    public static final StringFlag networkExperimentId = new StringFlag("gad:network:experiment_id", "", 1);
    public static final StringFlag renderingExperimentId = new StringFlag("gad:rendering:experiment_id", "", 1);
    public static final StringFlag adapterExperimentId = new StringFlag("gad:adapter:experiment_id", "", 1);
    public static final StringFlag consentExperimentId = new StringFlag("gad:consent:experiment_id", "", 1);
    public static final StringFlag loggingExperimentId = new StringFlag("gad:logging:experiment_id", "", 1);
}
