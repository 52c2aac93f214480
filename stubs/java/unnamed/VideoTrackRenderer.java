// Stand-in for the media engine's video renderer: it renders nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VideoTrackRenderer implements TrackRenderer {
    public VideoTrackRenderer(Context context, CodecFactory codecFactory, Handler handler, RendererListener listener) {
    }
}
