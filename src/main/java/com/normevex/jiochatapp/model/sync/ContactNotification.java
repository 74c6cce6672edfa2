/*
 * Plain holder for one contact notification record: user id, phone number, view state, item id and
 * a time kept as a string. Values are stored and returned as given, with no checks.
 */
package com.normevex.jiochatapp.model.sync;

public class ContactNotification {
	private long userId;
	private String phoneNo;
	private int viewState;
	private int itemId;
	private String time;
	
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public int getViewState() {
		return viewState;
	}
	public void setViewState(int viewState) {
		this.viewState = viewState;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
