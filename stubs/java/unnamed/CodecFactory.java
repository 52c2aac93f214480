// Stand-in for the media engine's codec factory: it makes no codecs.
package unnamed;

import android.content.Context;

public class CodecFactory {
    public CodecFactory(Context context, int kind) {
    }
}
