// Stand-in for the mobile-ads SDK's JavaScript engine holder.
package unnamed;

public class JavascriptEngineHolder {
    public final Object lock = new Object();
    public int engineState;
    public TraceReporter reporter;
}
