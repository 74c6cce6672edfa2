/*
 * Marker type for a connection's listener; SocketConnection's sendLogin casts it to AppBootstrap.
 */
package app.socket;

public interface ConnectionCallback {

}
