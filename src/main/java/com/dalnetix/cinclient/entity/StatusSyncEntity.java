package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

/**
 * One status of the status sync response: whose (header 1), the message it concerns (header 5)
 * and the whole entry for the handler to read the rest from.
 */
public final class StatusSyncEntity {

	public long userId;
	public String messageId;
	public CinMessage body;
}
