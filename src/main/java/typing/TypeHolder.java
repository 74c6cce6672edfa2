/*
 * Abstract source of a Jackson JavaType and a type name; hasJavaType only reports whether
 * getJavaType returned a non-null value.
 */
package typing;

import com.fasterxml.jackson.databind.JavaType;

public abstract class TypeHolder
{
    public boolean hasJavaType() {
        return getJavaType() != null;
    }

    /**
     * Returns explicit type
     */
    public abstract JavaType getJavaType();

    public abstract String getTypeName();
}
