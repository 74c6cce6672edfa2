package com.galsavik.services.jaa.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galsavik.mhood.services.internal.services.RCService;
import com.galsavik.mhood.services.internal.services.RCServiceBinder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hands the stored events to the collection server through RCService, oldest first, and deletes
 * them once the server has taken them; on any failure they stay for the next upload. The server's
 * address and whether the transport is encrypted are settings (file "jaa_upload", keys
 * "collection_url" and "transport_encrypted"; defaults R.string.jaa_collection_url and
 * R.bool.jaa_transport_encrypted).
 */
public class UploadComponent extends ServiceComponent {

    public static final String SETTINGS = "jaa_upload";
    public static final String KEY_COLLECTION_URL = "collection_url";
    public static final String KEY_TRANSPORT_ENCRYPTED = "transport_encrypted";

    private static final int BATCH = 100;

    @Override
    public void onHandleIntent(Intent intent) {
        EventStore store = EventStore.getInstance(context);
        List<EventMessage> events = store.pending(BATCH);
        if (events.isEmpty()) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        URL url;
        try {
            url = new URL(settings.getString(KEY_COLLECTION_URL, context.getString(R.string.jaa_collection_url)));
        } catch (MalformedURLException e) {
            AgentLog.logException("No collection server", e);
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable(RCServiceBinder.KEY_REQUEST,
                new ServiceRequest(ComponentManager.getInstance().idOf(UploadComponent.class), new ArrayList<UpstreamMessage>(events)));
        data.putSerializable(RCServiceBinder.KEY_URL, url);
        data.putBoolean(RCServiceBinder.KEY_GZIP, true);
        data.putBoolean(RCServiceBinder.KEY_ENCRYPT,
                settings.getBoolean(KEY_TRANSPORT_ENCRYPTED, context.getResources().getBoolean(R.bool.jaa_transport_encrypted)));
        ServiceResponse response = send(data);
        if (response != null && response.code == ServiceResponse.OK) {
            store.remove(events.get(events.size() - 1).id);
            AgentLog.debug("Uploaded " + events.size() + " events");
        } else {
            AgentLog.error("Upload failed: " + (response == null ? "no answer" : response.code));
        }
    }

    /** Sends the request through RCService's messenger and waits for its answer (null when none came). */
    private ServiceResponse send(final Bundle data) {
        final CountDownLatch answered = new CountDownLatch(1);
        final ServiceResponse[] response = new ServiceResponse[1];
        final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Bundle result = message.getData();
                result.setClassLoader(ServiceResponse.class.getClassLoader());
                // the answer is the bundle's one value
                for (String key : result.keySet()) {
                    response[0] = result.getParcelable(key);
                }
                answered.countDown();
            }
        });
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Message message = Message.obtain();
                message.replyTo = replyTo;
                message.setData(data);
                try {
                    new Messenger(binder).send(message);
                } catch (RemoteException e) {
                    answered.countDown();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                answered.countDown();
            }
        };
        if (!context.bindService(new Intent(context, RCService.class), connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            answered.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            context.unbindService(connection);
        }
        return response[0];
    }
}
