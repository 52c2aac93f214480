package unnamed;

import java.util.Objects;

public class NullChecks {
    public static Object requireNonNull(Object value) {
        return Objects.requireNonNull(value);
    }
}
