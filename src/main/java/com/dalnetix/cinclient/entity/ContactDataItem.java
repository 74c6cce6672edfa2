package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;

/**
 * One item of a contact card (a number, an account, an address ...): header 1 its type, 2 its
 * label, 3 its value.
 */
public class ContactDataItem implements Comparable<ContactDataItem>, Serializable {

	private static final byte HEADER_TYPE = 1;
	private static final byte HEADER_LABEL = 2;
	private static final byte HEADER_VALUE = 3;

	private int type;
	private String label;
	private String value;

	public ContactDataItem() {
	}

	public ContactDataItem(CinMessage msg) {
		for (CinHeader header : msg.getHeaders()) {
			switch (header.getType()) {
			case HEADER_TYPE:
				type = (int) header.getInt64();
				break;
			case HEADER_LABEL:
				label = header.getString();
				break;
			case HEADER_VALUE:
				value = header.getString();
				break;
			}
		}
	}

	public CinMessage toMessage() {
		CinMessage msg = new CinMessage((byte) 1);
		msg.addHeader(new CinHeader(HEADER_TYPE, type));
		if (label != null) {
			msg.addHeader(new CinHeader(HEADER_LABEL, label));
		}
		if (value != null) {
			msg.addHeader(new CinHeader(HEADER_VALUE, value));
		}
		return msg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The item's label, as a contact list names the number or address. */
	public String getName() {
		return label;
	}

	/** The item's value, as the contact sync reads a phone item's number. */
	public String getNumber() {
		return value;
	}

	/** Orders items by their values. */
	@Override
	public int compareTo(ContactDataItem other) {
		String mine = value == null ? "" : value;
		return mine.compareTo(other.value == null ? "" : other.value);
	}

	// The names other callers read the same values under
	public String getData() { return value; }
	public int getDataType() { return type; }
	public String getDataTypeName() { return label; }
}
