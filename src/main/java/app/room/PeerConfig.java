package app.room;

/**
 * The room's stats listener (RoomController.config, set by the stats screen RoomMemberFragment;
 * the registry hands new stats to it). Readable twin: DramedexStatistics1.IDramedexStatistics.
 */
public interface PeerConfig {
}
