/*
 * Sync record that adds a group id; it sets no type, so type stays at its default of 0.
 */
package sync.record;

public final class ContactSyncRecord extends SyncRecord {

	public long groupId;
}
