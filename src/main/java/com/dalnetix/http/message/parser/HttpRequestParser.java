/*
 * Turns raw request bytes into HttpRequest objects with a byte-at-a-time state machine that moves
 * from the request line to the headers to the body, tracked by the inherited _type. Every partial
 * value (scratch buffer, header name, counters, the request under construction) lives in fields,
 * so a request split across several reads continues where the previous parse call stopped. Each
 * call returns a list with at most one finished request, an empty list while more bytes are
 * needed, or null if anything throws.
 */
package com.dalnetix.http.message.parser;

import http.model.HttpMessage;
import com.dalnetix.http.message.HttpMethod;
import http.model.HttpRequest;

import java.net.MalformedURLException;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.ArrayList;

public class HttpRequestParser extends HttpMessageParser {
    /**
     * Request under construction, carried from one parse call to the next until its body is
     * complete.
     */
    private HttpRequest request;

    private CharBuffer token = null;
    /**
     * Counts spaces seen on the request line: 1 means the method token just ended, 2 means the
     * target token just ended.
     */
    private int tokenIndex = 0;
    /**
     * Previous header byte, used to recognise CR LF pairs; 0 marks the start of the header
     * section.
     */
    private byte lastByte = 0;
    /**
     * Counts consecutive CR LF pairs with no header text between them; reaching 2 means the empty
     * line that ends the headers.
     */
    private int blankLineCount = 0;
    private HttpMethod method = null;
    private URL url = null;
    private String requestLine = null;
    private String headerName = "";
    private String headerValue = "";
    private SocketAddress remoteAddress;
        
    private ByteBuffer buffer;
    
    public HttpRequestParser(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
        // One 32768-byte scratch buffer collects the current token, header name or value, or body
        // bytes; a start-line token or header line longer than that overflows it, and the
        // resulting exception makes parse return null.
        buffer = ByteBuffer.allocate(32768);
    }
    
    public ArrayList<HttpMessage> parse(ByteBuffer readBuffer) {
        byte symbol;
        ArrayList<HttpMessage> messages = new ArrayList<HttpMessage>();
        
        try {
            // Works on a local copy that is written back to this.request at the end, so a request
            // still in progress survives into the next call.
            HttpRequest request = this.request;
            
            while (readBuffer.hasRemaining()) {
                symbol = readBuffer.get();
                switch (_type) {
                    case Body:
                        int length = request.getContentLength();
                        
                        if (length == 0) {
                            this.reset();
                            continue;
                        }
                        
                        buffer.put(symbol);
                        
                        // Body is done when the bytes held reach the content length in one go, or
                        // together with bytes already flushed do. Example: length 40000 gives a
                        // 32768-byte flush first, and then 7232 more bytes complete it.
                        if (buffer.position() == length || (buffer.position() + _bodyLength) == length) {
                            buffer.flip();                            
                            request.addLine2Body(buffer);
                            // Setting _bodyLength to the full length lets the check after the loop
                            // see the body as complete.
                            _bodyLength = length;
                            
                            buffer.clear();
                        }
                        
                        // A full buffer is handed to the request and counted in _bodyLength, so
                        // bodies larger than 32768 bytes arrive in pieces.
                        if (buffer.position() == buffer.limit()) {
                            buffer.flip();
                            request.addLine2Body(buffer);
                            _bodyLength += buffer.limit();
                            buffer.clear();
                        }
                        
                        break;
                    case StartLine:
                        // 13 = '\r', 32 = ' ', 10 = '\n'
                        if (symbol == 13) {
                            // The buffer is cleared after every space, so at CR it holds only the
                            // text after the second space, such as HTTP/1.1, and that is what
                            // requestLine receives.
                            buffer.flip();
                            requestLine = charset.decode(buffer).toString();
                            buffer.clear();
                            tokenIndex = 0;
                        } 
                        else if (symbol == 32) {
                            buffer.flip();
                            token = charset.decode(buffer);
                            tokenIndex++;
                            
                            if (tokenIndex == 1) {
                                method = HttpMethod.valueof(token.toString());
                            } else if (tokenIndex == 2) {
                                String target = token.toString();
                                if (!target.startsWith("/")) {
                                    throw new MalformedURLException("Invalid request target: " + target);
                                }
                                url = new URL("http://" + this.remoteAddress.toString().substring(1) + target);
                            }
                            
                            buffer.clear();
                                
                        } 
                        else if (symbol == 10) {
                            // The CR already consumed the last token, so LF only switches to
                            // header parsing.
                            _type = HttpMessageParserType.Header;
                            buffer.clear();
                        } else {
                            buffer.put(symbol);
                        }
                        
                        // The request is built once method, URL and requestLine are all set, which
                        // in practice happens at the CR that ends the request line.
                        if ((request == null && method != null && url != null && requestLine != null)) {
                            request = new HttpRequest(method, url, requestLine);
                            
                            if (method == HttpMethod.GET && request.getURL().getQuery() != null) {
                                // GET query text is split on & and =; a pair without = gets an
                                // empty value, so a=1&b gives a→1 and b→"", and a=1=2 keeps only
                                // 1.
                                String[] queryStrings = request.getURL().getQuery().split("&");
                                for (String queryString : queryStrings) {
                                    String[] pairs = queryString.split("=");
                                    request.addQuery(
                                        pairs[0],
                                        (pairs.length >= 2 && pairs[1] != null) ? pairs[1] : ""
                                    );
                                }
                            }
                            
                            // Clearing these stops a second request from being built out of the
                            // same request line.
                            method = null;
                            url = null;
                            requestLine = null;
                        }
                        
                        break;
                    case Header:
                        // 58 = ':', 13 = '\r', 10 = '\n'
                        if (symbol == 58 && headerName.equals("")) {
                            buffer.flip();
                            headerName = charset.decode(buffer).toString();
                            buffer.clear();
                        }
                        else if (symbol == 13) {
                            // A CR right after an LF (empty line) or at the start of the headers
                            // decodes nothing; only a CR that follows header text closes a value.
                            if (lastByte != 0 && lastByte != 10) {
                                blankLineCount = 0;
                                
                                buffer.flip();
                                headerValue = charset.decode(buffer).toString();
                            }
                            
                            lastByte = symbol;
                        } 
                        else if (symbol == 10) {
                            // Trace for Host: x CR LF CR LF: the CR after x stores the value and
                            // zeroes the count, LF makes it 1, the CR after LF is skipped, and the
                            // final LF makes it 2, which switches to Body.
                            if (lastByte == 13) {
                                blankLineCount++;
                                
                                if (blankLineCount == 2) {
                                    _type = HttpMessageParserType.Body;
                                    blankLineCount = 0;
                                    lastByte = 0;
                                }
                            }
                            
                            lastByte = symbol;
                            headerName = "";
                            buffer.clear();
                        } else {
                            buffer.put(symbol);
                            lastByte = symbol;
                        }
                        
                        // A header is stored only once both name and value are non-empty, so a
                        // header with an empty value is dropped when the LF clears the name.
                        if (!headerName.equals("") && !headerValue.equals("")) {
                            request.addHeader(headerName, headerValue);
                            headerName = "";
                            headerValue = "";
                        }
                        
                        break;
                }
            }
            
            // After all input is consumed, the request is returned only in Body state with a zero
            // or fully received content length; otherwise it stays in the field for the next call.
            if (_type == HttpMessageParserType.Body && request != null && (request.getContentLength() == 0 || request.getContentLength() <= _bodyLength)) {
                this.reset();
                this.request = null;
                messages.add(request);
            } else {   
                this.request = request;
            }
            
        } catch (Exception e) {
            // Any exception, such as MalformedURLException for a target not starting with /, gives
            // null instead of a list; the fields keep whatever state they had reached.
            return null;
        }
        
        return messages;
    }
}
