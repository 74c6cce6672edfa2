/*
 * Builds and reads QR code strings that carry a small CinMessage. The builders set a type byte as
 * the message method, add numbered headers, serialize and Base64-encode the message, and append it
 * to the caller's prefix. The readers reverse this: they take the text after the last "/", decode
 * and parse it, then return the method byte or one header. They catch failures and return
 * QR_TYPE_UNKNOWN, -1 or null instead of throwing.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinLog;

public class QRCodeUtil {
	public static final byte QR_TYPE_UNKNOWN = 0;
	public static final byte QR_TYPE_REG = 1;
	public static final byte QR_TYPE_USER = 16;
	public static final byte QR_TYPE_GROUP = 17;
	public static final byte QR_TYPE_PUBLIC = 19;

	/**
	 * The user code holds only header 1, the user id, which getIdFromCode reads back.
	 */
	public static String getUserQRCode(String prefix, long userId){
		CinMessage msg = new CinMessage(QR_TYPE_USER);
		msg.addHeader(new CinHeader((byte)1, userId));
		return prefix + CinBase64.encode(msg.toBytes());
	}
	
	/**
	 * Headers 1, 2 and 3 carry number, id and name, and the readers below fetch them by the same
	 * ids; getUserNameFromCode reads header 3 as a string.
	 */
	public static String getGroupQRCode(String prefix, long groupNumber, long groupId ,String groupName){
		CinMessage msg = new CinMessage(QR_TYPE_GROUP);
		msg.addHeader(new CinHeader((byte)1, groupNumber));
		msg.addHeader(new CinHeader((byte)2, groupId));
		msg.addHeader(new CinHeader((byte)3, groupName));
		return prefix + CinBase64.encode(msg.toBytes());
	}

	/**
	 * Returns the method byte the builder set, 16 or 17 for codes made here, or QR_TYPE_UNKNOWN
	 * when the code cannot be decoded or parsed.
	 */
	public static byte getQRType(String code){
		CinMessage msg = getMsgFromCode(code);
		if (msg == null)
			return QR_TYPE_UNKNOWN;
		return msg.getMethod();
	}

	/**
	 * If getMsgFromCode returns null, the call here throws a NullPointerException, which is
	 * logged, so an unreadable code yields -1.
	 */
	public static long getIdFromCode(String code){
		try{
			return getMsgFromCode(code).getHeader((byte)1).getInt64();
		} 
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
		return -1;
	}


	public static long getSourceIdFromCode(String code){
		try{
			return getMsgFromCode(code).getHeader((byte)2).getInt64();
		} 
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
		return -1;
	}

	public static String getUserNameFromCode(String code){
		try{
			return getMsgFromCode(code).getHeader((byte)3).getString();
		} 
		catch(Exception ex){
			CinLog.cinLogException(ex);
		}
		return null;
	}

	/**
	 * Any failure, including a null code or text that is not Base64, returns null without logging.
	 * The prefix must end with "/" so that only the encoded part forms the last segment.
	 */
	public static CinMessage getMsgFromCode(String code){
		try{
			// the encoded message is the last path segment of the code
			String[] arr = code.split("/");
			CinMessage msg = CinMessageReader.parse(CinBase64.decode(arr[arr.length - 1]));
			return msg;
		} 
		catch(Exception ex){
			return null;
		}
	}

	/**
	 * Reads header 2 as a string from an already parsed message; unlike the code readers, this
	 * method catches no errors.
	 */
	public static String getKeyFromQRMsg(CinMessage msg){
		return msg.getHeader((byte)2).getString();
	}

	public static String getDeviceIdFromQRMsg(CinMessage msg){
		return msg.getHeader((byte)1).getString();
	}
}
