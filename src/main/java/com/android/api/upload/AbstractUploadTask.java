/*
 * Tracks one upload job, made of file parts and optional text, along with the store and inspection
 * details used when tasks are listed. Progress is measured in bytes. getTotalSize pads the file
 * total with a fixed text share through progressStrategy. getUploadedSize adds the bytes already
 * carried over to the current sum of each part's curLength. Completion is judged from the parts:
 * setState accepts finished or failed only once every part agrees, while isTaskOver, isTaskFailed
 * and updateTaskFinished inspect the parts under a lock on the task. Tasks sort by inspection time
 * string, highest first.
 */
package com.android.api.upload;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class AbstractUploadTask implements Serializable, Comparable<AbstractUploadTask> {
    public static final int STATE_STARTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_UPLOADING = 2;

    /**
     * Initial value of retry; this class only stores and returns it.
     */
    public static final int RETRY_COUNT = 10;

    public static final int STATE_PAUSED = 3;
    public static final int STATE_FINISHED = 4;
	public static final int STATE_FAILED = 5;

	public static final int UPLOAD_TYPE_FENXIAO = 0;
    public static final int UPLOAD_TYPE_SEC_CHENLIE = 1;

    public static final int UPLOAD_TYPE_SHOUYIN = 2;
    public static final int UPLOAD_TYPE_EA_CHENLIE = 3;

    public static final int UPLOAD_TYPE_EA_CUXIAO = 4;
    public static final int UPLOAD_TYPE_EA_SHOW = 5;

	private static final long serialVersionUID = -7183454812034096995L;
	
	private int retry = RETRY_COUNT;
	/**
	 * Stays -1 until setType is called, which matches no UPLOAD_TYPE constant, so
	 * hasInspectionResult returns true for it.
	 */
	private int type = -1;
	
	 /**
     * 文本部分在进度中所占的百分比
     */
    public static final int TEXT_PER = 5;
    
    private boolean isTextFinished = false;
	
	protected String uuid = null;
	/**
	 * -1 means no state has been set yet; setState only ever stores one of the six STATE
	 * constants.
	 */
	protected int state = -1;
	
	private boolean isFinished = false;
	protected long size = -1;
	protected long uploadedSize = 0;
	
	/**
	 * Bytes counted as uploaded before the current parts, added on top of their progress in
	 * getUploadedSize.
	 */
	private long lastUploadedSize = 0;
	protected ArrayList<Part> parts = new ArrayList<Part>();
	
	protected String storeId;
	protected String uploadText;
	private String memo;

    public String getInspectionTimeStr() {
        return inspectionTimeStr;
    }

    public void setInspectionTimeStr(String inspectionTimeStr) {
        this.inspectionTimeStr = inspectionTimeStr;
    }

    private String inspectionTimeStr;
	private ArrayList<String> serverPaths;
	
	private boolean isCheck;
	protected String storeCity;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Creates the list on first use, so getServerPaths returns null until a path is added or a
     * list is set.
     */
    public void addServerPaths(String serverPath) {
		if(serverPaths == null)
			serverPaths = new ArrayList<String>();
		serverPaths.add(serverPath);
	}

	public ArrayList<String> getServerPaths() {
		return serverPaths;
	}

	public void setServerPaths(ArrayList<String> serverList) {
		serverPaths = serverList;
	}

    protected String storeName;
    
    public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public AbstractUploadTask(){
	    uuid = UUID.randomUUID().toString();
	}
	
	public AbstractUploadTask(String uuid){
		this.uuid = uuid;
	}
	
    /**
     * Returns 0 when parts is null or empty; a part whose curLength was reset to -1 lowers the sum
     * by one.
     */
    public long getCurLength() {
        long result = 0;

        if(parts != null)
            for (Part p : parts){
                result += p.getCurLength();
            }
        return result;
    }

    /**
     * File parts take precedence: with any part present the result is the padded file total and
     * the text length is not added. With no parts it is the byte length of uploadText in the
     * platform default charset, or 0 when the text is null or empty.
     */
    public long getTotalSize() {
        long total = 0;
        
        if (parts != null && parts.size() > 0) {
            for (Part p : parts) {
                total += p.getSize();
            }

            return progressStrategy(total);
        }else if (!TextUtils.isEmpty(uploadText)) {
        	return uploadText.getBytes().length;
        }

        return total;
    }
    
    /**
     * 根据进度条策略从实际除数计算所有除数
     */
    public static long progressStrategy(long total){
    	// Adds the text's share so that TEXT_PER percent of the result is text: a total of 950
    	// gives 5*950/95 = 50, so the result is 1000. Integer division truncates, so a total of 10
    	// gets 50/95 = 0 extra and stays 10.
    	long progress = TEXT_PER * total / (100 - TEXT_PER);
    	
    	return total + progress;
    }
    
    protected String getTaskName(){
    	return "";
    }
    
    protected String buildParams() {
    	return "";
    }
    
    protected String getProgress() {
        return "";
    }
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
    public List<Part> getParts() {
        return parts;
    }

    public void setParts(ArrayList<Part> parts) {
        this.parts = parts;
    }
    
    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Values other than the six STATE constants are ignored, and the current state is kept.
        switch (state) {
            case STATE_STARTED:
            case STATE_CONNECTING:
            case STATE_UPLOADING:
            case STATE_PAUSED:
            	this.state = state;
                break;
            case STATE_FINISHED:
            case STATE_FAILED:
                // Finished or failed is stored only if every part already has that same state;
                // otherwise the call returns without change. With no parts it is stored at once.
                // parts must not be null here.
                for (Part p : parts){
                    if(p.getState() != state) return;
                }
                this.state = state;
                break;
        }
    }
    
    public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
        this.storeId = storeId;
	}

	/**
	 * Returns true only on the first call that finds every part finished (curLength at least
	 * size). Once isFinished is set, later calls return false, so completion is reported a single
	 * time. An empty part list counts as finished.
	 */
	public boolean updateTaskFinished() {
        synchronized (this) {
        	//如果任务isFinished=true代表已经执行，不必继续
            if (!isFinished) {
                isFinished = true;
                for (Part p : parts) {
                    if (p.isPartFinished() == false) {
                        isFinished = false;
                        break;
                    }
                }
                return isFinished;
            }
        }
        return false;
    }

	public boolean isTextFinished() {
		return isTextFinished;
	}

	public void setTextFinished(boolean isTextFinished) {
		this.isTextFinished = isTextFinished;
	}

	/**
	 * Depends only on the text flag; the parts are not checked.
	 */
	public boolean isAllFinished(){
		if(isTextFinished)
			return true;
		return false;
	}
	
	/**
	 * True when no part is still pending, meaning each part is finished or failed; an empty list
	 * gives true.
	 */
	public boolean isTaskOver() {
        synchronized (this) {
            for(Part p : parts){
                if(p.getState() != STATE_FAILED && p.getState() != STATE_FINISHED)
                    return false;
            }
        }
        
        return true;
    }

	/**
	 * True only when every part has ended and at least one failed. Parts {FINISHED, FAILED} give
	 * true, {FAILED, UPLOADING} give false, and an empty list gives false.
	 */
	public boolean isTaskFailed() {
        synchronized (this) {
            boolean isFailed = false;
            for(Part p : parts){
                if(p.getState() == STATE_FAILED){
                	isFailed = true;
                	continue;
                }
                if(p.getState() != STATE_FINISHED)
                    return false;
            }
            return isFailed;
        }
    }
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    
    public long getUploadedSize() {
    	// Once the text is finished, the stored value is returned as it is; before that, the value
    	// is recomputed and cached on each call.
    	if(isTextFinished)
			return uploadedSize;
        uploadedSize = lastUploadedSize + getCurLength();
        return uploadedSize;
    }
    
    public void setUploadedSize(long uploadedSize){
    	this.uploadedSize = uploadedSize;
    }

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public long getLastUploadedSize() {
		return lastUploadedSize;
	}

	public void setLastUploadedSize(long lastUploadedSize) {
		this.lastUploadedSize = lastUploadedSize;
	}

	public String getUploadText() {
		return uploadText;
	}

	public void setUploadText(String uploadText) {
		this.uploadText = uploadText;
	}

	public String getStoreCity() {
		return storeCity;
	}

	public void setStoreCity(String storeCity) {
		this.storeCity = storeCity;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Lists the files still to be sent, skipping parts already finished; returns null when parts
	 * is null.
	 */
	public ArrayList<String> getLocalPaths() {
        ArrayList<String> paths = null;
        if(parts != null){
            paths = new ArrayList<String>();
            for(Part part : parts){
                if(part.getState() != AbstractUploadTask.STATE_FINISHED)
                    paths.add(part.getFilePath());
            }
        }
        return paths;
    }


    /**
     * Replaces the task's parts with one part per existing file, sized from the file length.
     * Missing files are skipped silently, and a null list returns null without touching parts.
     */
    public ArrayList<Part> buildParts(ArrayList<String> paths) {
        ArrayList<Part> part = null;
        if(paths != null){
            part = new ArrayList<Part>();
            for(String path : paths){
                File f = new File(path);
                if(!f.exists()) continue;
                Part p = new Part(this, path, f.getName());
                p.setSize(f.length());
                part.add(p);
            }
            setParts(part);
        }
        return part;
    }

    public boolean hasInspectionResult(){
        // Only the EA_SHOW type reports no inspection result.
        return type != UPLOAD_TYPE_EA_SHOW;
    }

	@Override
	public int compareTo(AbstractUploadTask another) {
		// Negated to sort in descending string order; both tasks need a non-null
		// inspectionTimeStr.
		return -inspectionTimeStr.compareTo(another.getInspectionTimeStr());
	}
	
	public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }
    
    /**
     * Uses the argument, not the task's own type: 3 gives "[EA_CHENLIE]", and an unknown value
     * gives an empty string with no brackets.
     */
    public String getTaskName(int type) {
        StringBuffer sb = new StringBuffer();
        String taskName = "";
        if(type == UPLOAD_TYPE_FENXIAO){
            taskName = "FENXIAO";
        }else if(type == UPLOAD_TYPE_SEC_CHENLIE){
        	taskName = "SEC_CHENLIE";
        }else if (type == UPLOAD_TYPE_SHOUYIN) {
        	taskName = "SHOUYIN";
		}else if(type == UPLOAD_TYPE_EA_CUXIAO){
			taskName = "EA_CUXIAO";
		}else if(type == UPLOAD_TYPE_EA_CHENLIE){
			taskName = "EA_CHENLIE";
		}else if(type == UPLOAD_TYPE_EA_SHOW){
			taskName = "EA_SHOW";
		}
        
        if(!TextUtils.isEmpty(taskName)){
            sb.append("[");
            sb.append(taskName);
            sb.append("]");
        }
        return sb.toString();
    }
}
