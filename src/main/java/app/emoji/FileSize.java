/*
 * Mutable holder that wraps a single long length.
 */
package app.emoji;

public final class FileSize {
    public long length;
}
