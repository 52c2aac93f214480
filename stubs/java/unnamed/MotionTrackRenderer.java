// Stand-in for the media engine's camera-motion renderer: it renders nothing.
package unnamed;

public class MotionTrackRenderer implements TrackRenderer {
}
