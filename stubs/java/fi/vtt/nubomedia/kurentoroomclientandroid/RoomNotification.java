// Stand-in: a notification of the room server, from the nubomedia room library (not served).
package fi.vtt.nubomedia.kurentoroomclientandroid;

import java.util.Map;

public class RoomNotification {
    private final String method;
    private final Map<String, Object> params;

    public RoomNotification(String method, Map<String, Object> params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getParam(String key) {
        return params == null ? null : params.get(key);
    }

    @Override
    public String toString() {
        return "RoomNotification: " + method + " " + params;
    }
}
