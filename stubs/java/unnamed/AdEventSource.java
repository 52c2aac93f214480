// Stand-in for the mobile-ads SDK's ad event source.
package unnamed;

public interface AdEventSource {
}
