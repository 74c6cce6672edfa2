/*
 * Pairs a work name, which must be non-null, with a tag that may be null.
 */
package app.callsignal;

import kotlin.jvm.internal.Intrinsics;

public final class WorkNameTag {

	public final String name;
	public final String tag;

	public WorkNameTag(String str, String str2) {
		Intrinsics.checkNotNullParameter(str, "name");
		this.name = str;
		this.tag = str2;
	}
}
