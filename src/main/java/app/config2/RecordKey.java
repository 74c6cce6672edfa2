/*
 * Mutable record whose equality and hash use only key, flagged, timestamp and title, so kind,
 * summary and count may differ between equal records.
 */
package app.config2;

public final class RecordKey {
    public long timestamp;
    public String key;
    public String title;
    public int kind;
    public String summary;
    public int count;
    public boolean flagged = false;

    public RecordKey() {}

    /**
     * The argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public RecordKey(int unused) {}

    /** Return a stable hash code based on identity fields. */
    @Override
    public int hashCode() {
        // Must stay in step with equals, field for field. Changing any of the four fields while
        // the record is a hash set member or map key makes it unreachable.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + (flagged ? 1231 : 1237);
        // XOR of the two 32-bit halves of timestamp.
        result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /** Test equality based on identity fields. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RecordKey other = (RecordKey) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        if (flagged != other.flagged)
            return false;
        if (timestamp != other.timestamp)
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }
}
