/*
 * Base of the sync records, holding the type code that the subclass constructors may set, plus
 * ids, timestamps and state flags.
 */
package sync.record;

public abstract class SyncRecord {

	public int type;
	public long localId;
	public long updatedTime;
	public long createdTime;
	public boolean isDeleted;
	public boolean isSent;

}
