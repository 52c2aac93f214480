package unnamed;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

// The speed and pitch stage; its owner sets the initial values.
public final class SonicStage implements AudioStage {
    /**
     * Until the owner assigns them, speed and pitch read 0.0f, Java's field default.
     */
    public float speed;
    public float pitch;
    public AudioFormatSpec pendingInputFormat;
    public AudioFormatSpec pendingOutputFormat;
    public AudioFormatSpec inputFormat;
    public AudioFormatSpec outputFormat;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    public int pendingOutputSampleRate;
}
