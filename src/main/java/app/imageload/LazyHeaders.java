/*
 * Implements Glide's Headers over a read-only view of a map from header name to HeaderValue lists.
 * On the first getHeaders call it turns that view into a map from name to one string, joining each
 * name's values with commas. The joined map is built once under double-checked locking and kept in
 * the volatile cachedHeaders, so later calls return that same unmodifiable map. Equality and hash
 * use the source map, not the cache.
 */
package app.imageload;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.load.model.Headers;

public final class LazyHeaders implements Headers {
    public volatile Map cachedHeaders;
    public final Map headers;

    public LazyHeaders(Map headers) {
        // This is a view over the caller's map, so changes made to that map after the first
        // getHeaders call are not reflected in the cached result.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map getHeaders() {
        // Because the field is volatile, the unlocked first check sees a fully built map; the
        // second check inside the lock stops two threads from both building it.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(this.buildHeaders());
                }
            }
        }

        return this.cachedHeaders;
    }

    // Joins the values of each header with commas, skipping empty values and headers
    public HashMap buildHeaders() {
        HashMap combined = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            List values = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = values.size();

            for (int i = 0; i < size; ++i) {
                String value = ((HeaderValue) values.get(i)).value;
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    // With the values "a" and "b", the comma goes after index 0 only, giving
                    // "a,b".
                    if (i != values.size() - 1) {
                        sb.append(',');
                    }
                }
            }

            String joined = sb.toString();
            // A name with an empty list or only empty values is left out of the result entirely.
            if (!TextUtils.isEmpty(joined)) {
                combined.put(entry.getKey(), joined);
            }
        }

        return combined;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return this.headers.equals(other.headers);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }
}
