/*
 * Contract for the video room manager: room and member requests that may throw VideoRoomException,
 * plus internal hooks for broadcast actions, session state, statistics and analytics. Responses
 * reach callers through registered IVideoRoomCallback instances, so JoinRoomController adds itself
 * before calling joinRoom, waits for VIDEO_ROOM_JOIN_RESPONSE, then calls startSession and removes
 * itself once the join finishes.
 */
package com.normevex.jiochatapp.synodex.manager;

import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomAnalytics;
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.statistics.IStatsReport;
import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;
import com.normevex.jiochatapp.model.RCSGroup;
import com.alvinix.ISessionCallback;
import com.alvinix.DramedexSession;

import java.util.ArrayList;
import java.util.List;

public interface IVideoRoomManager
{
	boolean addCallback(VideoRoomManager.IVideoRoomCallback callback);

	boolean removeCallback(VideoRoomManager.IVideoRoomCallback callback);

	void checkEligibility(ArrayList<Long> contactIds) throws VideoRoomException;

	void getOnlineMembers(List<Long> contactIds) throws VideoRoomException;

	void createRoom(String name) throws VideoRoomException;

	void deleteRoom(long roomId) throws VideoRoomException;

	void joinRoom(RCSGroup group) throws VideoRoomException;

	void exitRoom(long roomId) throws VideoRoomException;

	void addMembers(RCSGroup group, List<Long> contactIds) throws VideoRoomException;

	void removeMembers(RCSGroup group, List<Long> contactIds) throws VideoRoomException;

	void sendFailureReason(String errorCode, String jsonRequest) throws VideoRoomException;

	/**
	 * JoinRoomController calls this when joinRoom throws SOCKET_NOT_CONNECTED during a UI action,
	 * then retries the join on NOTIFY_CINCLIENT_LOGON.
	 */
	void forceWakeUp() throws VideoRoomException;

	/* internal methods */

	boolean onReceive(String action, int resultCode, Bundle bundle);

	void addAction(IntentFilter filter);

	VideoRoomDataModel getVideoRoomDataModel();

	RoomMemberStatsList getVideoRoomMemberList();

	DramedexStatistics1 getStatistics();

	DramedexSession getDramedexSession();

	/**
	 * Checked first in JoinRoomController.join: while true, a join for the current room number
	 * reports PASS and any other room is refused.
	 */
	boolean isSessionGoingOn();

	boolean isJoinRoomProcessing();

	void endSession(EndSessionType type);

	VideoRoomAnalytics getAnalytics();

	void setStatsReportCallback(IStatsReport statsReport);

	long getLastEndSessionTime();

	/**
	 * JoinRoomController passes itself, so each session status it receives ends the join.
	 */
	void startSession(ISessionCallback callback);

	void updateVideoStatus(boolean videoEnabled) throws VideoRoomException;

	void updateAudioStatus(boolean audioEnabled) throws VideoRoomException;
}
