/*
 * A cache source that also supplies a cache directory as a File.
 */
package unnamed;

import java.io.File;

public interface CacheDirectorySupplier extends CacheSource {
    File volleyCacheDir();
}
