/*
 * Holds a logged-on client's type, version, name, device token and logon time, which toString
 * prints on one line.
 */
package com.dalnetix.cinclient.entity;

public final class DeviceInfo2 {

	public String clientType;
	public String clientVersion;
	public String clientName;
	public String deviceToken;
	public long logonTime;

	@Override
	public final String toString() {
		return "DeviceInfo [_clientType=" + clientType + ", _clientVersion=" + clientVersion + ", _clientName=" + clientName + ", _deviceToken=" + deviceToken + ", _logonTime=" + logonTime + "]";
	}
}
