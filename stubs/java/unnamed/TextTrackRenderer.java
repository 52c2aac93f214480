// Stand-in for the media engine's text renderer: it renders nothing.
package unnamed;

import android.os.Looper;

public class TextTrackRenderer implements TrackRenderer {
    public TextTrackRenderer(RendererListener listener, Looper looper) {
    }
}
