/*
 * Mutable holder for a keyed byte array with its size and timestamp.
 */
package app.emoji;

public final class DataChunk {
    public long timestamp;
    public String key;
    public byte[] data;
    public int size;

    public DataChunk() {
    }
}
