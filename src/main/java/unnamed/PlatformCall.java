package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class PlatformCall {
    public final String method;
    public final Object arguments;

    public PlatformCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Reads one argument from a Map (standard codec) or a JSONObject (JSON codec); null arguments
     * give null and any other kind of arguments throws ClassCastException.
     */
    public Object argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        if (this.arguments instanceof Map) {
            return ((Map) this.arguments).get(key);
        }
        // An explicit JSON null comes back as JSONObject.NULL rather than null.
        return ((JSONObject) this.arguments).opt(key);
    }
}
