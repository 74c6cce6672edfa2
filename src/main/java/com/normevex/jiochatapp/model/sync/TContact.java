/*
 * Joins one phone-book entry with the app account that uses its number. The phone-book side has
 * contactId, phonebookName, mobileNum and a SysContact decoded from sync bytes by
 * setSysContactData. The account side has userId, activeStatus and a TUser filled by setRcsUser,
 * setRcsUserData or the setters that create it on demand. getDisplayName and the number and name
 * resolvers fall back from one side to the other, and the alias methods at the end only forward to
 * these. Because equals and hashCode use contactId and mobileNum, any call that sets or fills
 * either one changes the hash of a contact held in a hashed collection.
 */
package com.normevex.jiochatapp.model.sync;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.model.calllog.CallLogBean;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 本地通讯录联系人类.
 */
public class TContact implements Serializable {

    private static final long serialVersionUID = 1038579167387570845L;

    /**
     * A value above 0 marks a phone-book contact for hasContactId, isSysContact and
     * isPhoneContact.
     */
    private long contactId;

    private String mCloudKey;

    private String phonebookName;

    private long dbRowId;

    private boolean isFavor;

    /**
     * A value above 0 marks an account holder, and isRcsActive also requires activeStatus 1.
     * setUserId keeps rcsUser's copy in step.
     */
    private long userId;

    /**
     * 电话号码
     */
    private String mobileNum;

    /**
     * 用户状态,1表示正常
     */
    private int activeStatus;

    /**
     * 联系人其他信息
     */
    public TUser rcsUser;

    private String displayNameForSync;

    /**
     * Null until setSysContactData receives non-null bytes. While it is null, the phone, email,
     * IM, address, birthday, nickname and note getters return null.
     */
    private SysContact sysContact;

    private CallLogBean.ContactInfo contactInfo;

    private String sysMobileNum;

    private long mVersion;

    private int nativeAddedValue;

    /**
     * These start empty rather than null, and getEffectivePinyin returns rcsPinyin whenever pinyin
     * is empty.
     */
    private String pinyin = "";
    private String rcsPinyin = "";
    private String searchPinyin = "";

    public final String getPhonebookName() {
        return phonebookName;
    }

    /**
     * Returns "" rather than null when there is no user.
     */
    public final String getRcsName() {
        return rcsUser != null ? rcsUser.getName() : "";
    }

    public final String getSearchPinyin() {
        return searchPinyin;
    }

    public final SysContact getSysContact() {
        return sysContact;
    }

    public final String getSysMobileNum() {
        return sysMobileNum;
    }

    public final long getUserId() {
        return userId;
    }

    public final boolean isRcsActive() {
        return userId > 0 && activeStatus == 1;
    }

    public final boolean isRcsBlack() {
        return rcsUser == null ? false : rcsUser.isBlack();
    }

    public final boolean hasUserId() {
        return userId > 0;
    }

    public final boolean isFavor() {
        return isFavor;
    }

    public final boolean hasContactId() {
        return contactId > 0;
    }

    public final void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * Creates an empty TUser on demand, so blocking a contact that has no user leaves a user
     * object with userId 0 and no name.
     */
    public final void setRcsBlack(boolean isBlack) {
        if (rcsUser == null) {
            rcsUser = new TUser();
        }
        this.rcsUser.setBlack(isBlack);
    }

    public final void setVersion(long mVersion) {
        this.mVersion = mVersion;
    }

    public final void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public final void setContactInfo(CallLogBean.ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public final void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public final void setDisplayNameForSync(String displayNameForSync) {
        this.displayNameForSync = displayNameForSync;
    }

    public final void setFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }

    public final void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public final void setNativeAddedValue(int nativeAddedValue) {
        this.nativeAddedValue = nativeAddedValue;
    }

    public final void setPhonebookName(String phonebookName) {
        this.phonebookName = phonebookName;
    }

    /**
     * The fallback reads rcsPinyin at the time of the call, so setRcsPinyin must run first for an
     * empty argument to take the account pinyin. getEffectivePinyin still falls back later while
     * pinyin stays empty.
     */
    public final void setPinyin(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            this.pinyin = this.rcsPinyin;
        } else {
            this.pinyin = pinyin;
        }
    }

    /**
     * Order matters here. userId is copied in before mergeFrom, which never sets it, and the
     * phone-book number is applied afterward, so it overrides any number in the bytes. Values the
     * bytes leave empty keep their earlier content, and null bytes change nothing, not even
     * creating the user.
     */
    public final void setRcsUserData(byte[] dataBytes) {
        if (dataBytes == null) {
            return;
        }
        if (rcsUser == null) {
            this.rcsUser = new TUser();
        }
        rcsUser.setUserId(userId);
        this.rcsUser.mergeFrom(dataBytes);
        if (!TextUtils.isEmpty(mobileNum)) {
            rcsUser.setPhoneNumber(mobileNum);
        }
    }

    public final void setRcsName(String rcsName) {
        if (rcsUser == null) {
            rcsUser = new TUser();
        }
        rcsUser.setName(rcsName);
    }

    public final void setRcsPinyin(String rcsPinyin) {
        this.rcsPinyin = rcsPinyin;
    }

    public final int getActiveStatus() {
        return activeStatus;
    }

    /**
     * The user must be non-null. Its userId replaces this contact's, even when it is 0, and its
     * number fills mobileNum only when that is empty. activeStatus is left unchanged.
     */
    public final void setRcsUser(TUser rcsUser) {
        userId = rcsUser.getUserId();
        if (TextUtils.isEmpty(mobileNum)) {
            setMobileNum(rcsUser.getPhoneNumber());
        }
        this.rcsUser = rcsUser;
    }

    public final List getImList() {
        return sysContact != null ? sysContact.getImList() : null;
    }

    /**
     * 翻译同步过来的系统联系人数据
     *
     * @param sysContactData SysContact字段对应的字节数组
     */
    public final void setSysContactData(byte[] sysContactData) {
        if (sysContactData == null) {
            return;
        }
        // Each call builds a fresh SysContact and drops earlier parsed detail; null bytes keep the
        // old one.
        sysContact = new SysContact();
        CinMessage tlv = CinMessageReader.parse(sysContactData);
        sysContact.parseSyncData(tlv);
    }

    public final List getPhoneList() {
        return sysContact != null ? sysContact.getPhoneList() : null;
    }

    public final void setSysMobileNum(String sysMobileNum) {
        this.sysMobileNum = sysMobileNum;
    }

    public final String getBirthday() {
        return sysContact != null ? sysContact.getBirthday() : null;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
        if (rcsUser != null) {
            rcsUser.setUserId(userId);
        }
    }

    public final long getVersion() {
        return mVersion;
    }

    /**
     * Equality uses only contactId and mobileNum. hashCode uses the same fields, so hashed
     * collections agree with this equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TContact other = (TContact) obj;

        if (this.contactId != other.contactId) {
            return false;
        }
        if (this.mobileNum == null) {
            if (other.mobileNum != null) {
                return false;
            }
        } else if (!this.mobileNum.equals(other.mobileNum)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, then mixes in the
        // number's hash. Example: contactId 5 with no number gives 5, then 31*5+0 = 155.
        int result = (int) (contactId ^ (contactId >>> 32));
        result = 31 * result + (mobileNum != null ? mobileNum.hashCode() : 0);
        return result;
    }

    public final List getAddressList() {
        if (sysContact != null) {
            return sysContact.getAddressList();
        }
        return null;
    }

    public final long getContactId() {
        return contactId;
    }

    public final CallLogBean.ContactInfo getContactInfo() {
        return contactInfo;
    }

    /**
     * Finds the first phone item whose value equals mobileNum exactly as a string, so the same
     * number written in another format does not match. Returns that item's name, or null when
     * nothing matches, the phone list is empty or there is no SysContact.
     */
    public final String getMatchedName() {
        if (sysContact != null) {
            final List phoneList = sysContact.getPhoneList();
            final Iterator iterator = phoneList.iterator();
            while (iterator.hasNext()) {
                final ContactDataItem item = (ContactDataItem) iterator.next();
                if (item.getValue().equals(mobileNum)) {
                    return item.getName();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public final long getDbRowId() {
        return dbRowId;
    }

    /**
     * The fallback order is phonebook name, then RCS name (the name of the user's card, skipping
     * the literal "Test User"), then mobile number, then first email, then "": a user who is in no
     * phone book shows by the name on their card, not by their number.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(phonebookName)) {
            return phonebookName;
        } else if (rcsUser != null && !TextUtils.isEmpty(rcsUser.getName()) && !rcsUser.getName().equals("Test User")) {
            return rcsUser.getName();
        } else if (!TextUtils.isEmpty(mobileNum)) {
            return mobileNum;
        } else if (getEmailList() != null && getEmailList().size() > 0) {
            return ((ContactDataItem) getEmailList().get(0)).getValue();
        } else {
            return "";
        }
    }

    public final String getDisplayNameForSync() {
        return displayNameForSync;
    }

    public final List getEmailList() {
        if (sysContact != null) {
            return sysContact.getEmailList();
        }
        return null;
    }

    /**
     * 获取联系人的表情,没有RCS用户时表情值为0.
     */
    public final int getExpression() {
        return rcsUser != null ? rcsUser.getExpression() : 0;
    }

    /**
     * 返回通讯录手机号
     */
    public final String getMobileNum() {
        return mobileNum;
    }

    public final String getRcsMood() {
        return rcsUser != null ? rcsUser.getMood() : null;
    }

    public final String getSysNickname() {
        return sysContact != null ? sysContact.getNickname() : null;
    }

    public final String getSysNote() {
        return sysContact != null ? sysContact.getNote() : null;
    }

    @Override
    public final String toString() {
        return " mobileNum:" + mobileNum + " phonebookName:" + phonebookName + " displayNameForSync:"
                + displayNameForSync + " contactId:" + contactId;
    }

    public final List getContactPhones() {
        return (this.sysContact != null) ? this.sysContact.getPhoneList() : null;
    }

    /**
     * Uses the same exact-string match as getMatchedName but returns the item's type; 0 means no
     * SysContact or no match.
     */
    public final int getMatchedContactType() {
        if (sysContact != null)
            for (Iterator iterator = sysContact.getPhoneList().iterator();
                 iterator.hasNext();
                ) {
                ContactDataItem dataItem = (ContactDataItem) iterator.next();
                if (dataItem.getValue().equals(mobileNum))
                    return dataItem.getType();
            }

        return 0;
    }

    /**
     * Stores the first email's value into phonebookName when that is empty, so later
     * getDisplayName and hasName treat it as the phone-book name. The return value can still be
     * empty or null.
     */
    public final String resolvePhonebookName() {
        if (TextUtils.isEmpty(phonebookName) && getEmailList() != null
                && getEmailList().size() > 0 && getEmailList().get(0) != null)
            phonebookName = ((ContactDataItem) getEmailList().get(0)).getValue();
        return phonebookName;
    }

    /**
     * Copies the user's number into mobileNum when that is empty. Because mobileNum takes part in
     * equals and hashCode, this can change the hash of a contact already in a hashed collection.
     */
    public final String resolveMobileNum() {
        if (TextUtils.isEmpty(mobileNum)) {
            TUser rcsuser = rcsUser;
            if (rcsuser != null) {
                mobileNum = rcsuser.getPhoneNumber();
            }
        }
        return mobileNum;
    }

    public final String getEffectivePinyin() {
        return TextUtils.isEmpty(this.pinyin) ? this.rcsPinyin : this.pinyin;
    }

    public final String getPortraitCrc() {
        return rcsUser != null ? rcsUser.getPortraitCrc() : null;
    }

    // The names other classes read these members under.

    /** The contact's number, filled from its user when the phone book has none. */
    public final String getPhoneNumber() {
        return resolveMobileNum();
    }

    /**
     * Unlike getPhoneNumber, this method and the next two return mobileNum as stored, without
     * filling it from the user.
     */
    public final String getMobileNumber() {
        return getMobileNum();
    }

    public final String getPhoneNum() {
        return getMobileNum();
    }

    public final String getMobile() {
        return getMobileNum();
    }

    /**
     * Returns the display name with all its fallbacks, not the phone-book name alone.
     */
    public final String getName() {
        return getDisplayName();
    }

    public final String getNickname() {
        return getSysNickname();
    }

    public final String getMood() {
        return getRcsMood();
    }

    public final TUser getTUser() {
        return rcsUser;
    }

    public final void setUser(TUser user) {
        setRcsUser(user);
    }

    /**
     * Needs both a userId above 0 and activeStatus 1, while isRcsUser and isRegistered need only
     * the userId.
     */
    public final boolean isActiveUser() {
        return isRcsActive();
    }

    /** Whether the contact has an account (a user id). */
    public final boolean isRcsUser() {
        return hasUserId();
    }

    public final boolean isRegistered() {
        return hasUserId();
    }

    /** Whether the contact is in the phone book (has a contact id). */
    public final boolean isSysContact() {
        return hasContactId();
    }

    /**
     * isBlack and isBlocked both read the user's flag, and return false when there is no user.
     */
    public final boolean isBlack() {
        return isRcsBlack();
    }

    public final boolean isBlocked() {
        return isRcsBlack();
    }

    /** Whether the contact has a name of its own (from the phone book or its user), not only a number. */
    public final boolean hasName() {
        // Unlike getDisplayName, a user name of "Test User" counts as a name here.
        return !TextUtils.isEmpty(phonebookName) || (rcsUser != null && !TextUtils.isEmpty(rcsUser.getName()));
    }

    /** The phone book's raw contacts of this app's account keep the contact's number as their source id. */
    public final String getAccountName() {
        return getMobileNum();
    }

    public final boolean isPhoneContact() {
        return hasContactId();
    }
}
