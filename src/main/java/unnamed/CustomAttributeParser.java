package unnamed;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributeParser {
    // Stores the custom attribute or method under its name, with its value (null for a method).
    public static void parse(Context context, XmlPullParser parser, HashMap<String, String> attributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            // Any attribute other than these two becomes the value; with several, the last one
            // read wins.
            if ("attributeName".equals(attribute) || "methodName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        // A tag with neither attributeName nor methodName stores its value under a null key.
        attributes.put(name, value);
    }
}
