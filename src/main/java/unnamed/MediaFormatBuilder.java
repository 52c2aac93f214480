/*
 * Mutable fields for a MediaFormat, set directly or through the chaining setters; unset strings
 * stay null and unset ints stay zero.
 */
package unnamed;

import java.util.List;

public final class MediaFormatBuilder {
    public String id;
    public String containerMimeType;
    public String sampleMimeType;
    public String language;
    public int selectionFlags;
    public int accessibilityChannel;
    public List initializationData;

    public MediaFormatBuilder setContainerMimeType(String containerMimeType) {
        this.containerMimeType = containerMimeType;
        return this;
    }

    public MediaFormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }
}
