/*
 * Sync record marked with type 2 that adds a file name, a size and a duration.
 */
package sync.record;

public final class ChatSyncRecord extends SyncRecord {

	public String fileName;
	public long size;
	public long duration;

	public ChatSyncRecord() {
		this.type = 2;
	}
}
