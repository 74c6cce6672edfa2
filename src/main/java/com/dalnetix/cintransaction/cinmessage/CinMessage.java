package com.dalnetix.cintransaction.cinmessage;

import com.dalnetix.util.CinHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of the chat protocol: its first byte is the method of a request or the code of a
 * response, then its headers and bodies follow, each as type byte, length and value, and a zero
 * byte ends it. A length below 255 takes one byte; a longer one is 255 followed by four bytes,
 * high byte first.
 */
public class CinMessage {

	public static final byte FROM = 1;
	public static final byte TO = 2;
	public static final byte CALL_ID = 3;
	public static final byte CSEQUENCE = 4;
	public static final byte EVENT = 13;
	static final byte END = 0;

	public final byte method;
	public final CinMessageType type;
	public final ArrayList<CinHeader> headers = new ArrayList<CinHeader>();
	private final ArrayList<CinBody> bodys = new ArrayList<CinBody>();

	public CinHeader From;
	public CinHeader To;
	public CinHeader CallId;
	public CinHeader Csequence;
	public CinHeader Event;

	// The app's files read the same lists and headers under these names.
	public final ArrayList<CinHeader> fields = headers;
	public final ArrayList<CinBody> bodies = bodys;
	public final ArrayList<CinBody> blobs = bodys;
	public final ArrayList<CinBody> values = bodys;
	public final ArrayList<CinBody> entries = bodys;
	public CinHeader from;
	public CinHeader target;
	public CinHeader event;
	public CinHeader header;
	public CinHeader opcode;

	public CinMessage(byte method) {
		this.method = method;
		this.type = (method & 0x80) != 0 ? CinMessageType.CinResponse : CinMessageType.CinRequest;
	}

	public byte getMethod() {
		return method;
	}

	public boolean isMethod(byte method) {
		return this.method == method;
	}

	public boolean isEvent(byte event) {
		return Event != null && Event.getInt64() == (event & 0xFF);
	}

	public boolean isMessageType(CinMessageType type) {
		return getMessageType() == type;
	}

	public CinMessageType getMessageType() {
		return type;
	}

	public void addHeader(CinHeader header) {
		if (header == null) {
			return;
		}
		if (header instanceof CinBody) {
			addBody((CinBody) header);
			return;
		}
		headers.add(header);
		setNamed(header.getType(), header);
	}

	private void setNamed(byte type, CinHeader header) {
		switch (type) {
		case FROM:
			From = from = header;
			break;
		case TO:
			To = target = header;
			break;
		case CALL_ID:
			CallId = header;
			break;
		case CSEQUENCE:
			Csequence = header;
			break;
		case EVENT:
			Event = event = this.header = opcode = header;
			break;
		}
	}

	public CinHeader getHeader(byte type) {
		for (CinHeader header : headers) {
			if (header.getType() == type) {
				return header;
			}
		}
		return null;
	}

	public boolean containsHeader(byte type) {
		return getHeader(type) != null;
	}

	public ArrayList<CinHeader> getHeaders() {
		return headers;
	}

	public ArrayList<CinHeader> getHeaders(byte type) {
		ArrayList<CinHeader> list = new ArrayList<CinHeader>();
		for (CinHeader header : headers) {
			if (header.getType() == type) {
				list.add(header);
			}
		}
		return list;
	}

	public void removeHeaders(byte type) {
		for (int i = headers.size() - 1; i >= 0; i--) {
			if (headers.get(i).getType() == type) {
				headers.remove(i);
			}
		}
		setNamed(type, null);
	}

	public void addBody(CinBody body) {
		if (body != null) {
			bodys.add(body);
		}
	}

	public void addBodys(List<CinBody> list) {
		if (list != null) {
			for (CinBody body : list) {
				addBody(body);
			}
		}
	}

	/**
	 * The first body, or null when there is none.
	 */
	public CinBody getBody() {
		return bodys.isEmpty() ? null : bodys.get(0);
	}

	public ArrayList<CinBody> getBodys() {
		return bodys;
	}

	/**
	 * A request and its response share this key: both carry the request's call id and sequence.
	 */
	public String getKey() {
		return "CallId:" + (CallId == null ? "" : CallId.getHexString()) + ";Csequence:"
				+ (Csequence == null ? "" : String.valueOf(Csequence.getInt64()));
	}

	public CinRequest toRequest() {
		if (this instanceof CinRequest) {
			return (CinRequest) this;
		}
		CinRequest request = new CinRequest(method);
		copyTo(request);
		return request;
	}

	public CinResponse toResponse() {
		if (this instanceof CinResponse) {
			return (CinResponse) this;
		}
		CinResponse response = new CinResponse(method);
		copyTo(response);
		return response;
	}

	private void copyTo(CinMessage message) {
		for (CinHeader header : headers) {
			message.addHeader(header);
		}
		message.addBodys(bodys);
	}

	public byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream(64);
		out.write(method);
		for (CinHeader header : headers) {
			write(out, header);
		}
		for (CinBody body : bodys) {
			write(out, body);
		}
		out.write(END);
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, CinHeader header) {
		byte[] value = header.getValue();
		out.write(header.getType());
		if (value.length < 0xFF) {
			out.write(value.length);
		} else {
			out.write(0xFF);
			out.write(value.length >>> 24);
			out.write(value.length >>> 16);
			out.write(value.length >>> 8);
			out.write(value.length);
		}
		out.write(value, 0, value.length);
	}

	public ByteBuffer toByteBuffer() {
		return ByteBuffer.wrap(toBytes());
	}

	public String toHexString() {
		return CinHelper.bytes2Hex(toBytes());
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(128);
		text.append(getMessageType() == CinMessageType.CinRequest ? "Method: " : "Code: ").append(method);
		for (CinHeader header : headers) {
			text.append("\r\n").append(header);
		}
		for (CinBody body : bodys) {
			text.append("\r\nBody: ").append(body.getValueLength()).append(" bytes");
		}
		return text.toString();
	}

	// The app's files call the same members under these names.

	public CinHeader getField(byte type) {
		return getHeader(type);
	}

	public CinHeader get(byte type) {
		return getHeader(type);
	}

	public CinHeader field(byte type) {
		return getHeader(type);
	}

	public boolean hasHeader(byte type) {
		return containsHeader(type);
	}

	public boolean hasField(byte type) {
		return containsHeader(type);
	}

	public boolean has(byte type) {
		return containsHeader(type);
	}

	public boolean containsField(byte type) {
		return containsHeader(type);
	}

	public ArrayList<CinHeader> getFields() {
		return headers;
	}

	public ArrayList<CinHeader> getFields(byte type) {
		return getHeaders(type);
	}

	public void addField(CinHeader header) {
		addHeader(header);
	}

	public void add(CinHeader header) {
		addHeader(header);
	}

	public void removeField(byte type) {
		removeHeaders(type);
	}

	public void addBody(byte[] value) {
		addBody(new CinBody(value));
	}

	public void addBlob(CinBody body) {
		addBody(body);
	}

	public void addEntry(CinBody body) {
		addBody(body);
	}

	public void addBodies(List<CinBody> list) {
		addBodys(list);
	}

	public void addBlobs(List<CinBody> list) {
		addBodys(list);
	}

	public void addEntries(List<CinBody> list) {
		addBodys(list);
	}

	public CinBody getBlob() {
		return getBody();
	}

	public CinBody getPayload() {
		return getBody();
	}

	public CinBody getPayloadField() {
		return getBody();
	}

	public ArrayList<CinBody> getBodies() {
		return bodys;
	}

	public byte[] build() {
		return toBytes();
	}

	public byte[] encode() {
		return toBytes();
	}

	/**
	 * Whether the method (the code of a response) is the given one.
	 */
	public boolean isCode(byte code) {
		return method == code;
	}

	public boolean isStatus(byte code) {
		return method == code;
	}

	public boolean hasStatus(byte code) {
		return method == code;
	}

	public void writeBytes(byte[] value) {
		addBody(value);
	}

	public byte[] toByteArray() {
		return toBytes();
	}

	public CinBody getFirstField() {
		return getBody();
	}

	public boolean hasTag(byte type) {
		return containsHeader(type);
	}

	public void addRaw(byte[] value) {
		addBody(value);
	}

	public CinBody firstBlob() {
		return getBody();
	}

	public byte[] serialize() {
		return toBytes();
	}
}
