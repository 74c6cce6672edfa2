/*
 * The base for HTTP requests. It holds the URL, method, body, headers, callback and cached
 * response, and subclasses supply the parameter string and decode the reply. getUrl calls
 * initialize first, and the base version throws, so subclasses must override it.
 */
package com.dalnetix.https;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 所有请求到封装，参数包括：请求的URL，请求的数据（统一适用二进制格式）,回调:Callback；
 *
 */
public abstract class Request<T> {
    public static final String GET = "GET", POST = "POST";

    protected String url = "";
    protected String method = GET;
    protected byte[] data;
    protected DataLoader.DataLoadCallback<T> callback;
    protected HashMap<String, String> headers;
    protected int flag;
    protected boolean isCancel;
    protected Response<T> response;
    protected boolean hasHoneycomb;

    /**
     * 初始化
     */
    protected void initialize() {
        throw new RuntimeException("request not initialize");
    }

    public String getUrl() {
        initialize();
        String apiData = getApiData();
        // For GET, the parameter string joins the URL after a '?', which is added only when the
        // URL does not already end with one. For other methods the string becomes the request body
        // instead, and the URL is left unchanged.
        if (GET.equalsIgnoreCase(method)) {
            if (apiData != null) {
                if (!url.endsWith("?"))
                    url += "?";
                url += apiData;
            }
        } else {
            data = apiData.getBytes();
        }

        return url;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getData() {
        return data;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public DataLoader.DataLoadCallback<T> getCallback() {
        return callback;
    }

    public void setCallback(DataLoader.DataLoadCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * 参数格式
     */
    protected abstract String getApiData();

    public abstract Response<T> handleResponse(Response<T> response, byte[] data);

    private Hashtable<Object, Object> extras;


    public final void addExtra(Object key, Object val) {
        if (key == null) {
            throw new IllegalArgumentException("The key can not be null!");
        }
        if (val != null) {
            if (extras == null) {
                // Created lazily with room for two entries. A null value is ignored rather than
                // stored, so getExtra then returns null for that key.
                extras = new Hashtable<Object, Object>(2);
            }
            extras.put(key, val);
        }
    }

    public Object getExtra(Object key) {
        if (key == null) {
            return null;
        }
        if (extras != null && extras.containsKey(key)) {
            return extras.get(key);
        }
        return null;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public boolean isSingleTask() {
        // Returns false here, so RequestService de-duplicates requests by flag only when a
        // subclass returns true.
        return false;
    }

    public Response<T> getResponse() {
        return response;
    }

    public void setResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isHasHoneycomb() {
        return hasHoneycomb;
    }

}
