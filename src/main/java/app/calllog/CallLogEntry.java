/*
 * A call log row compared and hashed by number only, so rows with the same number are duplicates
 * in hash sets whatever their type or time.
 */
package app.calllog;

import java.util.Objects;

public final class CallLogEntry{
    public int state;
    public int callType;
    public String number;
    public long timestamp;

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj instanceof CallLogEntry && Objects.equals(this.number, ((CallLogEntry) obj).number);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.number);
    }
}
