/*
 * Holds a user's id, mobile number, name and status. The token and password are kept as byte
 * arrays and converted to and from strings through CinHelper and CinBase64.
 */
package com.normevex.jiochatapp.model;

import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;

public class UserAccount {

	public long userId;
	public String mobileNum;
	public String name;
	public int status;
	public byte[] token;	
	public String pwdStr;
	public byte[] password;
	public boolean jioMoneyAccountLinkedStatus = false;

	/**
	 * Reads the password byte array, not the pwdStr field.
	 */
	public String getPwdStr() {
		return CinHelper.bytes2Hex(this.password);
	}

	public String getTokenStr() {
		return CinHelper.bytes2Hex(this.token);
	}

	public void setToken(String token) {
		this.token = CinHelper.toByteArray(token);
	}
	public void setPwd(String pwd) {
		this.password = CinHelper.toByteArray(pwd);
	}
	
	@Override
	public String toString() {
		// Lists only the id, mobile number and name, under the label ActiveUser.
		return "ActiveUser [userId=" + userId + ", mobileNum=" + mobileNum
				+ ", name=" + name + "]";
	}
	public String getTokenBase64Str() {
		return CinBase64.encode(token);
	}
}
