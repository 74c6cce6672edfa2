package com.android.api.upload.conn.impl;

import com.android.api.upload.Part;
import com.android.api.upload.conn.HttpConnectionListener;

/**
 * 上传文件的监听接口
 *
 */
public interface UploadHttpConnectionListener extends HttpConnectionListener{
	/**
	 * 开始上传文件
	 */
	void onTransStart(String Uuid); 
	
	/**
	 * 上传文件成功
	 */
    void onTransferred(Part part, String data);
    
    /**
     * 处理失败
     */
    void onTransError(Part part);
    
    /**
     * 上传进度
     */
    void onTransProgress(String uuid);
}
