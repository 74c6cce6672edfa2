/*
 * Contract for starting, stopping or forcing a room keep-alive and reading its statistics.
 */
package com.normevex.jiochatapp.synodex.manager;

import com.normevex.jiochatapp.synodex.statistics.DramedexStatistics1;

public interface IVideoRoomKeepAlive
{
	void start();

	void stop();

	DramedexStatistics1 getStatistics1();

	void forceKeepAlive();
}
