/*
 * Builds and holds the objects of one room session: it takes the statistics logger from the
 * session's stats reporter (null when there is none), creates the peer event broadcaster and room
 * controller, then the reconnect handler.
 */
package app.dramedex;

import android.content.Context;

import qa.RoomController;
import room.session.StatsReporter;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import app.rtc.PeerEventBroadcaster;

public final class RoomComponents {
    public final room.session.RoomController settings;
    public final PeerEventBroadcaster statsCollector;
    public final DramedexStatistics1 logger;
    public final RoomController peerManager;
    public final ReconnectHandler reconnectHandler;

    public RoomComponents(Context context, room.session.RoomController config) {
        this.settings = config;
        StatsReporter statsReporter = config.statsReporter;
        this.logger = statsReporter == null ? null : statsReporter.statsManager;
        this.statsCollector = new PeerEventBroadcaster();

        this.peerManager = new RoomController(context, config, this, statsCollector);

        // Must follow the controller, since the handler is given the controller's transport as its
        // session.
        this.reconnectHandler = new ReconnectHandler(peerManager.transport, this);
    }
}
