/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook (see net.sqlcipher.Cursor).
 */
package net.sqlcipher.database;

/**
 * Called around the moment a database's key is applied: preKey before, postKey after.
 */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
