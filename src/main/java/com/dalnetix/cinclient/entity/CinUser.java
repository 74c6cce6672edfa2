/*
 * Mutable bean for the logged-in client's identity and session data: account id and password,
 * token, language, device and client details, credential and server key bytes, settings version,
 * group size limit, client capability value and push token. Each field is a plain getter and
 * setter pair with no validation, and setting one field never changes another.
 */
package com.dalnetix.cinclient.entity;

public class CinUser {

	public long getClientCapability() {
        return clientCapability;
    }

    public void setClientCapability(long clientCapability) {
        this.clientCapability = clientCapability;
    }

    private long userId;
	private String password;
	private String token;
	private int language;
	private String description;
	private int clientType;
	private String clientVersion;
	private long oem;
	private String deviceId;
	/**
	 * The byte arrays are stored and returned by reference, so changes a caller makes to the array
	 * it passed in or got back show up in this object too.
	 */
	private byte[] credential;
	private byte[] serverKey;
	private long settingVersion;
	private long groupMaxSize;
	private long clientCapability;
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getLanguage() {
		return language;
	}
	public void setLanguage(int language) {
		this.language = language;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getClientType() {
		return clientType;
	}
	public void setClientType(int clientType) {
		this.clientType = clientType;
	}
	public String getClientVersion() {
		return clientVersion;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public long getOem() {
		return oem;
	}
	public void setOem(long oem) {
		this.oem = oem;
	}
	public byte[] getCredential() {
		return credential;
	}
	public void setCredential(byte[] credential) {
		this.credential = credential;
	}
	public byte[] getServerKey() {
		return serverKey;
	}
	public void setServerKey(byte[] serverKey) {
		this.serverKey = serverKey;
	}
	public long getSettingVersion() {
		return settingVersion;
	}
	public void setSettingVersion(long settingVersion) {
		this.settingVersion = settingVersion;
	}
	public long getGroupMaxSize() {
		return groupMaxSize;
	}
	public void setGroupMaxSize(long groupMaxSize) {
		this.groupMaxSize = groupMaxSize;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * The only field with a non-null default: pushToken starts as an empty string, whereas the
	 * other String fields stay null until set.
	 */
	private String pushToken = "";
	public String getPushToken() {
		return pushToken;
	}
	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}
	
}
