// Stand-in for the mobile-ads SDK's preload configuration.
package unnamed;

public class PreloadConfig {
    public final String adUnitId;
    public final int bufferSize;
    public final ExtraRequestInfo request;

    public PreloadConfig(PreloadConfigBuilder builder) {
        this.adUnitId = builder.adUnitId;
        this.bufferSize = builder.bufferSize;
        this.request = builder.request;
    }
}
