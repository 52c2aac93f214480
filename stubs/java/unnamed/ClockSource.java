// Stand-in for the mobile-ads SDK's clock.
package unnamed;

public interface ClockSource {
}
