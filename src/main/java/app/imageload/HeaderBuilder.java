/*
 * Collects HTTP request headers as a map from header name to a list of HeaderValue. It starts from
 * a shared, unmodifiable default map that holds at most a User-Agent, taken from the http.agent
 * system property. Every addHeader call first goes through copyHeaders, which swaps the shared map
 * for a private mutable copy, so the defaults themselves are never changed. A User-Agent added
 * while useDefaultUserAgent is still true replaces the default rather than joining it. Later
 * values for any name, including later User-Agent values, are appended.
 */
package app.imageload;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HeaderBuilder {
    public static final Map DEFAULT_HEADERS;
    public boolean copyOnWrite = true;
    public Map headers = DEFAULT_HEADERS;
    public boolean useDefaultUserAgent = true;

    static {
        String systemDefaultUserAgent = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(systemDefaultUserAgent)) {
            int length = systemDefaultUserAgent.length();
            StringBuilder sb = new StringBuilder(systemDefaultUserAgent.length());
            // Control characters (except tab) and non-ASCII characters are replaced with '?'
            for (int i = 0; i < length; i++) {
                char c = systemDefaultUserAgent.charAt(i);
                // Keeps tab (9) and the printable ASCII range 32 to 126, so a trailing newline
                // (10) or an 'é' (233) each come out as '?'.
                if ((c > 31 || c == 9) && c < 127) {
                    sb.append(c);
                } else {
                    sb.append('?');
                }
            }
            systemDefaultUserAgent = sb.toString();
        }

        final Map temp = new HashMap(2);
        // When http.agent is unset or empty, DEFAULT_HEADERS is an empty map and no User-Agent is
        // sent by default.
        if (!TextUtils.isEmpty(systemDefaultUserAgent)) {
            temp.put("User-Agent", Collections.singletonList(new HeaderValue(systemDefaultUserAgent)));
        }

        DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
    }

    public void addHeader(String property, String value) {
        HeaderValue header = new HeaderValue(value);

        if (useDefaultUserAgent && "User-Agent".equalsIgnoreCase(property)) {
            copyHeaders();
            // The default is removed under the exact key "User-Agent" before property is looked
            // up, so a call with "user-agent" drops the default and stores the new value under the
            // lowercase key.
            headers.remove("User-Agent");
            List values = (List) headers.get(property);
            if (values == null) {
                values = new ArrayList();
                headers.put(property, values);
            }

            // Clearing makes this value the only one for the name; the flag is then turned off so
            // later User-Agent calls append instead.
            values.clear();
            values.add(header);
            if (useDefaultUserAgent && "User-Agent".equalsIgnoreCase(property)) {
                useDefaultUserAgent = false;
            }
        } else {
            copyHeaders();
            List values = (List) headers.get(property);
            if (values == null) {
                values = new ArrayList();
                headers.put(property, values);
            }
            values.add(header);
        }
    }

    // Replaces the shared map with a mutable deep copy before the first modification
    public void copyHeaders() {
        // Each value list is copied as well, so later appends never reach the singleton lists
        // inside DEFAULT_HEADERS, which cannot grow.
        if (copyOnWrite) {
            copyOnWrite = false;
            Map copy = new HashMap(headers.size());
            for (Map.Entry entry : (Iterable<Map.Entry>) headers.entrySet()) {
                List values = new ArrayList((Collection) entry.getValue());
                copy.put(entry.getKey(), values);
            }
            headers = copy;
        }
    }
}
