// Stand-in for the mobile-ads SDK's signal source.
package unnamed;

public interface SignalSource {
}
