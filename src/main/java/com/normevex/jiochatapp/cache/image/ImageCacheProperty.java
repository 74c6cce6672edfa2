/*
 * Holds a target version string and a target type, both set once in the constructor and read back
 * through getters.
 */
package com.normevex.jiochatapp.cache.image;

public class ImageCacheProperty
{

    /**
     * These are the expected targetType values, but the constructor stores whatever int it
     * receives without checking it against them.
     */
    public static final int CACHE_TARGET_TYPE_RCS = 1;
    public static final int CACHE_TARGET_TYPE_SYS = 2;
    public static final int CACHE_TARGET_TYPE_UNKNOW = 0;
    private int targetType;
    private String targetVerionKey;
    private String targetVersion;

    public ImageCacheProperty(String targetVersion, int targetType)
    {
        this.targetVersion = targetVersion;
        this.targetType = targetType;
    }

    public int getTargetType()
    {
        return targetType;
    }

    public String getTargetVerionKey()
    {
        return targetVerionKey;
    }

    public String getTargetVersion()
    {
        return targetVersion;
    }
}
