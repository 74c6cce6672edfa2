/*
 * Models an outgoing HTTP request and turns it into bytes for sending. The constructor sets the
 * host header from the URL, and callers add headers and body through the inherited methods.
 * toByteBuffer then builds the request line, the header block and the body into one buffer flipped
 * to position 0. toString gives a text view of the same parts.
 */
package http.model;

import com.dalnetix.http.message.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HttpRequest extends HttpMessage {
    public final HttpMethod method;
    public final URL url;
    public final String version;
    /**
     * Filled by addQuery; toByteBuffer and toString take the query only from url, not from this
     * map.
     */
    public final HashMap attributes;

    public HttpRequest(HttpMethod method, URL url, String version) {
        super();
        this.method = method;
        this.url = url;
        this.version = version;
        
        /*
        "A client MUST include a Host header field in all HTTP/1.1 request messages.
            If the requested URI does not include an Internet host name for the service
            being requested, then the Host header field MUST be given with an empty
            value."
        */
        headers.put("Host".toLowerCase(), url.getHost());
        this.attributes = new HashMap();
    }
    
    public final ByteBuffer toByteBuffer() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(method.toString()).append(" ").append(url.getPath().isEmpty() ? "/" : url.getPath());
        if (url.getQuery() != null) {
            sBuilder.append("?").append(url.getQuery());
        }
        sBuilder.append(" ").append(version);
        
        byte[] header1 = null;
        try{
            // The request line is encoded as US-ASCII, while the header block uses UTF-8.
            header1 = sBuilder.toString().getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {}
        
        sBuilder = new StringBuilder();
        Iterator i = this.headers.entrySet().iterator();

        while (i.hasNext()) { // iterate over the this.headers-map
            Map.Entry pairs = (Map.Entry)i.next();
            // Each header starts with CRLF, so the first one also ends the request line, and the
            // CRLF after the loop ends the last header.
            sBuilder.append("\r\n").append((String)pairs.getKey()).append(": ").append((String)pairs.getValue());
        }
        
        sBuilder.append("\r\n");
        if (body != null) {
            if (!headers.containsKey("content-length")) {
                sBuilder.append("content-length: ").append(body.limit()).append("\r\n");
            }

            // This blank line separates the headers from the body.
            sBuilder.append("\r\n");
        } else {
            sBuilder.append("content-length: 0\r\n\r\n"); // empty
        }
        
        byte[] header2 = null;
        try {
            header2 = sBuilder.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {}
        
        // Headers and body are assembled first, then copied behind the request line into a second
        // buffer.
        ByteBuffer m = ByteBuffer.allocate(header2.length + (body == null ? 0 : body.limit()));
        m.put(header2);
        if (body != null) 
            m.put(body.array());
        m.flip();
        ByteBuffer m2 = ByteBuffer.allocate(header1.length + m.limit());
        m2.put(header1);
        m2.put(m);
        m2.flip();
        
        return m2;
    }

    @Override
    public final String toString() {
        StringBuilder sBuilder = new StringBuilder();
        // Unlike toByteBuffer, an empty path is not replaced by "/" here.
        sBuilder.append(method.toString()).append(" ").append(url.getPath());
        if (url.getQuery() != null) {
            sBuilder.append("?").append(url.getQuery());
        }
        sBuilder.append(" ").append(version).append(super.toString());
        return sBuilder.toString();
    }
   

    // The chat-protocol client's HTTP files (com.dalnetix.http) call these.

    public final URL getURL() {
        return url;
    }

    public final void addQuery(String name, String value) {
        attributes.put(name, value);
    }

    public final String getConnectionHeader() {
        return getConnection();
    }
}
