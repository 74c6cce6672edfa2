/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher). The
 * real library opens encrypted databases through a native library that cannot load on the JVM
 * that runs this build; this stand-in hands every call on to Android's own SQLite, unencrypted.
 */
package net.sqlcipher;

/**
 * A cursor over a database opened through net.sqlcipher.database.SQLiteDatabase.
 */
public interface Cursor extends android.database.Cursor {
}
