// Stand-in for the media engine's image decoder factory.
package unnamed;

public class DecoderFactories {
    public static final DecoderFactories DEFAULT = new DecoderFactories();
}
