/*
 * Declares no members; RoomJoinSession casts its listener to JoinRoomEmptyActivity to post status
 * updates.
 */
package room.session;

public interface RoomJoinListener {
}
