/*
 * Session handshake reply that carries a session id, a timeout and a server. Its fields are
 * package-private and are exposed through getters.
 */
package com.welrolix.nanoengine.model;

public class NRHelloResponse {
    String sessionId;
    long timeout;
    String server;

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getServer() {
        return server;
    }
}
