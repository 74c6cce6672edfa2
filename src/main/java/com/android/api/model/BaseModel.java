package com.android.api.model;

import java.io.Serializable;

/**
 * 扩展Serializable，作为可序列化数据模型的标记接口
 */
public interface BaseModel extends Serializable
{
    
}
