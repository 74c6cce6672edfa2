/*
 * Mutable holder for one game's display data: a fixed id plus name, texts, image and icon URLs,
 * type, and start and end times. The no-argument constructor fills every string with "" and the id
 * and times with 0, and setters can overwrite every field except id.
 */
package com.galsavik.jiogamessdk;

public final class GameInfo {
    /**
     * Final, so only a constructor sets it.
     */
    public final long id;
    /**
     * Boxed Long, so setStartTime and setEndTime can store null even though both start at 0.
     */
    public Long startTime;
    public String name;
    public String subtitle;
    public String type;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String title;
    public Long endTime;

    /**
     * Gives non-null defaults, so the getters return "" or 0 until a setter stores null.
     */
    public GameInfo() {
        this(0L, 0L, "", "", "", "", "", "", "", 0L);
    }

    /**
     * Stores the arguments as given without checks; null is accepted for every object field.
     */
    public GameInfo(long id, Long startTime, String name, String subtitle, String type, String description, String imageUrl, String iconUrl, String title, Long endTime) {
        this.id = id;
        this.startTime = startTime;
        this.name = name;
        this.subtitle = subtitle;
        this.type = type;
        this.description = description;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.endTime = endTime;
    }

    /**
     * May return null after setEndTime(null), so callers that unbox it must check first.
     */
    public final Long getEndTime() {
        return this.endTime;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getType() {
        return this.type;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
