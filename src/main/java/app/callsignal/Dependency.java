/*
 * An immutable pair linking a work item's id to a prerequisite's id. The constructor rejects a
 * null prerequisiteId, while workSpecId may be null.
 */
package app.callsignal;

public final class Dependency {
    public final String workSpecId;

    public final String prerequisiteId;

    public Dependency(String workSpecId, String prerequisiteId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
