// Stand-in for the mobile-ads SDK's preload configuration builder.
package unnamed;

public class PreloadConfigBuilder {
    public final String adUnitId;
    public int bufferSize;
    public ExtraRequestInfo request;

    public PreloadConfigBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
