// Stand-in: the room client's listener of the nubomedia room library, which is not served.
package fi.vtt.nubomedia.kurentoroomclientandroid;

public interface RoomListener {
    void onRoomResponse(RoomResponse response);

    void onRoomError(RoomError error);

    void onRoomNotification(RoomNotification notification);

    void onRoomConnected();

    void onRoomDisconnected();

    void onError(Exception e);
}
