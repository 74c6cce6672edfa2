/*
 * Public-field holder that groups a notification key and type, a session type, a message and an
 * extra Bundle.
 */
package com.normevex.jiochatapp.model;

import android.os.Bundle;

import com.dalnetix.cinclient.entity.MessageBase;

public class NotifyEntity {
	public String notifyKey;
	public int sessionType;
	public MessageBase message;
	public int notifyType;
	public Bundle bundle;
}
