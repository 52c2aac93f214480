/*
 * A content provider that serves no data. When it is created, it reads its own manifest meta-data
 * and passes it to the shared DispatchHolder to find initializers. Query and getType return null,
 * and insert returns null; delete and update return 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

// Declared in the manifest, so it starts with the process: runs the initializers its meta-data names.
public final class StartupProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            // GET_META_DATA is needed; without it, the returned provider info has no metaData
            // bundle.
            DispatchHolder.getInstance(context).discoverInitializers(context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, StartupProvider.class), PackageManager.GET_META_DATA)
                    .metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // The provider looks itself up, so this is rethrown unchecked, since onCreate cannot
            // declare the checked exception.
            throw new StartupFailure(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
