/*
 * Describes one file in an upload: its path and name, total size, bytes sent so far, state and
 * server path, with an optional link back to the owning task.
 */
package com.android.api.upload;

import java.io.Serializable;

public class Part implements Serializable{
    private static final long serialVersionUID = 1896480714105691172L;
    private AbstractUploadTask resource = null;
    /**
     * -1 until setSize is called; isPartFinished compares against it.
     */
    private long size = -1;
    private long curLength = 0; // 已经上传的大小
    private int state = -1;
    private String filePath = null;
    private String serverPath = "";
    private String fileName = null;

    public Part(AbstractUploadTask resource, String filePath, String fileName){
        this.filePath  = filePath;
        this.fileName = fileName;
        this.resource = resource;
    }
    
    /**
     * Leaves resource null.
     */
    public Part(String filePath, String fileName){
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * Finished when the sent bytes reach the size: size 100 with curLength 100 gives true, and 99
     * gives false. While size is still -1, a new part (curLength 0) already counts as finished.
     */
    public boolean isPartFinished(){
       
        if(curLength >= size){
            return true;
        }
        return false;
    }

    public String getServerPaht() {
		return serverPath;
	}

    public void setServerPaht(String serverPath) {
		this.serverPath = serverPath;
	}
    
    @Override
    public String toString() {
        String path = "path:" + filePath;
        String sz = "size:" + size + "|";
        return "Part[" + path + sz + "]";
    }

    public long getSize() {
        return size;
    }

    public long getCurLength() {
        return curLength;
    }

    public void setCurLength(long curLength) {
        this.curLength = curLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public AbstractUploadTask getResource() {
        return resource;
    }

    public void setResource(AbstractUploadTask resource) {
        this.resource = resource;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Sets curLength to -1, so even a zero-size part reads as unfinished afterwards, and returns
     * state to unset.
     */
    public void reset() {
        curLength = -1;
        state = -1;
    }
    
}
