// Stand-in for the mobile-ads SDK's query-info generator loader. No remote generator exists in this build, so load finds none.
package unnamed;

import android.content.Context;

public class GeneratorLoader {
    public GeneratorLoader(Object clientFactory, Context context, AdapterCreator creator) {
    }

    public Object load(Context context, boolean flag) {
        return null;
    }
}
