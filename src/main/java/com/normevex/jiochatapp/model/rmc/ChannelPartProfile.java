/*
 * Keeps per-channel display state: a public seq, a checked flag, a flag for whether the logo URL
 * has been updated, and an int index.
 */
package com.normevex.jiochatapp.model.rmc;

public class ChannelPartProfile {

    /** The channel's place in the channel list (its channel_global_id). */
    public int seq;

    /**
     * Both flags start false and index starts at 0 until a setter changes them.
     */
    private boolean checked = false;
    private boolean logoUrlUpdated = false;
    private int index = 0;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLogoUrlUpdated() {
        return logoUrlUpdated;
    }

    public void setLogoUrlUpdated(boolean logoUrlUpdated) {
        this.logoUrlUpdated = logoUrlUpdated;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
