/*
 * Carries the outcome of a request that returns a list of models: a success flag, a BaseList of
 * results and an integer code from the server, each set and read through plain accessors.
 */
package com.android.api.model;

public class PostCollectionResult<T extends BaseModel> implements BaseModel
{
    /**
     * 序列号
     */
    private static final long serialVersionUID = 2290944122816837865L;
    
    private boolean isSuccess;
    
    private BaseList<T> result;
    
    private int serverCode;
    
    public boolean isSuccess()
    {
        return isSuccess;
    }
    
    public void setSuccess(boolean isSuccess)
    {
        this.isSuccess = isSuccess;
    }
    
    public BaseList<T> getResult()
    {
        return result;
    }
    
    public void setResult(BaseList<T> result)
    {
        this.result = result;
    }
    
    public int getServerCode()
    {
        return serverCode;
    }
    
    public void setServerCode(int serverCode)
    {
        this.serverCode = serverCode;
    }
    
}
