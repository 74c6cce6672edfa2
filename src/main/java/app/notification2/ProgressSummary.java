/*
 * Immutable snapshot of one upload or download progress state: message and session counts, bytes
 * done against file size, a display name, session and message ids, and the moment it was built.
 * Equality, hashing and the string form cover all ten fields, including the timestamp. So two
 * snapshots built in different milliseconds compare unequal even when every progress value
 * matches.
 */
package app.notification2;


import kotlin.jvm.internal.Intrinsics;

public final class ProgressSummary {
    public final int fileSize;
    public final String id;
    public final long lastUpdateTime;
    public final int messageCount;
    public final String messageId;
    public final int progress;
    public final String name;
    public final String sessionId;
    public final int sessionCount;
    public final boolean upload;

    public ProgressSummary(int progress, int fileSize, int messageCount, int sessionCount, String name, boolean upload, String sessionId, String messageId) {
        // The clock is read once, at construction, so lastUpdateTime records when this snapshot
        // was made and never changes afterwards.
        long currentTimeMillis = System.currentTimeMillis();
        // id is always the empty string, so it never tells two instances apart in equals or
        // hashCode.
        this.id = "";
        this.progress = progress;
        this.fileSize = fileSize;
        this.messageCount = messageCount;
        this.sessionCount = sessionCount;
        this.name = name;
        this.upload = upload;
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.lastUpdateTime = currentTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressSummary)) {
            return false;
        }
        ProgressSummary progressSummary = (ProgressSummary) obj;
        return Intrinsics.areEqual(this.id, progressSummary.id) && this.progress == progressSummary.progress && this.fileSize == progressSummary.fileSize && this.messageCount == progressSummary.messageCount && this.sessionCount == progressSummary.sessionCount && Intrinsics.areEqual(this.name, progressSummary.name) && this.upload == progressSummary.upload && Intrinsics.areEqual(this.sessionId, progressSummary.sessionId) && Intrinsics.areEqual(this.messageId, progressSummary.messageId) && this.lastUpdateTime == progressSummary.lastUpdateTime;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying the running value
        // by 31 before each addition; upload contributes 1 or 0.
        int nameHash = (((((((((this.id.hashCode() * 31) + this.progress) * 31) + this.fileSize) * 31) + this.messageCount) * 31) + this.sessionCount) * 31 + this.name.hashCode()) * 31;
        int uploadHash = this.upload ? 1 : 0;
        int messageIdHash = ((((nameHash + uploadHash) * 31 + this.sessionId.hashCode()) * 31) + this.messageId.hashCode()) * 31;
        long time = this.lastUpdateTime;
        // XORing the high and low 32 bits folds the long timestamp into an int, the same value
        // Long.hashCode gives; e.g. time 0x1_0000_0005 has high half 1 and low half 5, giving 1 ^
        // 5 = 4.
        return messageIdHash + ((int) (time ^ (time >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgressSummary(id=");
        sb.append(this.id);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", fileSize=");
        sb.append(this.fileSize);
        sb.append(", messageCount=");
        sb.append(this.messageCount);
        sb.append(", sessionCount=");
        sb.append(this.sessionCount);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", upload=");
        sb.append(this.upload);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", messageId=");
        sb.append(this.messageId);
        sb.append(", lastUpdateTime=");
        sb.append(this.lastUpdateTime);
        sb.append(")");
        return sb.toString();
    }
}
