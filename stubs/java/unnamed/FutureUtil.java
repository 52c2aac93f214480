// Stand-in for the mobile-ads SDK's future helpers.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class FutureUtil {
    public static Future<Object> submitAsync(Callable<Object> task, Executor executor) {
        FutureTask<Object> future = new FutureTask<>(task);
        executor.execute(future);
        return future;
    }
}
