/*
 * Reports the call statistics of a room to the server at a fixed interval. The constructor creates
 * a statistics collector that calls back into this object, and a repeating timer at 5000 ms. Each
 * timer tick, each important-statistics callback, and the final call from
 * RoomController.endSession build and send one packet. A packet holds one nested message per
 * collected connection. Each message names the peer by room member user ID when one matches, and
 * carries connection stats only the first time for that peer.
 */
package room.session;

import android.content.Context;
import android.text.TextUtils;


import app.chat.notify.SyncPacketHandler;
import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.util.CinHelper;
import app.core.RcsAppContext;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.room.util.RepeatingTimer;
import app.room.util.TickListener;

import com.normevex.jiochatapp.model.P2PStatisticsModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.webrtc.jni.android.StatisticsParser;

public final class StatsReporter implements TickListener, DramedexStatistics1.IDramedexStatistics {
    /**
     * Always true. It is passed to the statistics collector and to createRoomRequest.
     */
    public final boolean enabled;
    public final DramedexStatistics1 statsManager;
    public final VideoRoomDataModel session;
    public final RoomMemberStatsList roomModel;
    /**
     * Peer IDs whose connection stats have already been sent. Entries are only ever added, never
     * removed.
     */
    public final ArrayList reportedPeers;
    /**
     * Both timer values are 5000 ms, and the timer delivers its ticks to onTick.
     */
    public final RepeatingTimer timer;

    public StatsReporter(Context context, VideoRoomDataModel session, RoomMemberStatsList roomModel) {
        this.session = session;
        this.roomModel = roomModel;
        enabled = true;
        // The collector receives this object as its callback, which is how onImportantStatsInfo
        // gets called.
        statsManager = new DramedexStatistics1(context, this, session, enabled);
        reportedPeers = new ArrayList();
        long statsInterval = 5000L;
        timer = new RepeatingTimer(this, statsInterval, statsInterval);
    }

    /**
     * Builds a stats packet from the collected peer stats and sends it to the server.
     */
    public final void sendStats() {
        // The own user ID and the room key are always included, so a packet still goes out when
        // there are no connections.
        long localUserId = RcsAppContext.instance.getSelfContact().getUserId();
        String roomKey = session.getKey();
        CinRequest statsPacketBuilder = RtmBroker.createRoomRequest(24L, enabled);
        statsPacketBuilder.addHeader(new CinHeader((byte) 1, localUserId));
        statsPacketBuilder.addHeader(new CinHeader((byte) 18, CinHelper.toByteArray(roomKey)));
        List<String> peerIds = statsManager.getConnectionList();
        if (peerIds != null && !peerIds.isEmpty()) {
            Iterator peerIdIterator = peerIds.iterator();
            // The two version headers are added once per packet, and only when at least one
            // connection exists.
            statsPacketBuilder.addHeader(new CinHeader((byte) 27, "1.0"));
            statsPacketBuilder.addHeader(new CinHeader((byte) 28, "1.0"));
            while (peerIdIterator.hasNext()) {
                String peerId = (String) peerIdIterator.next();
                CinMessage peerStatsBuilder = new CinMessage((byte) 0x1C);
                // "local" stands for this device's own peer; resolve it to the local peer's ID.
                String peerUserIdStr;
                if ("local".equals(peerId)) {
                    peerUserIdStr = session.getUniqueName();
                } else {
                    peerUserIdStr = peerId;
                }
                // Look up the room member by name to get their numeric user ID; fall back to the raw peer ID if not found.
                long groupId = session.getRoomNumber();
                RoomMemberModel roomMember = null;
                for (Iterator it = roomModel.getMembers(groupId).iterator(); it.hasNext(); ) {
                    RoomMemberModel member = (RoomMemberModel) it.next();
                    if (member != null) {
                        String currentName = member.getUniqueName();
                        if (currentName != null && currentName.equals(peerUserIdStr)) {
                            roomMember = member;
                            break;
                        }
                    }
                }
                // When no member's unique name matches, the raw peer ID is sent both as the ID and
                // as the name. A "local" peer with no matching member therefore goes out under the
                // literal "local".
                if (roomMember == null) {
                    peerStatsBuilder.addHeader(new CinHeader((byte) 2, peerId));
                    peerStatsBuilder.addHeader(new CinHeader((byte) 23, peerId));
                } else {
                    peerStatsBuilder.addHeader(new CinHeader((byte) 2, roomMember.getUserId()));
                    peerStatsBuilder.addHeader(new CinHeader((byte) 23, roomMember.getUniqueName()));
                }
                // When the parser is null, no connection, media or video stats are added for this
                // peer.
                StatisticsParser nbmPeerStatsLog = statsManager.getStatistics2().getStatisticsParser(peerId);
                // Connection stats are sent only once per peer.
                if (nbmPeerStatsLog != null
                        && !reportedPeers.contains(peerId)
                        && !TextUtils.isEmpty(nbmPeerStatsLog.getConnectionStatsForServer())) {
                    peerStatsBuilder.addHeader(new CinHeader((byte) 10, SyncPacketHandler.truncateUtf8(nbmPeerStatsLog.getConnectionStatsForServer(), false)));
                    reportedPeers.add(peerId);
                }
                // Media and video stats are sent on every packet whenever they are non-empty, each
                // followed by its own version header.
                if (nbmPeerStatsLog != null) {
                    String mediaStats = nbmPeerStatsLog.getMediaStatsForServer();
                    if (!TextUtils.isEmpty(mediaStats)) {
                        peerStatsBuilder.addHeader(new CinHeader((byte) 12, mediaStats));
                        peerStatsBuilder.addHeader(new CinHeader((byte) 21, "1.0"));
                    }
                    String videoSendStats = nbmPeerStatsLog.getVideoSendStatsForServer();
                    if (!TextUtils.isEmpty(videoSendStats)) {
                        peerStatsBuilder.addHeader(new CinHeader((byte) 48, videoSendStats));
                        peerStatsBuilder.addHeader(new CinHeader((byte) 50, "1.0"));
                    }
                    String videoReceiveStats = nbmPeerStatsLog.getVideoReceiveStatsForServer();
                    if (!TextUtils.isEmpty(videoReceiveStats)) {
                        peerStatsBuilder.addHeader(new CinHeader((byte) 49, videoReceiveStats));
                        peerStatsBuilder.addHeader(new CinHeader((byte) 51, "1.0"));
                    }
                }
                // ICE fields are written only when ICE statistics are known for this peer. The
                // miscellaneous text in field 31 is left out when truncation leaves it empty.
                P2PStatisticsModel endpoint = statsManager.getP2pStatisticsMap().get(peerId);
                if (endpoint != null) {
                    peerStatsBuilder.addHeader(new CinHeader((byte) 11, endpoint.getIceCounterStats()));
                    // The ICE server text is truncated with the flag set to true, while the
                    // connection and miscellaneous texts use false.
                    peerStatsBuilder.addHeader(new CinHeader((byte) 25, SyncPacketHandler.truncateUtf8(endpoint.getIceServerStats(), true)));
                    String srflxTruncated = SyncPacketHandler.truncateUtf8(endpoint.getMiscellaneous(), false);
                    if (!TextUtils.isEmpty(srflxTruncated)) {
                        peerStatsBuilder.addHeader(new CinHeader((byte) 31, srflxTruncated));
                    }
                }
                // The per-peer message goes into the outer request as a blob.
                statsPacketBuilder.addBlob(new CinBody(peerStatsBuilder.build(), (byte) -1));
            }
        }
        // The packet is sent directly, bypassing the network and connection checks in
        // RoomController.sendRequest.
        RcsAppContext.instance.getMainListener().send(statsPacketBuilder);
    }

    @Override
    public final void onTick(int tickCount) {
        // Every tick triggers a send, whatever the tick count.
        sendStats();
    }

    /** The statistics saw a reconnect: the stats go out now instead of at the next tick. */
    @Override
    public final void onImportantStatsInfo(String from) {
        sendStats();
    }

}
