/*
 * Identifies one generation of a work spec; two ids are equal only when both the workSpecId and
 * the generation match, so the class can serve as a map key.
 */
package app.callsignal;

import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

public final class WorkGenerationalId {

	public final int generation;
	public final String workSpecId;

	public WorkGenerationalId(String str, int i) {
		Intrinsics.checkNotNullParameter(str, "workSpecId");
		this.workSpecId = str;
		this.generation = i;
	}

	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(!(other instanceof WorkGenerationalId)) {
			return false;
		}
		WorkGenerationalId workGenerationalId = (WorkGenerationalId) other;
		if(!Intrinsics.areEqual(this.workSpecId, workGenerationalId.workSpecId)) {
			return false;
		}
		if(this.generation != workGenerationalId.generation) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		// Ids with the same workSpecId and generations 0 and 1 hash exactly 1 apart.
		return (this.workSpecId.hashCode() * 31) + this.generation;
	}

	public final String toString() {
		return StringUtils.appendWithClose(new StringBuilder("WorkGenerationalId(workSpecId=").append(this.workSpecId).append(", generation="), this.generation, ')');
	}
}
