/*
 * Appends queryParams to url as a query string and stores the result back in url; headers and
 * requestBody are not read here.
 */
package net;

import java.util.HashMap;
import java.util.Map;

import http.RequestPayload;

public final class UrlBuilder {
    public String url;
    public HashMap<String, String> headers;
    public RequestPayload requestBody;
    public HashMap<String, String> queryParams;

    public final String buildUrl() {
        HashMap<String, String> params = this.queryParams;
        String query = null;
        // A null or empty map leaves url unchanged. Keys and values are joined without encoding,
        // in HashMap iteration order.
        if (params != null && params.size() > 0) {
            // Joins the parameters as key=value pairs separated by '&'.
            String joined = "";
            for (Map.Entry entry : this.queryParams.entrySet()) {
                StringBuilder builder = new StringBuilder();
                builder.append(joined);
                builder.append((String) entry.getKey());
                builder.append("=");
                builder.append((String) entry.getValue());
                builder.append("&");
                joined = builder.toString();
            }
            // Drops the trailing '&', e.g. "a=1&b=2&" becomes "a=1&b=2".
            query = joined.substring(0, joined.length() - 1);
        }
        if (query != null) {
            // "/list" gains '?', "/list?a=1" gains '&', and a url already ending in '?' or '&'
            // gains nothing. Because url is overwritten, a second call appends the parameters
            // again.
            if (!this.url.endsWith("?") && !this.url.endsWith("&")) {
                StringBuilder withSeparator = new StringBuilder();
                withSeparator.append(this.url);
                withSeparator.append(this.url.contains("?") ? "&" : "?");
                this.url = withSeparator.toString();
            }
            StringBuilder withQuery = new StringBuilder();
            withQuery.append(this.url);
            withQuery.append(query);
            this.url = withQuery.toString();
        }
        return this.url;
    }
}
