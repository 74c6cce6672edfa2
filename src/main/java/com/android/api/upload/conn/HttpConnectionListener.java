package com.android.api.upload.conn;

/**
 * http连接过程中的监听接口
 *
 * 跟业务相关的监听接口可以持有这个接口
 */
public interface HttpConnectionListener {
    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 处理错误
     */
    void onError(int code, String data);

}
