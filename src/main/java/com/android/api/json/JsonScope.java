package com.android.api.json;

/**
 * 定义JSON内容的分析、解析状态变量
 */
enum JsonScope {
    /**
     * 空数组
     */
    EMPTY_ARRAY,

    /**
     * 非空数组
     */
    NONEMPTY_ARRAY,

    /**
     * 空对象
     */
    EMPTY_OBJECT,

    /**
     * 对象内部的对象名状态
     */
    DANGLING_NAME,

    /**
     * 非空对象
     */
    NONEMPTY_OBJECT,

    /**
     * 空文档
     */
    EMPTY_DOCUMENT,

    /**
     * 非空文档
     */
    NONEMPTY_DOCUMENT,

    /**
     * 已关闭
     */
    CLOSED
}
