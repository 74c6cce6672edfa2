// Stand-in: an error answer of the room server, from the nubomedia room library (not served).
package fi.vtt.nubomedia.kurentoroomclientandroid;

public class RoomError {
    private final int code;
    private final String data;

    public RoomError(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RoomError: " + code + " - " + data;
    }
}
