// Stand-in for the mobile-ads SDK's interstitial flags.
package unnamed;

public class InterstitialFlags {
    public static final Flag minVersionForContextShow = new Flag("gad:min_version_for_context_show", 0, 1);
}
