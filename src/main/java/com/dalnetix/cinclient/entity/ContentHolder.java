/*
 * Pairs a CinMessage payload with a label and a sequence number.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
public final class ContentHolder {
	public String label;
	public CinMessage payload;
	public long seq;
}
