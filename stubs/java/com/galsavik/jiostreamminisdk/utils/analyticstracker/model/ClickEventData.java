package com.galsavik.jiostreamminisdk.utils.analyticstracker.model;

/**
 * Stand-in for the streaming mini SDK (not served, not rebuilt): a click the SDK reports to its
 * host, in the host's click-event fields.
 */
public final class ClickEventData {
    private final String ect;
    private final String bid;
    private final String slid;
    private final String cid;
    private final String gid;
    private final String gn;
    private final String c1;

    public ClickEventData(String ect, String bid, String slid, String cid, String gid, String gn, String c1) {
        this.ect = ect;
        this.bid = bid;
        this.slid = slid;
        this.cid = cid;
        this.gid = gid;
        this.gn = gn;
        this.c1 = c1;
    }

    public String getEct() {
        return ect;
    }

    public String getBid() {
        return bid;
    }

    public String getSlid() {
        return slid;
    }

    public String getCid() {
        return cid;
    }

    public String getGid() {
        return gid;
    }

    public String getGn() {
        return gn;
    }

    public String getC1() {
        return c1;
    }

    @Override
    public String toString() {
        return "ClickEventData(ect=" + ect + ", bid=" + bid + ", slid=" + slid + ", cid=" + cid + ", gid=" + gid + ", gn=" + gn + ", c1=" + c1 + ")";
    }
}
