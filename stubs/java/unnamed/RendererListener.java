// Stand-in for the media engine's renderer event listener, which is not part of this build.
package unnamed;

public interface RendererListener {
}
