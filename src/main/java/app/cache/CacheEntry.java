/*
 * A cache record carrying a type code, a lookup key, a per-instance uid and two payload objects;
 * two records count as equal when type and key match.
 */
package app.cache;

import com.dalnetix.util.CinHelper;

public final class CacheEntry {

    public int type;
    public String key;
    public String uid;
    public Object extra;
    public Object data;

    public CacheEntry(int type, Object data) {
        uid = CinHelper.getHexUUID();
        this.type = type;
        this.data = data;
    }

    @Override
    public boolean equals(Object object) {

        // A null argument, a non-CacheEntry argument or a null key throws inside the try and
        // yields false.
        try {
            CacheEntry entry = (CacheEntry) object;
            if(type == entry.type && key.equals(entry.key)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public CacheEntry() {}
}
