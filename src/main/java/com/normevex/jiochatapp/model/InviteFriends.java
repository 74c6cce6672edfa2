/*
 * Pairs an app's name, icon and package name with an integer id so the app can be listed as a
 * target for sending invites.
 */
package com.normevex.jiochatapp.model;

import android.graphics.drawable.Drawable;

/**
 * Invite friend model
 * 
 */
public class InviteFriends {

	public int identify;
	public String appName;
	public Drawable appIcon;
	public String appPackadgeName;

	public InviteFriends(int identify,String appName, Drawable appIcon, String appPackadgeName) {
		super();
		this.identify = identify;
		this.appName = appName;
		this.appIcon = appIcon;
		this.appPackadgeName = appPackadgeName;
		
	}
	/**
	 * Leaves identify at its default of 0.
	 */
	public InviteFriends(String appName, Drawable appIcon, String appPackadgeName) {
		super();
		this.appName = appName;
		this.appIcon = appIcon;
		this.appPackadgeName = appPackadgeName;
	}
	public int getIdentify() {
		return identify;
	}
	public void setIdentify(int identify) {
		this.identify = identify;
	}
	public String getInviteAppName() {
		return appName;
	}

	public Drawable getInviteAppIcon() {
		return appIcon;
	}

	public String getInviteAppPackagdeName() {
		return appPackadgeName;
	}

	/**
	 * Each of these setters returns the value it was given, so a caller can assign and use it in
	 * one expression.
	 */
	public String setInviteAppName(String appName) {
		this.appName = appName;
		return appName;
	}

	public Drawable setInviteAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
		return appIcon;
	}

	public String setInviteAppPackagdeName(String appPackadgeName) {
		this.appPackadgeName = appPackadgeName;
		return appPackadgeName;
	}

}
