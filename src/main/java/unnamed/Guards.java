package unnamed;

public final class Guards extends Checks {
    // The SDK's rewarded-ad preloader; null while the SDK is not running.
    static AdPreloader rewardedPreloader;

    public static AdPreloader getRewardedPreloader() {
        return rewardedPreloader;
    }
}
