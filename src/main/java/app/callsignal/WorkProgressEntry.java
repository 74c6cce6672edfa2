/*
 * Holds a work spec id together with its progress Data, and rejects a null for either at
 * construction.
 */
package app.callsignal;

import androidx.work.Data;

import kotlin.jvm.internal.Intrinsics;

public final class WorkProgressEntry {

	public final Data progress;
	public final String workSpecId;

	public WorkProgressEntry(String str, Data progressData) {
		Intrinsics.checkNotNullParameter(str, "workSpecId");
		Intrinsics.checkNotNullParameter(progressData, "progress");
		this.workSpecId = str;
		this.progress = progressData;
	}
}
