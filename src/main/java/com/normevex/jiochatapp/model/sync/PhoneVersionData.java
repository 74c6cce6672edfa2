/*
 * Links a contact id and contact version to a phone number; both numbers start at 0 and the phone
 * number at null until set.
 */
package com.normevex.jiochatapp.model.sync;

public class PhoneVersionData {
	private long contactId = 0;
	private long contactVersion = 0;
	private String phoneNumber;
	
	public long getContactId() {
		return contactId;
	}
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setContactVersion(long contactVersion) {
		this.contactVersion = contactVersion;
	}
	public long getContactVersion() {
		return contactVersion;
	}
	
}
