package unnamed;

import java.util.List;

// Kind 8 wraps a playlist parser with the stream keys that filter what it parses.
public final class FilteringParser implements PlaylistParser {
    public final int kind;
    public final PlaylistParser parser;
    /**
     * Kept as given and untyped; no copy is made.
     */
    public final List streamKeys;

    public FilteringParser(int kind, PlaylistParser parser, List streamKeys) {
        this.kind = kind;
        this.parser = parser;
        this.streamKeys = streamKeys;
    }
}
