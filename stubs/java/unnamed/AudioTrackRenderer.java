// Stand-in for the media engine's audio renderer: it keeps its sink and renders nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;

public class AudioTrackRenderer implements TrackRenderer {
    public final AudioOutputSink sink;

    public AudioTrackRenderer(Context context, CodecFactory codecFactory, Handler handler, RendererListener listener,
            AudioOutputSink sink) {
        this.sink = sink;
    }
}
