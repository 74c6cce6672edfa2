/*
 * Holds an HTTP response's status line and turns it, followed by whatever the superclass renders,
 * into a flipped ByteBuffer. Every constructor funnels into the three-argument one, which defaults
 * the version to HTTP/1.1 and the reason phrase to the status code's toString().
 */
package com.dalnetix.http.message;

import http.model.HttpMessage;
import http.model.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class HttpResponse extends HttpMessage {
    private String protocolVersion;
    private HttpResponseCode statusCode;
    private String reasonPhrase;
    
    public HttpResponse(HttpResponseCode statusCode) {
        this("HTTP/1.1", statusCode, statusCode.toString()); 
    }
    
    /**
     * Copies the request's Connection header value onto the response when the request carried one;
     * otherwise no Connection header is added here.
     */
    public HttpResponse(HttpResponseCode statusCode, HttpRequest request) {
        this("HTTP/1.1", statusCode, statusCode.toString());
        
        if (request.getConnectionHeader() != null) {
            this.addHeader("Connection", request.getConnectionHeader());
        }
    }
    
    public HttpResponse(HttpResponseCode statusCode, String reasonPhrase) {
        this("HTTP/1.1", statusCode, reasonPhrase);
    }
    
    public HttpResponse(String protocolVersion, HttpResponseCode statusCode, String reasonPhrase) {
        this.protocolVersion = protocolVersion;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }
    
    public String getHeaderValue(String headerName) {
        return super.getHeaderValue(headerName);
    }
    
    public String getConnection() {
        return super.getHeaderValue("Connection");
    }
    
    /**
     * Compares numeric values, so two distinct code objects with the same number count as equal.
     */
    public boolean isResponseCode(HttpResponseCode code) {
        return (code.getValue() == this.statusCode.getValue());
    }
    
    public HttpResponseCode getStatusCode() {
        return this.statusCode;
    }
    
    public ByteBuffer toByteBuffer() throws UnsupportedEncodingException {
        return this.toByteBuffer("utf-8");
    }
    
    /**
     * The buffer is sized exactly to the encoded bytes and flipped, so position is 0 and limit is
     * the byte count, ready to be read out; an unknown encoding name throws
     * UnsupportedEncodingException.
     */
    public ByteBuffer toByteBuffer(String encoding) throws UnsupportedEncodingException{
        byte[] bytes = this.toString().getBytes(encoding);
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        
        return buffer;
    }
    
    /**
     * Gives text such as HTTP/1.1 404 Not Found; no separator is written here between the reason
     * phrase and super.toString().
     */
    public String toString() {
        return protocolVersion + " " + statusCode.getValue() + " " + reasonPhrase + super.toString();
    }
}
