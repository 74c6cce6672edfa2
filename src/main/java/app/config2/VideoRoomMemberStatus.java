package app.config2;

/** A status change of one member of a video room, as the member status table keeps it. */
public class VideoRoomMemberStatus {
    public long roomId;
    public long memberId;
    public long time;
    public int status;

    public VideoRoomMemberStatus(long roomId, long memberId, long time, int status) {
        this.roomId = roomId;
        this.memberId = memberId;
        this.time = time;
        this.status = status;
    }
}
