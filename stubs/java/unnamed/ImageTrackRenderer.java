// Stand-in for the media engine's image renderer: it renders nothing.
package unnamed;

public class ImageTrackRenderer implements TrackRenderer {
    public ImageTrackRenderer(DecoderFactories decoderFactories) {
    }
}
