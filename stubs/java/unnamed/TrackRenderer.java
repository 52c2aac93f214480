// Stand-in for the media engine's renderer type, which is not part of this build.
package unnamed;

public interface TrackRenderer {
}
