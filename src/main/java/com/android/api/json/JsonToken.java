package com.android.api.json;

/**
 * 定义JSON各个词法状态变量的枚举
 */
public enum JsonToken {

    /**
     * JSON数组开始，对应JSON内容的"["
     */
    BEGIN_ARRAY,

    /**
     * JSON数组结束，对应JSON内容的"]"
     */
    END_ARRAY,

    /**
     * JSON对象开始，对应JSON内容的"{"
     */
    BEGIN_OBJECT,

    /**
     * JSON对象结束，对应JSON内容的"}"
     */
    END_OBJECT,

    /**
     * 指示当前JSON对象的内容名，对应JSON内容中对象内部的"key"
     */
    NAME,

    /**
     * 对应JSON内容中真正的值，对应JSON内容中的"value"
     */
    STRING,

    /**
     * 对应JSON内容中的number
     */
    NUMBER,

    /**
     * 对应JSON内容中的boolean
     */
    BOOLEAN,

    /**
     * 对应JSON内容中的null
     */
    NULL,

    /**
     * 读取到整个JSON内容的尾部
     */
    END_DOCUMENT
}
