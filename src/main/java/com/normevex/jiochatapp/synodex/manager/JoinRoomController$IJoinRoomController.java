package com.normevex.jiochatapp.synodex.manager;

import com.alvinix.ISessionCallback$SessionStatus;

/**
 * One to one callback to send the join response of a room to the caller
 */
public interface JoinRoomController$IJoinRoomController
{
	void onJoinRoomControllerResponse(final ISessionCallback$SessionStatus status, final String message);
}
