package com.dalnetix.cintransaction.cinmessage;

import com.dalnetix.util.CinHelper;

import java.nio.charset.StandardCharsets;

/**
 * One header of a message: a type byte and its value bytes. Numbers are written little-endian in
 * as few bytes as hold them (at least one), strings as UTF-8.
 */
public class CinHeader {

	public final byte type;
	public final byte[] value;
	// The app's files read the same type and value under these names.
	public final byte tag;
	public final byte id;
	public final byte[] data;

	public CinHeader(byte type, byte[] value) {
		this.type = type;
		this.value = value == null ? new byte[0] : value;
		this.tag = type;
		this.id = type;
		this.data = this.value;
	}

	public CinHeader(byte type, String value) {
		this(type, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public CinHeader(byte type, long value) {
		this(type, CinHelper.long2Bytes(value));
	}

	public CinHeader(byte type, byte value) {
		this(type, (long) value);
	}

	/**
	 * A header that is there only to be seen: its value is empty.
	 */
	public CinHeader(byte type) {
		this(type, (byte[]) null);
	}

	public byte getType() {
		return type;
	}

	public boolean isTypeOf(byte type) {
		return this.type == type;
	}

	public byte[] getValue() {
		return value;
	}

	public int getValueLength() {
		return value.length;
	}

	public long getInt64() {
		long result = 0;
		for (int i = Math.min(value.length, 8) - 1; i >= 0; i--) {
			result = (result << 8) | (value[i] & 0xFF);
		}
		return result;
	}

	public String getString() {
		return new String(value, StandardCharsets.UTF_8);
	}

	public String getHexString() {
		return CinHelper.bytes2Hex(value);
	}

	// The app's files build and read headers under these names: value first, then type.

	public CinHeader(byte[] value, byte type) {
		this(type, value);
	}

	public CinHeader(String value, byte type) {
		this(type, value);
	}

	public CinHeader(long value, byte type) {
		this(type, value);
	}

	public long getLong() {
		return getInt64();
	}

	public long asLong() {
		return getInt64();
	}

	public long longValue() {
		return getInt64();
	}

	public String asString() {
		return getString();
	}

	public String stringValue() {
		return getString();
	}

	/**
	 * The value as hex text: its readers take call and room keys and message ids, which the
	 * requests send back as bytes with CinHelper.toByteArray (the server's pushes read them with
	 * getHexString).
	 */
	public String getRawString() {
		return getHexString();
	}

	public byte[] getBytes() {
		return value;
	}

	public boolean isType(byte type) {
		return isTypeOf(type);
	}

	public boolean isId(byte type) {
		return isTypeOf(type);
	}

	@Override
	public String toString() {
		return "[" + type + "] " + getHexString();
	}
}
