package unnamed;

public final class Guards extends Checks {
    // The SDK's rewarded-ad preloader, there from the start.
    static AdPreloader rewardedPreloader = new AdPreloader();

    /**
     * Returns whatever rewardedPreloader holds now. The field is not final, so code in this
     * package can replace it.
     */
    public static AdPreloader getRewardedPreloader() {
        return rewardedPreloader;
    }
}
