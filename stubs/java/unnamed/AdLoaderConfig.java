// Stand-in for the mobile-ads SDK's ad loader configuration.
package unnamed;

public interface AdLoaderConfig {
}
