/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteQueryBuilder (see SQLiteDatabase): builds
 * the query with Android's SQLiteQueryBuilder and runs it on the Android database behind it.
 */
package net.sqlcipher.database;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String tables) {
        builder.setTables(tables);
    }

    public net.sqlcipher.Cursor query(SQLiteDatabase db, String[] projection, String selection, String[] selectionArgs,
                                      String groupBy, String having, String sortOrder) {
        return SQLiteDatabase.wrap(builder.query(db.unwrap(), projection, selection, selectionArgs, groupBy, having, sortOrder));
    }
}
