package unnamed;

public final class EmptyIterator {
}
