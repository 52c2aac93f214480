package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TypefaceLoader {
    /**
     * Holds at most 16 typefaces and evicts the least recently used beyond that.
     */
    public static final TypefaceCache cache = new TypefaceCache(16);
    public static final TypefaceLoader impl = new TypefaceLoader();

    public static String cacheKey(Resources resources, int resId, String path, int cookie, int style) {
        // For example, package "app", path "f.ttf", cookie 0, resId 5 and style 1 give
        // "app-f.ttf-0-5-1".
        return resources.getResourcePackageName(resId) + "-" + path + "-" + cookie + "-" + resId + "-" + style;
    }

    /**
     * Copies the font resource to a temporary file and loads it from there; null when it can't be
     * read or loaded. The style is not used for a single file.
     */
    public Typeface createFromFontFile(Context context, Resources resources, int resId, String path, int style) {
        File file = null;
        try {
            // Typeface.createFromFile needs a real file, so the resource is copied into the cache
            // directory first.
            file = File.createTempFile(".font", null, context.getCacheDir());
            try (InputStream in = resources.openRawResource(resId); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            // Read and load failures return null and are not rethrown.
            return null;
        } finally {
            if (file != null) {
                // Runs on every path, after the typeface has already been created from the file.
                file.delete();
            }
        }
    }

    /**
     * Loads the family's font that best matches the style (closest weight, then italic), caches
     * it and posts it to the callback; fails through the callback when none loads.
     */
    public static Typeface createFromFontFamily(Context context, FontFamilyEntry family, Resources resources, int resId,
            String path, int cookie, int style, FontCallback callback) {
        // BOLD maps to weight 700; anything else maps to 400.
        int weight = (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFamilyEntry.Font best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFamilyEntry.Font font : family.fonts) {
            // Weight distance counts double, so italic only breaks ties. For 700 italic, 700
            // upright scores 1 and 400 italic scores 600.
            int score = Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
            // A strict < keeps the earlier font on equal scores.
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        // An empty family leaves best null and goes to the failure path.
        Typeface typeface = best == null ? null : impl.createFromFontFile(context, resources, best.resourceId, path, style);
        if (typeface != null) {
            // The key uses the requested resId and style, not the chosen font's.
            cache.put(cacheKey(resources, resId, path, cookie, style), typeface);
            // The callback runs on the main thread, but the typeface is also returned at once.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(11, callback, typeface));
        } else {
            callback.fail();
        }
        return typeface;
    }
}
