/*
 * Sends an account-creation request: buildUrl fills _url with login and contact values and
 * _requestBody with device details, and handleOk reports success. IdamDeviceInfo.toMessage turns
 * the device fields into tagged headers of a CinMessage, and its bytes become the body. The
 * listener receives no data from the reply.
 */
package com.dalnetix.cinclient.idam;

import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinBase64;

import java.util.Locale;

import com.dalnetix.cinclient.register.BaseHttpHandler.BaseHttpListener;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class IdamCreateIdHandler extends BaseHttpHandler {

	/**
	 * Every text argument except loginName is Base64-encoded. A fixed "0" is encoded between
	 * password and phoneNumber. avatar is the third parameter but the last encoded value before
	 * lanType, so changing the order of the format arguments changes what each position carries.
	 */
	public void buildUrl(String loginName, String password, String avatar,
			String phoneNumber, String email, int lanType,
			IdamCreateIdHandler.IdamDeviceInfo info) {

		_url = String
				.format(Locale.ENGLISH,
						"",
						loginName, CinBase64.encode(password.getBytes()),
						CinBase64.encode("0".getBytes()), CinBase64
								.encode(phoneNumber.getBytes()), CinBase64
								.encode(email.getBytes()), CinBase64
								.encode(avatar.getBytes()), lanType);

		// info must not be null, and its fields are read now, so later changes to info do not
		// reach this request unless buildUrl runs again.
		_requestBody = info.toMessage().toBytes();

	}

	/**
	 * The cast requires the listener to implement IdamCreateIdListener, or it throws
	 * ClassCastException.
	 */
	@Override
	public void handleOk(CinMessage message) {
		((IdamCreateIdHandler.IdamCreateIdListener) _listener).onCreateIdOk();
	}

	public interface IdamCreateIdListener extends BaseHttpHandler.BaseHttpListener {
		public void onCreateIdOk();

	}

	/**
	 * A mutable holder whose public fields are set by the caller before toMessage runs. Each field
	 * maps to one header tag.
	 */
	public static class IdamDeviceInfo {
		public String consumptionDeviceName;
		public String imei;
		public String imsi;
		public String androidId;
		public String mac;
		public String bluetoothAddress;
		public String osType;

		/**
		 * The build* fields fill tags 8 through 18 in their declaration order, following the seven
		 * identity fields at tags 1 through 7.
		 */
		public String buildBoard;
		public String buildCpuAbi;
		public String buildDevice;
		public String buildHost;
		public String buildManufacturer;
		public String buildModel;
		public String buildProduct;
		public String buildType;
		public String buildUser;
		public String buildBootloader;
		public String buildSerial;

		/**
		 * Adds 18 headers, numbered 1 to 18 in field order, to a message created with type byte 1.
		 * Field values are passed to CinHeader as they are, and no check is made for null.
		 */
		public CinMessage toMessage() {
			CinMessage message = new CinMessage((byte) 1);
			message.addHeader(new CinHeader((byte) 1, consumptionDeviceName));
			message.addHeader(new CinHeader((byte) 2, imei));
			message.addHeader(new CinHeader((byte) 3, imsi));
			message.addHeader(new CinHeader((byte) 4, androidId));
			message.addHeader(new CinHeader((byte) 5, mac));
			message.addHeader(new CinHeader((byte) 6, bluetoothAddress));
			message.addHeader(new CinHeader((byte) 7, osType));
			message.addHeader(new CinHeader((byte) 8, buildBoard));
			message.addHeader(new CinHeader((byte) 9, buildCpuAbi));
			message.addHeader(new CinHeader((byte) 10, buildDevice));
			message.addHeader(new CinHeader((byte) 11, buildHost));
			message.addHeader(new CinHeader((byte) 12, buildManufacturer));
			message.addHeader(new CinHeader((byte) 13, buildModel));
			message.addHeader(new CinHeader((byte) 14, buildProduct));
			message.addHeader(new CinHeader((byte) 15, buildType));
			message.addHeader(new CinHeader((byte) 16, buildUser));
			message.addHeader(new CinHeader((byte) 17, buildBootloader));
			message.addHeader(new CinHeader((byte) 18, buildSerial));
			return message;
		}

	}
}
