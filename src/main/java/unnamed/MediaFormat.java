/*
 * Immutable media format whose constructor copies each builder field once, so later builder
 * changes don't reach it. The initialization-data list object itself is shared with the builder,
 * however.
 */
package unnamed;

import java.util.List;

public final class MediaFormat {
    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String language;
    public final int selectionFlags;
    public final int accessibilityChannel;
    public final List initializationData;

    public MediaFormat(MediaFormatBuilder builder) {
        this.id = builder.id;
        this.containerMimeType = builder.containerMimeType;
        this.sampleMimeType = builder.sampleMimeType;
        this.language = builder.language;
        this.selectionFlags = builder.selectionFlags;
        this.accessibilityChannel = builder.accessibilityChannel;
        this.initializationData = builder.initializationData;
    }
}
