package com.normevex.jiochatapp.model;

import java.util.ArrayList;

/**
 * A contact as a list row shows it: the name and phone number it is listed under, its ids, and how
 * a search matched it. The contact search (app.session.ContactSearchCache) fills the ids, the
 * number, the pinyin, the account and phone book flags and the match; the public account and
 * receipt lists build rows through the long constructor.
 */
public class ContactItemViewModel {
    public String telnum;
    public String name;

    /** The row's id (the contact table's row of the contact). */
    public long id;
    public long userId;
    public long contactId;
    public long rowId;
    public String phoneNumber;
    public String displayName;
    public String pinyin;
    public String pinyinAlt;
    public String pyname;
    public String showPYName;
    public String mood;
    public int expression;
    public String portraitCrc;
    public String headerVersion;
    public String avatarUrl;
    public long avatarId;
    public String info;
    public int modelType;
    public String group;
    public int sortIndex;
    public int type;
    public int status;
    public String remark;
    public long updateTime;
    public long readTime;
    public long deliveredTime;
    public String sortKey;
    public String nameInitials;
    public String searchKey;
    public int[] highlightPositions;
    /** The phone book item the number was found under. */
    public String dataLabel;
    public String dataValue;

    public boolean isActiveUser;
    public boolean isOfficial;
    public boolean isFollow;
    /** Whether the contact has an active account. */
    public boolean rcsActive;
    /** Whether the contact is in the phone book. */
    public boolean sysContact;
    public boolean favorite;
    public boolean rcsBlack;

    /** How the search matched: 1 the name, 2 its pinyin, 3 the number. */
    public int matchType;
    /** Where the match starts in the matched text. */
    public int matchIndex;
    public String matchedText;
    /** The matched positions in the pinyin. */
    public int[] matchPositions;
    /** The matched positions in the name. */
    public ArrayList<Integer> matchedIndexes;

    public ContactItemViewModel() {
    }

    public ContactItemViewModel(long id) {
        this.id = id;
    }

    public ContactItemViewModel(String name, String phoneNumber, String pyname, String showPYName, long userId,
            long readTime, long deliveredTime, String headerVersion, String info, int modelType, String group,
            boolean isActiveUser, int sortIndex, boolean isOfficial, boolean isFollow) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.telnum = phoneNumber;
        this.pyname = pyname;
        this.showPYName = showPYName;
        this.userId = userId;
        this.readTime = readTime;
        this.deliveredTime = deliveredTime;
        this.headerVersion = headerVersion;
        this.info = info;
        this.modelType = modelType;
        this.group = group;
        this.isActiveUser = isActiveUser;
        this.sortIndex = sortIndex;
        this.isOfficial = isOfficial;
        this.isFollow = isFollow;
    }

    public ContactItemViewModel(String name, String phoneNumber, String pyname, String showPYName, long userId,
            long readTime, long deliveredTime, String headerVersion, String info, int modelType, String group,
            boolean isActiveUser, int sortIndex, boolean isOfficial, boolean isFollow, long avatarId) {
        this(name, phoneNumber, pyname, showPYName, userId, readTime, deliveredTime, headerVersion, info,
                modelType, group, isActiveUser, sortIndex, isOfficial, isFollow);
        this.avatarId = avatarId;
    }
}
