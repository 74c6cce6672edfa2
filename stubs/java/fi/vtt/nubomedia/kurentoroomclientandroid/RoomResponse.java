// Stand-in: an answer of the room server to a request, from the nubomedia room library (not
// served). The values are the answer's fields, each a list of strings; the users are the room's
// participants of a join answer, each with whether it publishes.
package fi.vtt.nubomedia.kurentoroomclientandroid;

import java.util.List;
import java.util.Map;

public class RoomResponse {
    public final int id;
    public final DramedexRoomAPI.Method method;
    public final Map<String, List<String>> values;
    public final Map<String, Boolean> users;

    public RoomResponse(int id, DramedexRoomAPI.Method method, Map<String, List<String>> values, Map<String, Boolean> users) {
        this.id = id;
        this.method = method;
        this.values = values;
        this.users = users;
    }

    public int getId() {
        return id;
    }

    public DramedexRoomAPI.Method getMethod() {
        return method;
    }

    public List<String> getValue(String key) {
        return values == null ? null : values.get(key);
    }

    public Map<String, Boolean> getUsers() {
        return users;
    }

    @Override
    public String toString() {
        return "RoomResponse: " + id + " " + method + " " + values;
    }
}
