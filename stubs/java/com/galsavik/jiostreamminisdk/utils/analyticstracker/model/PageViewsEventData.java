package com.galsavik.jiostreamminisdk.utils.analyticstracker.model;

/**
 * Stand-in for the streaming mini SDK (not served, not rebuilt): a page view the SDK reports to
 * its host.
 */
public final class PageViewsEventData {
    private final String pid;
    private final String cn;
    private final String cid;
    private final String ts;

    public PageViewsEventData(String pid, String cn, String cid, String ts) {
        this.pid = pid;
        this.cn = cn;
        this.cid = cid;
        this.ts = ts;
    }

    public String getPid() {
        return pid;
    }

    public String getCn() {
        return cn;
    }

    public String getCid() {
        return cid;
    }

    public String getTs() {
        return ts;
    }

    @Override
    public String toString() {
        return "PageViewsEventData(pid=" + pid + ", cn=" + cn + ", cid=" + cid + ", ts=" + ts + ")";
    }
}
