package com.android.api.model;

import com.android.api.network.StoreStatusCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 操作文件的事件接口
 */
public interface IFileSysHandler
{
    /**
     * 本地文件是否存在
     * @param key 本地文件名
     */
    boolean exists(String key);
    
    /**
     * 返回本地文件对象
     * @param key 本地文件名
     */
    File getFile(String key);
    
    /**
     * 获取本地文件的输入流 
     * @param key 文件名
     */
    InputStream getInputStream(String key) throws FileNotFoundException;
    
    /**
     * 将文件输入流保存到本地文件 
     * @param key 文件名
     * @param is 文件输入流
     */
    File store(String key, InputStream is) throws IOException;
    
    /**
     * 将文件输入流保存到本地文件,带下载状态回调 
     * @param key 文件名
     * @param token 回调时传回的标识
     * @param is 文件输入流
     * @param size 文件大小
     * @param cb StoreStatusCallback 下载状态回调对象
     */
    File store(String key, int token, InputStream is, long size, 
            StoreStatusCallback cb) throws IOException;
    
    /**
     * 清除存储在本地文件目录的文件
     * @param key 文件名
     */
    void invalidate(String key);
    
    /**
     * Clears small files.
     */
    void cleanup();
    
    /**
     * 删除存储目录
     */
    void clear();

    /**
     * 根据不同的类型删除本地文件地址下的存储目录下的所有文件
     *  @param type 存储目录类型
     */
    void clear(byte type);
    
    /**
     * 根据文件名删除本地文件地址下的存储目录下的的文件
     *  @param fileName 文件名
     */
    void delFile(String fileName);
    
    /**
     * 将文件移动到存储目录下并重命名
     * @param key 源文件
     * @param targetName 目标文件名
     */
    String saveTo(File key, String targetName);
    
}
