/*
 * Holds the headers and body shared by HTTP requests and responses, and renders them as text.
 * addHeader, containsHeader and getHeaderValue lowercase header names, so getContentLength and
 * getConnection find only values stored through them or under lowercase keys. Each append copies
 * the body into a new buffer, and toString emits the header block and body that subclasses place
 * after their start line.
 */
package http.model;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpMessage {
    /**
     * Keys are expected in lowercase; writing straight to this public map skips the lowercasing
     * that the accessors apply.
     */
    public final HashMap         headers;
    public ByteBuffer body;

    public HttpMessage() {
        Charset.forName("UTF-8").newDecoder();
        this.headers = new HashMap();
        this.body    = ByteBuffer.wrap("".getBytes());
    }

    /**
     * Copies the argument's remaining bytes into a fresh buffer after the stored ones and flips
     * it, so body reads from position 0; for example 5 stored bytes plus 3 give an 8-byte buffer
     * with limit 8. The argument's position ends at its limit.
     */
    public final void appendBody(ByteBuffer body) {
        if (this.body.limit() == 0) {
            this.body = ByteBuffer.allocate(body.limit());
            this.body.put(body);
            this.body.flip();
        } else {
            int position = this.body.limit();
            ByteBuffer mem = this.body;
            this.body = ByteBuffer.allocate(position + body.limit());
            this.body.put(mem);
            this.body.put(body);
            this.body.flip();
        }
    }

    public final int getContentLength() {
        // A missing header gives 0, and Integer.valueOf throws NumberFormatException if the
        // trimmed value is not a number.
        return headers.containsKey("content-length") ? Integer.valueOf(((String)headers.get("content-length")).trim()) : 0;
    }

    public String getConnection() {
        return (String)headers.get("Connection".toLowerCase());
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();
        Iterator i = this.headers.entrySet().iterator();

        while (i.hasNext()) { // iterate over the this.headers-map
            Map.Entry pairs = (Map.Entry)i.next();
            sBuilder.append("\r\n").append((String)pairs.getKey()).append(": ").append((String)pairs.getValue());
        }
        
        sBuilder.append("\r\n");
        if (body == null || body.limit() == 0) {
            sBuilder.append("content-length: 0\r\n\r\n"); // empty
        } else {
            // A stored content-length header is kept as it is; otherwise the body's limit is
            // written.
            if (!headers.containsKey("content-length")) {
                sBuilder.append("content-length: ");
                try {
                    sBuilder.append(body.limit());
                } catch (Exception e) {}
                sBuilder.append("\r\n");
            }
            sBuilder.append("\r\n");
            try {
                sBuilder.append(new String(body.array(), "UTF-8"));
            } catch (Exception e) {}
        }

        return sBuilder.toString();
    }

    // The chat-protocol client's HTTP files (com.dalnetix.http) call these.

    public void addHeader(String name, String value) {
        headers.put(name.toLowerCase(), value);
    }

    public boolean containsHeader(String name) {
        return headers.containsKey(name.toLowerCase());
    }

    public String getHeaderValue(String name) {
        return (String) headers.get(name.toLowerCase());
    }

    public void addLine2Body(ByteBuffer buffer) {
        appendBody(buffer);
    }

    public void addBody(byte[] bytes) {
        appendBody(ByteBuffer.wrap(bytes));
    }
}
