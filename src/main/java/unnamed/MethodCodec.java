package unnamed;

import java.nio.ByteBuffer;

public interface MethodCodec {
    PlatformCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeMethodCall(PlatformCall methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    /**
     * JsonCodec keeps null details as a JSON null slot.
     */
    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    // An error with a stack trace: the code is "error" and the details are null.
    ByteBuffer encodeErrorEnvelope(String message, String stacktrace);
}
