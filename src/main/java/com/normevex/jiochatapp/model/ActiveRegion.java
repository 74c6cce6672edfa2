package com.normevex.jiochatapp.model;

import java.io.Serializable;

/**
 * A country or region the app can register numbers in: its abbreviation, names, dialling prefix,
 * and whether it is enabled (1) or not (0).
 */
public class ActiveRegion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String abbr;
    private String name;
    private String nameEnglish;
    private String dialPrefix;
    private int enabled;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getDialPrefix() {
        return dialPrefix;
    }

    public void setDialPrefix(String dialPrefix) {
        this.dialPrefix = dialPrefix;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /** The region's flag drawable (looked up by the region_<abbr> name when a list is shown). */
    private int flagResId;
    /** The first letter of the name, the list's section. */
    private String firstLetter;

    public int getFlagResId() {
        return flagResId;
    }

    public void setFlagResId(int flagResId) {
        this.flagResId = flagResId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    // The names other callers read the same values under
    public void setIconResId(int resId) { setFlagResId(resId); }
    public int getFlagRes() { return flagResId; }
    public String getCode() { return dialPrefix; }
    public String getCountryCode() { return dialPrefix; }
    public String getAbbreviation() { return abbr; }
    public String getRegionKey() { return abbr; }
}
