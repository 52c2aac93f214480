// Stand-in for the mobile-ads SDK's trace reporter.
package unnamed;

public interface TraceReporter {
    void report(TraceBuilder trace);
}
