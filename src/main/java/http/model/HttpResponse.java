/*
 * Models an HTTP response; toString writes the status line as version, numeric code and reason
 * separated by spaces, then the inherited header block and body.
 */
package http.model;

import com.dalnetix.http.message.HttpResponseCode;

public final class HttpResponse extends HttpMessage {
    public final HttpResponseCode responseCode;
    public final String version;
    public final String reason;

    public HttpResponse(String version, HttpResponseCode responseCode, String reason) {
        super();
        this.version = version;
        this.responseCode = responseCode;  // 200
        this.reason = reason; // OK
    }
    
    @Override
    public final String toString() {
        
        StringBuilder sBuilder = new StringBuilder();
        // super.toString() begins with CRLF, which ends the status line.
        sBuilder.append(version).append(" ").append(responseCode.getValue()).append(" ").append(reason)
        .append(super.toString());
        return sBuilder.toString();
    }
    
}
