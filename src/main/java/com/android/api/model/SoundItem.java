/*
 * Describes one sound by an integer type plus its raw bytes, a FileDescriptor, or both; both
 * sources default to null, and the class only stores and returns them through accessors.
 */
package com.android.api.model;

import java.io.FileDescriptor;

/**
 * 声音文件JavaBean
 */
public class SoundItem implements BaseModel
{
    
    /**
     * 序列号
     */
    private static final long serialVersionUID = 4593625911354366286L;
    
    public FileDescriptor getFd()
    {
        return fd;
    }
    
    public void setFd(FileDescriptor fd)
    {
        this.fd = fd;
    }
    
    private byte[] data = null;
    
    private int soundType;
    
    private FileDescriptor fd = null;
    
    public int getSoundType()
    {
        return soundType;
    }
    
    public void setSoundType(int soundType)
    {
        this.soundType = soundType;
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    public void setData(byte[] data)
    {
        this.data = data;
    }
}
