package com.dalnetix.util;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the chat protocol: hex and number encodings, ids, and the AES encryption of message
 * bodies with the session token.
 */
public class CinHelper {

	/**
	 * The logged-on account's token: the key of encrypted message bodies.
	 */
	public static byte[] token;

	/**
	 * Ids below ROBOT_ID_LIMIT belong to robots (service accounts); group ids start at
	 * GROUP_ID_BASE; user ids lie between.
	 */
	/**
	 * An empty value (the app's files read it as AssistantChecker.BYTES).
	 */
	public static final byte[] BYTES = new byte[0];

	public static final long ROBOT_ID_LIMIT = 100000L;
	public static final long GROUP_ID_BASE = 1L << 48;

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();
	private static final String ENCRYPTED_NOTIFY_MESSAGE_ID = bytes2Hex(
			toBytes(UUID.nameUUIDFromBytes("encrypted-notify".getBytes(StandardCharsets.UTF_8))));

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isRobot(long id) {
		return id > 0 && id < ROBOT_ID_LIMIT;
	}

	public static boolean isGroupId(long id) {
		return id >= GROUP_ID_BASE;
	}

	public static CinMessage parseMsgFromBody(CinBody body) {
		return body == null ? null : CinMessageReader.parse(body.getValue());
	}

	/**
	 * The number in as few bytes as hold it, lowest byte first, at least one byte.
	 */
	public static byte[] long2Bytes(long value) {
		int length = Math.max(1, 8 - (Long.numberOfLeadingZeros(value) >> 3));
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) (value >>> (8 * i));
		}
		return bytes;
	}

	public static String bytes2Hex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
			chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

	public static byte[] toByteArray(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static byte[] getUUID() {
		return toBytes(UUID.randomUUID());
	}

	public static String getHexUUID() {
		return bytes2Hex(getUUID());
	}

	/**
	 * The id of the notice that tells a session its messages are encrypted: the same in every
	 * session, so that it is shown once.
	 */
	public static String getEncryptedNotifyMessageHexID() {
		return ENCRYPTED_NOTIFY_MESSAGE_ID;
	}

	public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, data, key, iv);
	}

	/** AES with the key alone (no IV given: the cipher's default mode), as the user-id tokens use it. */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, data, key, iv);
	}

	private static byte[] crypt(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	private static byte[] toBytes(UUID uuid) {
		return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array();
	}

	// The app's files call these under other names (AssistantChecker).

	public static final byte[] sharedBytes = BYTES;

	public static boolean isNullOrEmpty(String text) {
		return isEmpty(text);
	}

	/** Bytes as stored text: their hex form. */
	public static String encode(byte[] bytes) {
		return bytes == null ? null : bytes2Hex(bytes);
	}

	/** The bytes that encode wrote. */
	public static byte[] decode(String text) {
		return text == null ? null : toByteArray(text);
	}

	// Names the app's files use for the members above.

	public static boolean isAssistant(long id) {
		return isRobot(id);
	}

	public static String newMessageId() {
		return getHexUUID();
	}

	/** A message id (hex text) as the bytes a message header carries. */
	public static byte[] encodeMessageId(String messageId) {
		return toByteArray(messageId);
	}

	/** A new initialisation vector for encrypt: sixteen random bytes. */
	public static byte[] generateIv() {
		return getUUID();
	}
}
