/*
 * Sync record for a call, marked with type 3 and carrying the call duration.
 */
package sync.record;

public final class CallSyncRecord extends SyncRecord {

	public long callDuration;

	public CallSyncRecord() {
		this.type = 3;
	}
}
