/*
 * Writes one key and optional long value into the work database's Preference table, compiling a
 * fresh statement per insert and closing it afterwards.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase_Impl;

// Inserts Preference rows; the conflict rule is 1 to replace the row or 3 to abort.
public final class InsertAdapter {
    private final WorkDatabase_Impl database;
    private final int onConflict;

    public InsertAdapter(WorkDatabase_Impl database, int onConflict) {
        this.database = database;
        this.onConflict = onConflict;
    }

    public void insert(PreferenceEntry entry) {
        // Any conflict value other than 1 gives ABORT, so 3 and every other number behave alike.
        SQLiteStatement statement = this.database.compileStatement("INSERT OR " + (this.onConflict == 1 ? "REPLACE" : "ABORT")
                + " INTO `Preference` (`key`,`long_value`) VALUES (?,?)");
        try {
            statement.bindString(1, entry.key);
            // bindLong takes a primitive, so a null value must be bound as SQL NULL instead of
            // unboxed.
            if (entry.value == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, entry.value);
            }
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
