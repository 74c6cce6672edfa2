package com.dalnetix.cinclient.entity;

import protocol.Packet;

/**
 * Pairs a label and a sequence number with a packet. The payload may be null.
 */
public final class ContentHolder {
	public String label;
	public Packet payload;
	public long seq;
}
