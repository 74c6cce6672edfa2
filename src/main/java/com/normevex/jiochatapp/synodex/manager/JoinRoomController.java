package com.normevex.jiochatapp.synodex.manager;

import android.os.Bundle;

import app.rtc.TimeoutConstants;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler;
import com.normevex.jiochatapp.synodex.helper.TaskScheduler.ITaskScheduler;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel.STATE;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.model.VideoRoomException.Type;
import com.normevex.jiochatapp.model.RCSGroup;
import com.alvinix.ISessionCallback;
import com.alvinix.ISessionCallback.SessionStatus;
import com.alvinix.DramedexReconnectController;
import com.alvinix.DramedexReconnectController.ReconnectStatus;
import com.alvinix.DramedexReconnectModel;

import java.util.List;

/**
 * This class will handle details of join room event by user
 *
 */
public class JoinRoomController implements VideoRoomManager.IVideoRoomCallback, ISessionCallback
{
	final IVideoRoomManager videoRoomManager;

	private final RCSGroup group;

	private JoinRoomController.IJoinRoomController callback;

	private long joinTimeoutMillis;

	private boolean waitingForLogon;

	private TaskScheduler timeoutScheduler;

	/**
	 * The callback may be null or replaced later through setCallback; responses are then dropped
	 * or go to the new one.
	 */
	public JoinRoomController(RCSGroup group, JoinRoomController.IJoinRoomController callback,
	        IVideoRoomManager manager)
	{
		this.group = group;
		this.callback = callback;
		videoRoomManager = manager;
	}

	/**
	 * This method calls the joinRoom API
	 * @param uiAction : true to force a wake-up when the socket is not
	 *            connected yet
	 * @param delayMillis : delay before joining, 0 or less to join at once
	 * @return true if the join was started
	 */
	public boolean join(boolean uiAction, long delayMillis)
	{
		// Kept as the delay before joining; the join timeout itself comes from
		// KRS_JOIN_ROOM_TIME_OUT.
		joinTimeoutMillis = delayMillis;

		// this is the very first condition to check
		if (videoRoomManager.isSessionGoingOn())
		{
			// join room may be called again while the session is going on,
			// treat it as pass for the same room
			if (group.groupId == videoRoomManager.getVideoRoomDataModel().getRoomNumber())
			{
				// Only a session for this same room counts as pass; a session for another room
				// returns false without any callback.
				finishJoin(ISessionCallback.SessionStatus.PASS, null);
			}
			return false;
		}

		// first add callbacks as join response can come any time now
		videoRoomManager.addCallback(this);

		// now call the the usecase
		final RCSGroup groupLocal = group;
		final TaskScheduler.ITaskScheduler scheduler = new TaskScheduler.ITaskScheduler()
		{
			@Override
			public void onSchedule(final int count)
			{
				// join did not complete in time
				finishJoin(ISessionCallback.SessionStatus.SOCKET_EXCEPTION, null);
			}
		};
		// The timeout starts before the join is sent, so the wait on a delayed join counts against
		// it too.
		timeoutScheduler = new TaskScheduler(scheduler, TimeoutConstants.timeout,
		        TimeoutConstants.timeout);
		timeoutScheduler.start(false);

		// With a delay, the join runs on a scheduler after delayMillis while this method has
		// already returned true.
		if (joinTimeoutMillis <= 0)
		{
			doJoinRoom(groupLocal, uiAction);
		} else
		{
			TaskScheduler scheduler2 = new TaskScheduler(new TaskScheduler.ITaskScheduler()
			{
				@Override
				public void onSchedule(int count)
				{
					doJoinRoom(groupLocal, uiAction);
				}
			}, joinTimeoutMillis, joinTimeoutMillis);
			scheduler2.start(false);
		}

		return true;
	}

	public void setCallback(JoinRoomController.IJoinRoomController callback)
	{
		this.callback = callback;
	}

	/*
	 * Internal methods
	 */

	private void doJoinRoom(RCSGroup group2, boolean uiAction)
	{
		try
		{
			videoRoomManager.joinRoom(group2);
		} catch (VideoRoomException e)
		{
			// A forced wake-up is only tried for UI actions; the retry after logon passes false,
			// so it can never loop into another wake-up.
			if (e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED && uiAction)
			{
				// special case when we are not sure logon is yet to come in
				// the current sequence, force logon here and then
				// join again on NOTIFY_CINCLIENT_LOGON
				waitingForLogon = true;
				forceWakeUpRoom();
			} else
			{
				handleJoinError(e);
			}
		}
	}

	private void forceWakeUpRoom()
	{
		try
		{
			videoRoomManager.forceWakeUp();
		} catch (VideoRoomException e)
		{
			handleJoinError(e);
		}
	}

	private void handleJoinError(VideoRoomException e)
	{
		// The failure reason is the exception type name.
		finishJoin(ISessionCallback.SessionStatus.ROOM_ERROR, e.getType().name());
	}

	/**
	 * Removes the listener first so no later response can finish the same join twice.
	 */
	private void finishJoin(ISessionCallback.SessionStatus status, String failureReason)
	{
		videoRoomManager.removeCallback(this);

		if (callback != null)
		{
			callback.onJoinRoomControllerResponse(status, failureReason);
		}

		// ROOM_PASS and other statuses leave the timeout running and send no analytics; only PASS
		// and the listed failures stop it.
		if (status == ISessionCallback.SessionStatus.PASS)
		{
			if (timeoutScheduler != null)
			{
				timeoutScheduler.stop();
			}
			reportJoinAnalytics(true, videoRoomManager);
		} else if (status == ISessionCallback.SessionStatus.VDCS_FAIL
		        || status == ISessionCallback.SessionStatus.ROOM_ERROR
		        || status == ISessionCallback.SessionStatus.NBM_ERROR
		        || status == ISessionCallback.SessionStatus.SOCKET_EXCEPTION)
		{
			if (timeoutScheduler != null)
			{
				timeoutScheduler.stop();
			}
			reportJoinAnalytics(false, videoRoomManager);
		}
	}

	private void reportJoinAnalytics(boolean success, IVideoRoomManager videoRoomManager)
	{
		final long groupIdLocal = group.groupId;
		// Online member count for this group is sent with the join result.
		final List onlineMemberList = videoRoomManager.getVideoRoomMemberList().getMembersByState(groupIdLocal,
		        RoomMemberModel.STATE.ONLINE);

		videoRoomManager.getAnalytics().joinRoomResponse(success, groupIdLocal, onlineMemberList.size());
	}

	/*
	 * IVideoRoomCallback implementation
	 */

	@Override
	public void onVideoRoomResponse(String action, boolean success, Bundle bundle)
	{
		if ("VIDEO_ROOM_JOIN_RESPONSE".equals(action))
		{
			if (success)
			{
				// The session reports back here through onSessionStatus, which ends the join with
				// its status.
				videoRoomManager.startSession(this);
				finishJoin(ISessionCallback.SessionStatus.ROOM_PASS, ISessionCallback.SessionStatus.ROOM_PASS.name());
			} else
			{
				finishJoin(ISessionCallback.SessionStatus.VDCS_FAIL, "VIDEO_ROOM_JOIN_RESPONSE fail");
			}
		} else if ("NOTIFY_CINCLIENT_LOGON".equals(action))
		{
			// Logon events are ignored unless this controller itself forced the wake-up.
			if (waitingForLogon)
			{
				if (success)
				{
					// join again as logon is completed now
					doJoinRoom(group, false);
				} else
				{
					finishJoin(ISessionCallback.SessionStatus.ROOM_ERROR, "NOTIFY_CINCLIENT_LOGON fail");
				}
			}
		}
	}

	/*
	 * ISessionCallback implementation
	 */

	@Override
	public void onSessionStatus(ISessionCallback.SessionStatus status, String failureReason)
	{
		finishJoin(status, failureReason);
	}

	@Override
	public void onReconnectStatusUpdate(DramedexReconnectModel model, DramedexReconnectController.ReconnectStatus status)
	{
		// no-op
	}

	@Override
	public void updateVideoViews()
	{
		// no-op
	}

	@Override
	public void updateAudioVideoStatus()
	{
		// no-op
	}

    /**
     * One to one callback to send the join response of a room to the caller
     */
    public interface IJoinRoomController
    {
    	void onJoinRoomControllerResponse(final ISessionCallback.SessionStatus status, final String message);
    }
}
