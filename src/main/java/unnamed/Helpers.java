package unnamed;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.fonts.FontStyle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Helpers {
    // Adds the flag's value, read through the flag store, when it is not empty.
    public static void addIfSet(List list, Flag flag) {
        // The stored value is cast to String. TextUtils.isEmpty skips both null and "".
        String value = (String) FlagRegistry.instance.store.read(flag);
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    /**
     * Reads a font-family resource: each font child gives its file resource, weight (400 when
     * absent) and whether it is italic. A family served by a font provider is downloadable, which
     * needs a provider service that this build does not have, so it yields no fonts. Returns null
     * when the first tag is not a font family.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        // Skips whatever comes before the first start tag, such as whitespace text. It stops early
        // only at the document end.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        // An empty document gets here at END_DOCUMENT.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!"font-family".equals(parser.getName())) {
            return null;
        }
        FontFamilyEntry family = new FontFamilyEntry();
        // Any attribute named fontProviderAuthority marks a downloadable family, and its font
        // children are not read.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("fontProviderAuthority".equals(parser.getAttributeName(i))) {
                return family;
            }
        }
        // Collects every font start tag until the document ends, however deeply it is nested.
        // Other tags are ignored.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                // A font tag without a font attribute is still added, with resource id 0.
                int resourceId = 0;
                int weight = FontStyle.FONT_WEIGHT_NORMAL;
                boolean italic = false;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("font".equals(name)) {
                        resourceId = parser.getAttributeResourceValue(i, 0);
                    } else if ("fontWeight".equals(name)) {
                        weight = parser.getAttributeIntValue(i, FontStyle.FONT_WEIGHT_NORMAL);
                    } else if ("fontStyle".equals(name)) {
                        // Any fontStyle value other than the italic slant counts as upright,
                        // unknown numbers included.
                        italic = parser.getAttributeIntValue(i, FontStyle.FONT_SLANT_UPRIGHT)
                                == FontStyle.FONT_SLANT_ITALIC;
                    }
                }
                family.fonts.add(new FontFamilyEntry.Font(resourceId, weight, italic));
            }
        }
        return family;
    }
}
