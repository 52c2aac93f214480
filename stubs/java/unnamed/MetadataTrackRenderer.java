// Stand-in for the media engine's metadata renderer: it renders nothing.
package unnamed;

import android.os.Looper;

public class MetadataTrackRenderer implements TrackRenderer {
    public MetadataTrackRenderer(RendererListener listener, Looper looper) {
    }
}
