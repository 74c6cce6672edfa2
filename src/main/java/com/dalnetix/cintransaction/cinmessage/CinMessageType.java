package com.dalnetix.cintransaction.cinmessage;

/**
 * A message is a response when the high bit of its first byte (method or response code) is set.
 */
public enum CinMessageType {
	CinRequest, CinResponse
}
