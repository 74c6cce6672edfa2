/*
 * Unchecked exception carrying arbitrary data and an optional exception.
 */
package com.welrolix.sdkcore.utils.network;

@Deprecated
public class NRConnectionException extends RuntimeException {

    private Exception exception;

    private Object data;

    public NRConnectionException(Object data, Exception e) {
        // The exception is kept only in this field and is not passed as the cause, so read it
        // through getException.
        this.exception = e;
        this.data = data;
    }

    public NRConnectionException(Object data) {
        this.data = data;
    }

    public Exception getException() {
        return exception;
    }

    public Object getData() {
        return data;
    }
}
