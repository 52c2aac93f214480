// Stand-in for the mobile-ads SDK's signal collector.
package unnamed;

public interface SignalCollector {
}
