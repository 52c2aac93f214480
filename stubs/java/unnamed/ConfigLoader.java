// Stand-in for the mobile-ads SDK's configuration loader.
package unnamed;

public interface ConfigLoader {
}
