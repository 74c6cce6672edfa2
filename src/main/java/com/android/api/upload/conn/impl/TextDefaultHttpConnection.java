/*
 * Sends one HTTP request and reports the outcome to a listener, tagged with the request
 * identifier. run() connects, moving httpConnectionState from 0 to 1. It then sends the body only
 * when it is non-empty and reads the status. The listener gets either the response bytes or the
 * status, and the state becomes 2. Connect failures are reported through onError with codes 100,
 * 101 and 102, and later I/O failures with 0. Response callbacks cast the listener to
 * TextDefaultHttpConnectionListener, so a listener given here must implement that interface.
 */
package com.android.api.upload.conn.impl;

import android.content.Context;

import com.android.api.upload.HttpRequest;
import com.android.api.upload.conn.HttpConnection;
import com.android.api.upload.conn.HttpConnectionListener;
import com.android.api.upload.exception.NetWorkInvalidException;
import com.android.api.utils.FinLog;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 支持字符
 */
public class TextDefaultHttpConnection extends HttpConnection {

    /**
     * 请求标识
     */
    private String uuid = "";

    /**
     * 构建器
     * 
     * @param request  request
     * @param listener listener
     * @param uuid     请求标识
     */
    public TextDefaultHttpConnection(HttpRequest request, HttpConnectionListener listener,
            String uuid) {
        this.request = request;
        this.listener = listener;
        this.uuid = uuid;
    }


    private Context context;

    /**
     * contructor
     * 
     * @param context
     *            environment context
     * @param request
     *            http request
     */
    protected TextDefaultHttpConnection(Context context, HttpRequest request) {
        // The chained constructor starts this connection with no listener and an empty identifier;
        // the context is stored only after that call.
        this(request, null, "");
        this.context = context;
    }

    @Override
    public void run() {
        // 状态: 连接中
        httpConnectionState = 0;
        // 连接中
        if(listener != null){
            listener.onConnecting();
        }
        // MalformedURLException is a subclass of IOException, so its catch must come first; each
        // branch logs, reports its own code, closes and returns.
        try {
            connect(context);// 连接
        } catch (NetWorkInvalidException e) {
            FinLog.logException(e);
            if (listener != null)
                listener.onError(100, null);
            close();
            return;
        } catch (MalformedURLException e) {
            FinLog.logException(e);
            if (listener != null)
                listener.onError(101, null);
            close();
            return;
        } catch (IOException e) {
            FinLog.logException(e);
            if (listener != null)
                listener.onError(102, null);
            close();
            return;
        }
        // 状态: 已连接
        httpConnectionState = 1;
        // 连接成功
        if(listener != null)
            listener.onConnected();
        try {
            FinLog.d("kraft",request.getUrl());
            if (request.getData() != null)
                FinLog.d("kraft",new String(request.getData()));
            // send data

            if (request.getData() != null && request.getData().length > 0) {
                sendData(request.getData());
            }
            // handle response
            int statusCode = conn.getResponseCode();
            // Any 2xx status counts as success: 204 / 100 is 2, so the body goes to onResponse,
            // while 304 / 100 is 3 and goes to onFailed with 304.
            if (statusCode / 100 == 2) {
                byte[] data = getResponseData();
                if (listener != null) {
                    ((TextDefaultHttpConnectionListener) listener).onResponse(data,uuid);
                }
                }else {
                    if (listener != null) {
                    ((TextDefaultHttpConnectionListener) listener).onFailed(statusCode, uuid);
                    }
                }

            // 状态: 完成
            httpConnectionState = 2;
        } catch (IOException e) {
            FinLog.logException(e);
            if (listener != null)
                listener.onError(0, null);
        } finally {
            close();
        }
    }
}
