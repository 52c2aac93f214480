package unnamed;

public final class Nulls extends NullChecks {
}
