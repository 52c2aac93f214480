// Stand-in for androidx.work's Room database: a small SQLite database with only the Preference
// table. A null name keeps it in memory.
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;

import unnamed.RoomQuery;

public class WorkDatabase_Impl {
    private final SQLiteDatabase database;

    public WorkDatabase_Impl(Context context, String name) {
        this.database = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
            }

            // Empty, so a higher version number leaves an existing file's tables unchanged, unlike
            // Room, which runs migrations.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    // There are no coroutine transactions here, so there is nothing to check.
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(RoomQuery query, CancellationSignal signal) {
        return this.database.rawQuery(query.sql, query.args, signal);
    }

    public SQLiteStatement compileStatement(String sql) {
        return this.database.compileStatement(sql);
    }

    public void beginTransaction() {
        this.database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public void endTransaction() {
        this.database.endTransaction();
    }
}
