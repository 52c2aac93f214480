/*
 * Holds an SQL string with a fixed array of string arguments that are bound by position; release
 * sets every bound argument back to null but keeps the array's size.
 */
package unnamed;

import java.util.Arrays;

public final class RoomQuery {
    public final String sql;
    public final String[] args;

    private RoomQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static RoomQuery acquire(String sql, int argCount) {
        return new RoomQuery(sql, argCount);
    }

    // Indexes start at 1, as in SQL.
    public void bindString(String value, int index) {
        // An index of 0, or one above argCount, throws ArrayIndexOutOfBoundsException.
        this.args[index - 1] = value;
    }

    public void release() {
        Arrays.fill(this.args, null);
    }
}
