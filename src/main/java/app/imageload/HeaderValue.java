/*
 * Immutable string wrapper for one header value; equality and hash come from the string alone, so
 * value must be non-null for equals and hashCode.
 */
package app.imageload;

public final class HeaderValue {
    public final String value;

    public HeaderValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HeaderValue) {
            HeaderValue other = (HeaderValue) o;
            return this.value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "StringHeaderFactory{value='" + this.value + "'}";
    }
}
