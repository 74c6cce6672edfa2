package com.normevex.jiochatapp.synodex.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.RtmBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.av.util.AVUtil;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler.ITaskScheduler;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1.IDramedexStatistics;
import com.normevex.jiochatapp.model.P2PStatisticsModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.webrtc.jni.android.StatisticsParser;

/**
 * Sends the room keep-alive every 5 sec and prepares the stats body
 *
 */
public final class VideoRoomKeepAlive implements TaskScheduler.ITaskScheduler, IVideoRoomKeepAlive,
        DramedexStatistics1.IDramedexStatistics
{
	private final boolean audioEnabled;

	private final VideoRoomDataModel roomModel;

	private final RoomMemberStatsList memberStats;

	private final TaskScheduler keepAliveScheduler;

	private final DramedexStatistics1 statistics;

	private final ArrayList<String> statsSentConnections;

	private boolean deviceStatsPending = true;

	/**
	 * Creates a new keep-alive instance
	 * @param context
	 * @param roomModel
	 * @param memberStats
	 * @param audioEnabled
	 * @return new keep-alive
	 */
	public static IVideoRoomKeepAlive getNewInstance(Context context, VideoRoomDataModel roomModel,
	        RoomMemberStatsList memberStats, boolean audioEnabled)
	{
		return new VideoRoomKeepAlive(context, roomModel, memberStats, audioEnabled);
	}

	private VideoRoomKeepAlive(Context context, VideoRoomDataModel roomModel, RoomMemberStatsList memberStats,
	        boolean audioEnabled)
	{
		this.roomModel = roomModel;
		this.memberStats = memberStats;
		this.audioEnabled = audioEnabled;

		statistics = new DramedexStatistics1(context, this, roomModel, audioEnabled);

		statsSentConnections = new ArrayList<String>();
		// Keep-alive fires every 5000 ms, first after 5000 ms.
		keepAliveScheduler = new TaskScheduler(this, 5000L, 5000L);
	}

	/**
	 * This method calls the keepAlive API, passing stats and media status
	 */
	private void sendKeepAlive()
	{
		final RcsAppContext rcsAppContext = RcsAppContext.instance;
		final CinRequest keepAliveRequest = RtmBroker.setRoomKeepAlive(rcsAppContext.getSelfContact().getUserId(),
		        roomModel.getKey(), audioEnabled);

		final List<String> connections = statistics.getConnectionList();
		// Stats headers and bodies are only added when there is at least one connection; otherwise
		// a bare keep-alive is sent.
		if (connections != null && !connections.isEmpty())
		{
			final Iterator<String> connectionsIt = connections.iterator();
			// each connection mean cinMessage for a user from whom we are
			// receiving stats
			RtmBroker.addHeader(keepAliveRequest, (byte) 27, "1.0");
			// define the layout of all the stat tags passed in connection stats
			RtmBroker.addHeader(keepAliveRequest, (byte) 28, "1.0");

			// add device stats
			if (deviceStatsPending)
			{
				RtmBroker.addHeader(keepAliveRequest, (byte) 30, AVUtil.getDeviceStats());
				// Device stats go out once, when pending, and then the flag is cleared.
				deviceStatsPending = false;
			}

			while (connectionsIt.hasNext())
			{
				final String connection = connectionsIt.next();

				// CinMessages are our connections
				final CinMessage connectionMessage = new CinMessage((byte) 28);

				// connection is stream ID, so we need to know whom this stream
				// belongs to and add unique name into cinmessage
				String uniqueName = connection;
				// The self stream is named local, so it is matched by the room's own unique name.
				if ("local".equals(connection))
				{
					// special case of self
					uniqueName = roomModel.getUniqueName();
				}

				// find the room member this stream belongs to
				final List<RoomMemberModel> memberList = memberStats.getMembers(roomModel
				        .getRoomNumber());
				RoomMemberModel member = null;
				for (RoomMemberModel memberInList : memberList)
				{
					if (memberInList.getUniqueName().equals(uniqueName))
					{
						member = memberInList;
						break;
					}
				}
				// An unmatched stream is sent under the connection name for both user id and
				// unique name.
				if (member == null)
				{
					// unknown member, use the connection itself
					RtmBroker.addHeader(connectionMessage, (byte) 2, connection);
					RtmBroker.addHeader(connectionMessage, (byte) 23, connection);
				} else
				{
					RtmBroker.addHeader(connectionMessage, (byte) 2, member.getUserId());
					RtmBroker.addHeader(connectionMessage, (byte) 23, member.getUniqueName());
				}

				final StatisticsParser statsParser = statistics.getStatistics2().getStatisticsParser(connection);
				if (statsParser != null)
				{
					// connection stats
					// this should be sent just once per connection
					if (!statsSentConnections.contains(connection)
					        && !TextUtils.isEmpty(statsParser.getConnectionStatsForServer()))
					{
						RtmBroker.addHeader(connectionMessage, (byte) 10,
						        RtmBroker.getTruncatedString(statsParser.getConnectionStatsForServer(), false));

						statsSentConnections.add(connection);
					}

					// media stats
					if (addHeaderIfNotEmpty(connectionMessage, (byte) 12, statsParser.getMediaStatsForServer()))
					{
						RtmBroker.addHeader(connectionMessage, (byte) 21, "1.0");
					}

					// video send
					if (addHeaderIfNotEmpty(connectionMessage, (byte) 48, statsParser.getVideoSendStatsForServer()))
					{
						RtmBroker.addHeader(connectionMessage, (byte) 50, "1.0");
					}

					// video recv
					if (addHeaderIfNotEmpty(connectionMessage, (byte) 49,
					        statsParser.getVideoReceiveStatsForServer()))
					{
						RtmBroker.addHeader(connectionMessage, (byte) 51, "1.0");
					}
				}

				// p2p stats for server
				final P2PStatisticsModel statModel = (P2PStatisticsModel) statistics.getP2pStatisticsMap().get(
				        connection);
				if (statModel != null)
				{
					RtmBroker.addHeader(connectionMessage, (byte) 11, statModel.getIceCounterStats());
					RtmBroker.addHeader(connectionMessage, (byte) 25,
					        RtmBroker.getTruncatedString(statModel.getIceServerStats(), true));
					// miscellaneous stats
					addHeaderIfNotEmpty(connectionMessage, (byte) 31,
					        RtmBroker.getTruncatedString(statModel.getMiscellaneous(), false));
				}

				// add a message for a user
				keepAliveRequest.addBody(new CinBody(connectionMessage.toBytes()));
			}
		}

		// send it now
		rcsAppContext.getMainListener().sendCinMessage(keepAliveRequest);
	}

	/**
	 * Adds the header only for a non-empty value and returns whether it was added.
	 */
	private static boolean addHeaderIfNotEmpty(CinMessage cinMessage, byte headerType, String headerValue)
	{
		if (!TextUtils.isEmpty(headerValue))
		{
			RtmBroker.addHeader(cinMessage, headerType, headerValue);
			return true;
		}
		return false;
	}

	/*
	 * IVideoRoomKeepAlive implementation
	 */

	@Override
	public final void start()
	{
		keepAliveScheduler.start(true);
	}

	@Override
	public final void stop()
	{
		// The scheduler stops first so no keep-alive fires after the statistics are stopped.
		keepAliveScheduler.stop();

		statistics.stop();
	}

	@Override
	public final DramedexStatistics1 getStatistics1()
	{
		return statistics;
	}

	@Override
	public final void forceKeepAlive()
	{
		// to send important stats right after they become available
		sendKeepAlive();
	}

	/**
	 * ITaskScheduler
	 */
	@Override
	public final void onSchedule(int count)
	{
		sendKeepAlive();
	}

	/**
	 * IDramedexStatistics implementation
	 */
	@Override
	public final void onImportantStatsInfo(String from)
	{
		forceKeepAlive();
	}
}
