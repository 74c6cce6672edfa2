package com.galsavik.jioads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.adserver.AdServer;

/**
 * The SDK's ad request through its Volley queue (RequestManager, TextRequest) to the stand-in ad
 * server, answered with an ad or with nothing (no fill).
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String[] request(String adSpot) throws InterruptedException {
        String[] result = new String[3];
        AdNetworkClient client = new AdNetworkClient(RuntimeEnvironment.getApplication());
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        client.sendRequest(0, server.getUrl() + "ads", "adspot=" + adSpot, headers, 5, new NetworkTaskListener() {
            @Override
            public void onError(int code, Object error, Map<String, String> responseHeaders) {
                result[0] = "error " + code + " " + error;
            }

            @Override
            public void onSuccess(String response, Map<String, String> responseHeaders) {
                result[0] = "ok";
                result[1] = response;
                result[2] = responseHeaders.get("Ad-Data");
            }
        }, true);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }

    @Test
    public void adRequestDeliversTheServedAdAndItsHeaders() throws Exception {
        String[] result = request("banner-320x50");
        assertEquals("ok", result[0]);
        assertTrue(result[1], result[1].startsWith("{\"success\":true"));
        assertNotNull(result[2]);
        assertTrue(result[2].contains("\"campaignid\":\"c-banner-320x50\""));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unknownAdSpotGetsAnEmptyAnswer() throws Exception {
        String[] result = request("no-such-spot");
        assertEquals("ok", result[0]);
        assertEquals("", result[1]);
    }
}
