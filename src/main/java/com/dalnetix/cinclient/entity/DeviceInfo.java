/*
 * Describes one client device session: version, name, token, type and logon time. It is either
 * built locally, where the type is fixed to "ANDROID" and the logon time is the current clock in
 * milliseconds, or filled from a received CinBody by parseFromBody, which leaves fields whose
 * headers are absent unchanged.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

public class DeviceInfo {
	private String clientVersion;
	private String clientName;
	private String deviceToken;
	private String clientType;
	private long logonTime;
	
	public DeviceInfo(){}
	
	public DeviceInfo(String clientVersion, String clientName, String deviceToken) {
		this.clientType = "ANDROID";
		this.clientVersion = clientVersion;
		this.deviceToken = deviceToken;
		this.clientName = clientName;
		this.logonTime = System.currentTimeMillis();
	}
	
	public DeviceInfo(CinBody body){
		parseFromBody(body);
	}
	
	/**
	 * Header codes map as 6 logon time, 21 version, 20 token, 10 type and 23 name; other headers
	 * are skipped, and a repeated type keeps its last value.
	 */
	public void parseFromBody(CinBody body){
		CinMessage msg = CinHelper.parseMsgFromBody(body);
		for(CinHeader header : msg.getHeaders()){
			switch(header.getType()){
			case 6:
				this.logonTime = header.getInt64();
				break;
			case 21:
				this.clientVersion = header.getString();
				break;
			case 20:
				this.deviceToken = header.getString();
				break;
			case 10:
				this.clientType = header.getString();
				break;
			case 23:
				this.clientName = header.getString();
				break;
			}
		}
	}
	
	public String getClientType() {
		return clientType;
	}
	public String getClientVersion() {
		return clientVersion;
	}
	public String getClientName() {
		return clientName;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public long getLogonTime() {
		return logonTime;
	}
	public void setLogonTime(long l) {
		logonTime = l;
	}
	@Override
	public String toString() {
		return "DeviceInfo [_clientType=" + clientType + ", _clientVersion="
				+ clientVersion + ", _clientName=" + clientName
				+ ", _deviceToken=" + deviceToken + ", _logonTime=" + logonTime
				+ "]";
	}
}
