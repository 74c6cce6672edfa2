/*
 * Turns raw response bytes into HttpResponse objects with a byte-at-a-time state machine over the
 * status line, headers and body. The body is read by content-length, or as hex-sized chunks when a
 * transfer-encoding header is present. parse() places any pending bytes ahead of the new input,
 * then parseBuffer() walks the bytes and keeps all partial state in fields, so a response can span
 * several calls. A response is returned only once messageComplete is set and the state is back at
 * StartLine; until then the list is empty, and any exception yields null.
 */
package com.dalnetix.http.message.parser;

import http.model.HttpMessage;
import com.dalnetix.http.message.HttpResponse;
import com.dalnetix.http.message.HttpResponseCode;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.ArrayList;

public class HttpResponseParser extends HttpMessageParser {
    /**
     * 4096-byte holding area for bytes that parse() places in front of the next input.
     */
    private ByteBuffer pending;
    private HttpResponse response;
    private CharBuffer decodedToken = null;
    private int tokenIndex = 0;
    private byte lastByte = 0;
    /**
     * Counts CR LF pairs, both for the empty line that ends the headers and for the framing around
     * chunks.
     */
    private int newlineCount = 0;
    /**
     * Size of the current chunk as read from its hex line; 0 means a size line is being read next.
     */
    long chunkSize = 0;
    private String version = null;
    private HttpResponseCode statusCode = null;
    private String reasonPhrase = null;
    private String headerName = "";
    private String headerValue = "";
    /**
     * False right after a size line is parsed, so the LF that follows the size's CR is skipped
     * rather than stored as chunk data.
     */
    private boolean chunked = false;
    /**
     * In chunk mode, marks that the current chunk's data is fully read and its trailing CR LF is
     * awaited; at message level, marks the response as finished.
     */
    private boolean messageComplete = false;
        
    private ByteBuffer buffer;
    
    public HttpResponseParser() {
        this.pending = ByteBuffer.allocate(4096);
        this.buffer = ByteBuffer.allocate(32768);
    }
    
    /**
     * Clears the scratch buffer and chunk state before running the superclass reset.
     */
    public void reset() {
        buffer.clear();
        chunked = false;
        chunkSize = 0;
        
        super.reset();
    }
    
    private ArrayList<HttpMessage> parseBuffer(ByteBuffer readBuffer) {
        byte symbol;
        ArrayList<HttpMessage> messages = new ArrayList<HttpMessage>();
        
        try {
            // Local copy written back to this.response at the end, so an unfinished response
            // carries into the next call.
            HttpResponse response = this.response;
            
            while (readBuffer.hasRemaining()) {
                symbol = readBuffer.get();
                
                switch (_type) {
                    case Body:
                        /**
                         * content-length
                         */
                        if (response.containsHeader("content-length")) {
                            int length = response.getContentLength();
                            
                            // A zero length stores nothing; the parser is reset and the byte is
                            // skipped.
                            if (length == 0) {
                                this.reset();
                                continue;
                            }
                            else {
                                buffer.put(symbol);
                                
                                if (buffer.position() == length || (buffer.position() + _bodyLength) == length) {
                                    buffer.flip();                            
                                    response.addLine2Body(buffer);
                                    _bodyLength = length;
                                    
                                    buffer.clear();
                                    messageComplete = true;
                                    _type = HttpMessageParserType.StartLine;
                                }
                                
                                if (buffer.position() == buffer.limit()) {
                                    buffer.flip();
                                    response.addLine2Body(buffer);
                                    _bodyLength += buffer.limit();
                                    buffer.clear();
                                }
                            }
                        } 
                        
                        /**
                         * transfer-encoding
                         */
                        if (response.containsHeader("transfer-encoding")) {
                            if (chunkSize != 0) {
                                if (chunked) {
                                    // After a chunk's data, only the CR LF that follows it is
                                    // looked for. The CR is also put into buffer but is discarded
                                    // by buffer.clear() when the LF arrives, and the chunk state
                                    // is then cleared so the next size line is read.
                                    if (messageComplete) {
                                        // 10 = '\n', 13 = '\r'
                                        if (symbol == 10 && lastByte == 13) {
                                            newlineCount++;
                                            
                                            if (newlineCount == 1) {
                                                newlineCount = 0;
                                                lastByte = 0;
                                                
                                                chunkSize = 0;
                                                chunked = false;
                                                _bodyLength = 0;
                                                buffer.clear();
                                                messageComplete = false;
                                                continue;
                                            }
                                        }
                                        
                                        lastByte = symbol;
                                    }
                                    
                                    buffer.put(symbol);
                                    
                                    // Trace for 5 CR LF hello CR LF: the 5 is buffered, CR parses
                                    // size 5, LF is skipped because chunked is still false, and
                                    // after o the buffer holds 5 bytes, so the chunk is added and
                                    // messageComplete waits for the CR LF.
                                    if (buffer.position() == chunkSize || (buffer.position() + _bodyLength) == chunkSize) {
                                        buffer.flip();                            
                                        response.addLine2Body(buffer);
                                        // _bodyLength holds the size of the current chunk only and
                                        // is set back to 0 after its trailing CR LF, so it never
                                        // totals the whole body.
                                        _bodyLength = (int)chunkSize;
                                        
                                        buffer.clear();
                                        messageComplete = true;
                                    }
                                    
                                    if (buffer.position() == buffer.limit()) {
                                        buffer.flip();
                                        response.addLine2Body(buffer);
                                        _bodyLength += buffer.limit();
                                        buffer.clear();
                                    }
                                }
                                
                                chunked = true;
                            }
                            else {
                                // Reading a size line. A CR right after an LF is the empty line
                                // after the last chunk and is skipped; any other CR ends the hex
                                // digits.
                                if (symbol == 13) {
                                    if (lastByte == 10) {
                                        lastByte = symbol;
                                        continue;
                                    }
                                    
                                    lastByte = symbol;
                                    buffer.flip();
                                    // The size line must be bare hex digits, so 1a gives 26; an
                                    // extension such as ;name makes parseInt throw, and the call
                                    // returns null.
                                    chunkSize = Integer.parseInt(charset.decode(buffer).toString(), 16);
                                    buffer.clear();
                                    continue;
                                }
                                else if (symbol == 10) {
                                    // Only the final zero-size chunk reaches here, since a nonzero
                                    // size switches branches at its CR. For 0 CR LF CR LF the
                                    // first LF counts 1 and the last LF counts 2.
                                    if (lastByte == 13) {
                                        newlineCount++;
                                    }
                                    
                                    if (newlineCount == 2) {
                                        newlineCount = 0;
                                        lastByte = 0;
                                        
                                        // The end of the chunked body resets the parser, including
                                        // the superclass reset, and marks the message complete.
                                        this.reset();
                                        _bodyLength = 0;
                                        buffer.clear();
                                        messageComplete = true;
                                        continue;
                                    }
                                    
                                    lastByte = symbol;
                                }
                                
                                buffer.put(symbol);
                                lastByte = symbol;
                            }
                        }
                        
                        break;
                    case StartLine:
                        // 13 = '\r', 32 = ' ', 10 = '\n'
                        if (symbol == 13) {
                            buffer.flip();
                            
                            // At CR the buffer holds only the last word. For HTTP/1.1 200 OK,
                            // tokenIndex is 2, so reasonPhrase is OK; for HTTP/1.1 404 Not Found,
                            // the third space set it to Not, and Found is appended to give Not
                            // Found.
                            if (tokenIndex == 2)
                                reasonPhrase = charset.decode(buffer).toString();
                            else
                                reasonPhrase += " " + charset.decode(buffer).toString();
                            
                            
                            buffer.clear();
                            tokenIndex = 0;
                        } 
                        else if (symbol == 32) {
                            buffer.flip();
                            decodedToken = charset.decode(buffer);
                            tokenIndex++;
                            
                            if (tokenIndex == 1) {
                                version = decodedToken.toString();
                            } else if (tokenIndex == 2) {
                                statusCode = HttpResponseCode.valueof(decodedToken.toString());
                            } else if (tokenIndex == 3) {
                                reasonPhrase = decodedToken.toString();
                            } else {
                                reasonPhrase += " " + decodedToken.toString();
                            }
                            
                            buffer.clear();
                            decodedToken.clear();
                                
                        } 
                        else if (symbol == 10) {
                            // The CR already closed the status line, so LF only switches to header
                            // parsing.
                            _type = HttpMessageParserType.Header;
                            buffer.clear();
                        } else {
                            buffer.put(symbol);
                        }
                        
                        // The response is built at the CR that ends the status line, and only when
                        // no response is in progress and version, code and reason are all set.
                        if ((symbol == 13 && response == null && version != null && statusCode != null && reasonPhrase != null)) {
                            response = new HttpResponse(version, statusCode, reasonPhrase);
                            
                            version = null;
                            statusCode = null;
                            reasonPhrase = null;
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
                            if (lastByte != 0 && lastByte != 10) {
                                newlineCount = 0;
                                
                                buffer.flip();
                                headerValue = charset.decode(buffer).toString();
                            }
                            
                            lastByte = symbol;
                        } 
                        else if (symbol == 10) {
                            if (lastByte == 13) {
                                newlineCount++;
                                
                                if (newlineCount == 2) {
                                    newlineCount = 0;
                                    lastByte = 0;
                                    _type = HttpMessageParserType.Body;
                                    
                                    // A response whose content length reads 0 finishes at once if
                                    // it is not 200 OK or carries an explicit content-length
                                    // header, as with a 204 or a 200 with Content-Length: 0. A 200
                                    // without that header stays in Body, for example to read
                                    // chunks.
                                    if (response.getContentLength() == 0 && (response.getStatusCode() != HttpResponseCode.OK || response.containsHeader("content-length"))) {
                                        messageComplete = true;
                                        _type = HttpMessageParserType.StartLine;
                                    }
                                }
                            }
                            
                            lastByte = symbol;
                            headerName = "";
                            buffer.clear();
                        } else {
                            buffer.put(symbol);
                            lastByte = symbol;
                        }
                        
                        if (!headerName.equals("") && !headerValue.equals("")) {
                            response.addHeader(headerName, headerValue);
                            headerName = "";
                            headerValue = "";
                        }
                        
                        break;
                }
            }
            
            if (_type != HttpMessageParserType.Body && messageComplete == false) {
                pending.put(readBuffer);
                pending.flip();
            }
            
            // A response is returned only when the state is back at StartLine, the body is
            // zero-length or fully counted, and messageComplete is set; pending is then emptied
            // and the parser reset, so at most one response is added per call.
            if (_type == HttpMessageParserType.StartLine && response != null && (response.getContentLength() == 0 || response.getContentLength() <= _bodyLength) && messageComplete) {
                HttpResponse value = response;
                this.response = null;
                messageComplete = false;
                
                pending.clear();
                this.reset();
                
                if (value != null) {
                    messages.add(value);
                }
            } else {
                this.response = response;
            }
            
        } catch (Exception e) {
            // Any exception, such as a bad hex size or buffer overflow, gives null instead of a
            // list; the fields keep whatever state they had reached.
            return null;
        }
        
        return messages;
    }
    
    public ArrayList<HttpMessage> parse(ByteBuffer readBuffer) {
        // A nonzero position in pending means it holds bytes. A fresh buffer sized to pending's
        // limit plus readBuffer's limit takes pending's remaining bytes, then readBuffer's, and is
        // flipped so parseBuffer reads them in that order.
        if (pending.position() != 0) {
            ByteBuffer tmp = ByteBuffer.allocate(pending.limit() + readBuffer.limit());
            tmp.put(pending);
            tmp.put(readBuffer);
            
            tmp.flip();
            
            return this.parseBuffer(tmp);
        }
        
        return this.parseBuffer(readBuffer);
    }
}
