package com.normevex.jiochatapp.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A contact as a list row shows it: filled from a synced contact (the contact managers), a group
 * or session (modelType 1), a public account (modelType 3) or a message receipt, and passed
 * between screens as the "data" extra. The search fields (foundWay, sortIndex, group, indexs,
 * nameIndexs) are set by the searches; the spans are the highlighted texts the list rows build
 * once and keep.
 */
public class ContactItemViewModel implements Serializable, Comparable<ContactItemViewModel> {

    /** The user id (a group or public account id for those rows). */
    public long id;
    /** The phone book contact id. */
    public long contactId;
    public String name;
    public String telnum;
    public String pyname;
    public String showPYName;
    /** 0 a contact, 1 a group, 3 a public account. */
    public long modelType;
    /** The portrait version (CRC) the avatar is loaded with. */
    public String headerVersion;
    /** The mood or description line. */
    public String info;
    public int expression;
    public boolean isFavor;
    public boolean isBlack;
    public boolean isActiveUser;
    public boolean isJioCareNo;
    public boolean isFollow;
    public boolean isOfficial;
    /** The phone type of telnum and, for a custom type, its label. */
    public int phoneType;
    public String customTypeName;

    /** How a search found the row: 1 by name, 2 by pinyin or T9, 3 by number. */
    public int foundWay;
    public int sortIndex;
    /** The matched text. */
    public String group;
    public int[] indexs;
    public ArrayList<Integer> nameIndexs;
    public transient SpannableStringBuilder nameSpan;
    public transient SpannableStringBuilder telnumSpan;
    public transient SpannableStringBuilder pySpan;

    public ContactItemViewModel() {
    }

    public ContactItemViewModel(long contactId) {
        this.contactId = contactId;
    }

    public ContactItemViewModel(String name, String telnum, String pyname, String showPYName, long id,
            long contactId, long modelType, String headerVersion, String info, int foundWay, String group,
            boolean isBlack, int sortIndex, boolean isOfficial, boolean isFollow) {
        this.name = name;
        this.telnum = telnum;
        this.pyname = pyname;
        this.showPYName = showPYName;
        this.id = id;
        this.contactId = contactId;
        this.modelType = modelType;
        this.headerVersion = headerVersion;
        this.info = info;
        this.foundWay = foundWay;
        this.group = group;
        this.isBlack = isBlack;
        this.sortIndex = sortIndex;
        this.isOfficial = isOfficial;
        this.isFollow = isFollow;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The same contact: the same user id, phone book contact id and number. The lists and pickers
     * build their rows anew from the synced contacts (ContactConvertSearchResultModel) and look a
     * row up in another list (contains, remove) by it, e.g. a group's member picker in the checks
     * handed on from the list it was opened from.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactItemViewModel)) {
            return false;
        }
        ContactItemViewModel other = (ContactItemViewModel) o;
        return id == other.id && contactId == other.contactId && Objects.equals(telnum, other.telnum);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, contactId, telnum);
    }

    /**
     * The searches' order (SearchSupport, ContactSearchCache sort their hits with it): by where
     * the match starts (sortIndex). The sorts are stable, so of two hits at the same place the one
     * added first (a name hit before a number hit) stays first.
     */
    @Override
    public int compareTo(ContactItemViewModel other) {
        return Integer.compare(sortIndex, other.sortIndex);
    }
}
