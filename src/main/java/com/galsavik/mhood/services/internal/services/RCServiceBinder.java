package com.galsavik.mhood.services.internal.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsavik.services.jaa.core.PendingRequest;
import com.galsavik.services.jaa.core.ServiceRequest;

import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Receives the clients' requests through the Messenger that RCService.onBind hands out: each
 * message carries a ServiceRequest, the URL to send it to and the transport flags, and its replyTo
 * gets the ServiceResponse. Requests are queued and sent one by one by the service's worker.
 */
public final class RCServiceBinder extends Handler {

	public static final String KEY_REQUEST = "R";
	public static final String KEY_URL = "U";
	public static final String KEY_GZIP = "G";
	public static final String KEY_ENCRYPT = "E";

	public final WeakReference<RCService> serviceRef;

	public RCServiceBinder(RCService service) {
		super(Looper.getMainLooper());
		this.serviceRef = new WeakReference<RCService>(service);
	}

	@Override
	public void handleMessage(Message message) {
		RCService service = serviceRef.get();
		if (service == null || service.pendingRequests == null) {
			return;
		}
		Bundle data = message.getData();
		data.setClassLoader(ServiceRequest.class.getClassLoader());
		service.pendingRequests.add(new PendingRequest(message.replyTo, (ServiceRequest) data.getSerializable(KEY_REQUEST), (URL) data.getSerializable(KEY_URL),
				data.getBoolean(KEY_GZIP), data.getBoolean(KEY_ENCRYPT)));
		if (service.running.compareAndSet(false, true)) {
			service.worker = new RCService.RequestWorker(service);
			service.worker.start();
		}
	}
}
