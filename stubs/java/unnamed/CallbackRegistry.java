// Stand-in for the mobile-ads SDK's callback registry.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    public final Map<Integer, Object> callbacks = new HashMap<>();
}
