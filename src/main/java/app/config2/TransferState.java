/*
 * Plain counters and flags for a transfer; nothing in this class enforces the retry limit.
 */
package app.config2;

public final class TransferState {
    public long startTime;
    public int chunkCount;
    public int chunkIndex;
    public boolean completed;
    public int retries;
    public int maxRetries;
}
