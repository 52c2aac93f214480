// Stand-in for the mobile-ads SDK's start-up configuration task; the work it stands for belongs to the SDK.
package unnamed;

import java.util.concurrent.Callable;

public class TaggedCallable implements Callable<Object> {
    public TaggedCallable(int kind, Object first, Object second) {
    }

    @Override
    public Object call() {
        return null;
    }
}
