// Stand-in for the media engine's audio output: it keeps its builder and plays nothing.
package unnamed;

public class AudioOutputSink {
    public final AudioSinkBuilder builder;

    public AudioOutputSink(AudioSinkBuilder builder) {
        this.builder = builder;
    }
}
