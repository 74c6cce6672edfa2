/*
 * Mutable record of one analytics event: a fixed id, a parent id that can link it to another
 * event, a type code, page, category, label and extra text, plus a duration and a timestamp.
 * Fields are public and also reachable through getters and setters, and type can only be changed
 * through setTypeToPageView.
 */
package com.galsavik.jiogamessdk;

public final class AnalyticsEvent {

    public final long id;

    public Long parentId;

    public String type;

    public String pageName;

    public String category;

    public String label;

    public String extra;

    public Long duration;

    public Long timestamp;

    public AnalyticsEvent(long id, Long parentId, String type, String pageName, String category, String label, String extra, Long duration, Long timestamp) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.pageName = pageName;
        this.category = category;
        this.label = label;
        this.extra = extra;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    /**
     * Fills every field with zero or an empty string, so parentId, duration and timestamp start as
     * 0L rather than null.
     */
    public AnalyticsEvent() {
        this(0L, 0L, "", "", "", "", "", 0L, 0L);
    }

    public final String getCategory() {
        return this.category;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setDuration(Long l) {
        this.duration = l;
    }

    public final void setExtra(String str) {
        this.extra = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setPageName(String str) {
        this.pageName = str;
    }

    public final void setParentId(Long l) {
        this.parentId = l;
    }

    public final void setTimestamp(Long l) {
        this.timestamp = l;
    }

    /**
     * Sets the type code to the literal "pv"; no other setter changes type.
     */
    public final void setTypeToPageView() {
        this.type = "pv";
    }
}
