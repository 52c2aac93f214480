// Stand-in for the mobile-ads SDK's serving configuration.
package unnamed;

public class ServingConfig {
    public ClockSource clock;
}
