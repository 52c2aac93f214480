// Stand-in for the mobile-ads SDK's JavaScript engine flags; reporting is off.
package unnamed;

public class EngineFlags {
    public static final Flag reportEngineFailures = new Flag("gad:report_engine_failures", Boolean.FALSE, 1);
}
