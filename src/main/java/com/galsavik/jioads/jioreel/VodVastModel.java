/*
 * Holds six values, two Integers and four Strings, fixed at construction and each allowed to be
 * null. Equality, hashing and the text form all use all six fields, so instances built from equal
 * values are interchangeable as map keys or set members.
 */
package com.galsavik.jioads.jioreel;

import java.util.Objects;

public final class VodVastModel {

    public final String daterangeId;

    public final Integer playTime;

    public final String vast;

    public final Integer time;

    public final String pts;

    public final String ts;

    /**
     * Parameters come in a different order from the fields: playTime and time first, then
     * daterangeId, vast, pts and ts, so positional calls must follow this list.
     */
    public VodVastModel(
            Integer playTime,
            Integer time,
            String daterangeId,
            String vast,
            String pts,
            String ts
    ) {
        this.daterangeId = daterangeId;
        this.playTime = playTime;
        this.vast = vast;
        this.time = time;
        this.pts = pts;
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "VodVastModel(" +
                "daterangeId=" + daterangeId +
                ", playTime=" + playTime +
                ", vast=" + vast +
                ", time=" + time +
                ", pts=" + pts +
                ", ts=" + ts +
                ')';
    }

    /**
     * Objects.equals treats two nulls as equal; the class is final, so the instanceof test stays
     * symmetric.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof VodVastModel)) return false;

        VodVastModel vodVastModel = (VodVastModel) other;

        if (!Objects.equals(daterangeId, vodVastModel.daterangeId)) return false;
        if (!Objects.equals(playTime, vodVastModel.playTime)) return false;
        if (!Objects.equals(vast, vodVastModel.vast)) return false;
        if (!Objects.equals(time, vodVastModel.time)) return false;
        if (!Objects.equals(pts, vodVastModel.pts)) return false;
        if (!Objects.equals(ts, vodVastModel.ts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six hashes with multiplier 31 in field order; when every field is null each
        // step is 31 * 0 + 0, giving 0.
        int result = Objects.hashCode(daterangeId);
        result = 31 * result + Objects.hashCode(playTime);
        result = 31 * result + Objects.hashCode(vast);
        result = 31 * result + Objects.hashCode(time);
        result = 31 * result + Objects.hashCode(pts);
        result = 31 * result + Objects.hashCode(ts);
        return result;
    }


}
