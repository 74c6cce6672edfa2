// Stand-in (plain): the JSON-RPC web-socket client of the nubomedia library, which is not served.
// Only its connection states are named by the app.
package fi.vtt.nubomedia.jsonrpcwsandroid;

public class JsonRpcWebSocketClient {

    public enum WebSocketConnectionState { IDLE, CONNECTED, CLOSED, ERROR }
}
