// Stand-in for the media engine's audio sink builder: it holds the parts its caller sets.
package unnamed;

import android.content.Context;

public class AudioSinkBuilder {
    public boolean built;
    public Object processorChain;
    public CapabilitiesProvider capabilitiesProvider;

    public AudioSinkBuilder(Context context, int kind) {
    }
}
