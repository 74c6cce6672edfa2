package com.android.api.upload.conn.impl;

import com.android.api.upload.conn.HttpConnectionListener;

/**
 * 处理默认文本响应的接口
 */
public interface TextDefaultHttpConnectionListener extends HttpConnectionListener {
    /**
     * 当响应成功则会回调该方法
     * 
     * @param data http返回的数据
     * @param uuid 请求标识
     */
    void onResponse(byte[] data, String uuid);

    /**
     * 当请求失败则会回调该方法
     * 
     * @param code 错误码
     * @param uuid 请求标识
     */
    void onFailed(int code, String uuid);
}
