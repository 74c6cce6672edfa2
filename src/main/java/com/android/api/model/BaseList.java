/*
 * Lets a list of models be passed and serialized wherever a single BaseModel is expected, and
 * keeps the same two constructors as ArrayList.
 */
package com.android.api.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 扩展ArrayList，使列表本身也是一个可序列化的BaseModel
 */
public class BaseList<E extends BaseModel> extends ArrayList<E> implements BaseModel
{
    
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 实例化BaseList
     */
    public BaseList()
    {
        super();
    }
    
    /**
     * 实例化BaseList
     */
    public BaseList(Collection<? extends E> collection)
    {
        super(collection);
    }
    
}
