/*
 * Deletes WorkProgress rows through a reusable Room statement whose SQL depends on variant.
 */
package app.callsignal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteQuery extends SharedSQLiteStatement {

	public final int variant;

	public WorkProgressDeleteQuery(RoomDatabase roomDb, int i) {
		super(roomDb);
		this.variant = i;
	}

	public final String createQuery() {
		// Variant 0 binds one work_spec_id; any other variant deletes every row in the table.
		switch(this.variant) {
			case 0:
				return "DELETE from WorkProgress where work_spec_id=?";
			default:
				return "DELETE FROM WorkProgress";
		}
	}
}
