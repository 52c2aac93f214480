// Stand-in for the mobile-ads SDK's signal pipeline.
package unnamed;

import android.app.Application;

public class SignalPipeline {
    public final Application application;
    public final ListeningExecutor executor;
    public final SignalCollector collector;
    public final boolean flag;

    public SignalPipeline(Application application, ListeningExecutor executor, SignalCollector collector, boolean flag) {
        this.application = application;
        this.executor = executor;
        this.collector = collector;
        this.flag = flag;
    }
}
