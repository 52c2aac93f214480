// Stand-in for the mobile-ads SDK's ad configuration holder.
package unnamed;

public class AdConfigHolder {
    public Object versionInfo;
}
