package com.dorvero.android.ads.network;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class NetworkRequester {

    public class ClickRequest {
        public ClickRequest(int value, String text, Object value2, Object value3, Object value4, int value5) {
        }
        public void execute(String[] strings) { }
    }

    public interface ErrorListener {
        default void onError(Object value) { }
    }

    public class Request {
        public Request(int value, String text, String text2, com.dorvero.android.ads.network.NetworkRequester.ResponseListener responseListener, com.dorvero.android.ads.network.NetworkRequester.ErrorListener errorListener, Object value5, int value6) {
        }
        public void executeTask(String[] strings) { }
        public void onError(Object value) { }
        public void onResponse(Object value, java.util.Map map) { }
    }

    public class RequestTask {
        public RequestTask(int value, String text, Object value2, Object value3, Object value4, int value5) {
        }
        public void executeRequest(String[] strings) { }
    }

    public interface ResponseListener {
        default void onError(Object value) { }
        default void onResponse(Object value, java.util.Map map) { }
    }
}
