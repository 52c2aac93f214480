/*
 * Holds the fonts read from one font-family resource, in the order they appear; each entry keeps
 * its font file's resource id, weight and italic flag.
 */
package unnamed;

import java.util.ArrayList;

public final class FontFamilyEntry {
    public final ArrayList<Font> fonts = new ArrayList<>();

    public static final class Font {
        public final int resourceId;
        public final int weight;
        public final boolean italic;

        public Font(int resourceId, int weight, boolean italic) {
            this.resourceId = resourceId;
            this.weight = weight;
            this.italic = italic;
        }
    }
}
