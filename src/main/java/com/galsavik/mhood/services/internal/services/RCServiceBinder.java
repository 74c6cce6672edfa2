package com.galsavik.mhood.services.internal.services;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class RCServiceBinder extends Binder {

	public final WeakReference<RCService> serviceRef;

	public RCServiceBinder(RCService service) {
		this.serviceRef = new WeakReference<RCService>(service);
	}
}
