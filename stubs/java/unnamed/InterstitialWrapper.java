// Stand-in for the mobile-ads SDK's mediation interstitial wrapper.
package unnamed;

public class InterstitialWrapper {
    public MediationInterstitialAdapter adapter;

    public void setImmersiveMode(boolean immersive) {
    }
}
