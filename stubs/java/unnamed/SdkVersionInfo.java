// Stand-in for the mobile-ads SDK's version information.
package unnamed;

public class SdkVersionInfo {
    public int clientVersion;
}
