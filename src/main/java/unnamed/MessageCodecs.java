package unnamed;

public final class MessageCodecs {
    public static final MessageCodec standard = StandardCodec.INSTANCE;
}
