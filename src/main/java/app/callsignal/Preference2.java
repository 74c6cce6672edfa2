/*
 * Holds one key and its optional long value as passed to ConfirmCancelListener.insertPreference,
 * compared by value so that two instances with equal key and value are equal and hash alike.
 */
package app.callsignal;

public final class Preference2 {

    public final Long value;

    public final String key;

    public Preference2(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Preference2)) {
            return false;
        }
        Preference2 preference = (Preference2) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.key, preference.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, preference.value);
    }

    @Override
    public final int hashCode() {
        // The key must be non-null here; a null value adds 0, so Preference2("k", null) hashes to
        // "k".hashCode() * 31.
        int hash = this.key.hashCode() * 31;
        Long value = this.value;
        return hash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}
