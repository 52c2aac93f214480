// Stand-in for the media engine's audio capabilities lookup: it queries no device.
package unnamed;

import android.content.Context;

public class CapabilitiesProvider {
    public CapabilitiesProvider(Context context, int kind) {
    }
}
