package com.galsavik.mhood.services.api.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galsavik.mhood.services.JAAService;
import com.galsavik.mhood.services.framework.service.SIService;
import com.galsavik.mhood.services.internal.services.RCService;
import com.galsavik.services.jaa.core.ComponentManager;
import com.galsavik.services.jaa.core.EventComponent;
import com.galsavik.services.jaa.core.EventStore;
import com.galsavik.services.jaa.core.UploadComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import stubs.collectionserver.CollectionServer;

/**
 * The analytics agent started as the app starts it: an event written in a session goes through the
 * EventComponent into the EventStore and through the UploadComponent and RCService to the
 * collection server; an upload that fails leaves the events stored for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    private Application app;
    private SSLContext ssl;
    private SSLSocketFactory previousSocketFactory;
    private Thread.UncaughtExceptionHandler previousHandler;
    private ServiceController<SIService> components;
    private RCService requests;
    private int startId;
    private CollectionServer server;

    @Before
    public void startAgent() throws Exception {
        app = RuntimeEnvironment.getApplication();
        char[] password = "collection".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // the stand-in server's key and certificate for "localhost", as base64 (test resources are filtered)
        try (InputStream in = getClass().getResourceAsStream("/jaa/localhost.p12.base64")) {
            keys.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(in.readAllBytes())), password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        previousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        server = CollectionServer.start(0, ssl);
        app.getSharedPreferences(UploadComponent.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(UploadComponent.KEY_COLLECTION_URL, server.getUrl())
                .putBoolean(UploadComponent.KEY_TRANSPORT_ENCRYPTED, false)
                .commit();

        // What the system does for the agent: run the services it starts and bind RCService.
        components = Robolectric.buildService(SIService.class).create();
        requests = Robolectric.buildService(RCService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RCService.class),
                requests.onBind(new Intent(app, RCService.class)));

        JAAService.init(app);
        Robolectric.buildService(JAAService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        runUntil(() -> ComponentManager.getInstance().idOf(EventComponent.class) >= 0);
    }

    @After
    public void stopAgent() {
        JAAService.shutdown(app, true);
        runUntil(() -> EventStore.peekInstance() == null);
        components.destroy();
        if (server != null) {
            server.stop();
        }
        if (previousSocketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previousSocketFactory);
        }
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /** Runs the started SIService starts and the main looper until done. */
    private void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (SIService.class.getName().equals(started.getComponent().getClassName())) {
                    components.withIntent(started).startCommand(0, ++startId);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("agent reached the state waited for", done.getAsBoolean());
    }

    private int storedEvents() {
        return EventStore.getInstance(app).pending(100).size();
    }

    @Test
    public void eventIsStoredAndUploadedToTheCollectionServer() {
        new AnalyticsSession(app).writeEvent("level_up", Collections.singletonMap("level", "3"));

        runUntil(() -> server.received().size() == 1 && storedEvents() == 0);
        String upload = server.received().get(0);
        assertTrue(upload, upload.contains("\"name\":\"level_up\""));
        assertTrue(upload, upload.contains("\"level\":\"3\""));
    }

    @Test
    public void failedUploadKeepsTheEventsForTheNextOne() throws Exception {
        String url = server.getUrl();
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        server = null;
        AnalyticsSession session = new AnalyticsSession(app);
        session.writeEvent("first");
        runUntil(() -> requests.worker != null && !requests.running.get());
        // every component start so far consumed: an upload started at registration may fail "first" too
        runUntil(() -> shadowOf(components.get()).getStopSelfResultId() == startId
                && shadowOf(app).peekNextStartedService() == null && storedEvents() == 1);

        server = CollectionServer.start(port, ssl);
        session.writeEvent("second");
        runUntil(() -> server.received().size() == 1 && storedEvents() == 0);
        String upload = server.received().get(0);
        assertTrue(upload, upload.contains("\"name\":\"first\"") && upload.contains("\"name\":\"second\""));
    }
}
