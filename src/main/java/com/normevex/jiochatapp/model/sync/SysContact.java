/*
 * Holds one phone-book contact for sync and converts it to and from a CinMessage. parseSyncData
 * reads name, nickname and birthday from the message's top-level fields, and reads phone, email,
 * address, IM and note items from nested messages in its blobs. It then stores them through
 * setBasicInfo and setDetails. toSyncData writes the same item-type numbers back: 1 phones, 2
 * emails, 3 addresses, 4 IMs, 5 note. Phone items live in this object's own list, while every
 * other value lives in a BaseSyncContact that most getters read through and that getCommonData and
 * getBaseContact both return as the same object.
 */
package com.normevex.jiochatapp.model.sync;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.BaseSyncContact;
import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import util.StringUtils;
import com.dalnetix.util.CinHelper;
import com.dalnetix.cinclient.ContactParseUtil;

/**
 * Implements raw Comparable, so compareTo casts its argument and only SysContact instances can be
 * compared or sorted together.
 */
public class SysContact implements Comparable, Serializable {
    private static final long serialVersionUID = -4468338151805456883L;
    /**
     * Holds name, nickname, birthday, note, version and the email, IM and address lists, while
     * phones are kept apart in phoneList. The getters that check it for null return null, or 0 for
     * the version, after setCommonData(null).
     */
    private BaseSyncContact commonData;
    /**
     * Only stored and returned by this class; nothing here computes it.
     */
    private String md5Key;
    /**
     * Replaced as a whole by setDetails and setPhoneList, and sorted in place by toSyncData.
     */
    private List<ContactDataItem> phoneList;

    /**
     * Starts with an empty phone list and an empty BaseSyncContact, so setBasicInfo, setDetails
     * and compareTo can dereference both without null checks.
     */
    public SysContact() {
        this.phoneList = new ArrayList();
        this.commonData = new BaseSyncContact();
    }

    public final List<ContactDataItem> getImList() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getImList();
    }

    public final String getBirthday() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getBirthday();
    }

    public final BaseSyncContact getCommonData() {
        return this.commonData;
    }

    public final BaseSyncContact getBaseContact() {
        return this.commonData;
    }

    public final long getContactId() {
        return this.commonData.getContactId();
    }

    /**
     * Contacts with an empty name sort after named ones, and names compare with case-sensitive
     * String.compareTo. On equal names the phone lists decide. Example: "Ana" against "Bob" gives
     * a negative result, and "Ana" with no phones against "Ana" with one phone gives 1.
     */
    @Override
    public final int compareTo(Object another) {
        SysContact srcCon = (SysContact) another;
        int ret = 0;
        if (TextUtils.isEmpty(this.commonData.getName())) {
            return 1;
        }
        if (TextUtils.isEmpty(srcCon.commonData.getName())) {
            return -1;
        }
        ret = this.commonData.getName().compareTo(srcCon.commonData.getName());
        if (ret != 0) {
            return ret;
        }
        // On equal names, the side with no phones goes last. This check runs first, so if both
        // lists are empty the result is 1.
        if (this.phoneList.isEmpty()) {
            return 1;
        }
        if (!srcCon.phoneList.isEmpty()) {
            return ((ContactDataItem) this.phoneList.get(0)).compareTo(srcCon.phoneList.get(0));
        }
        return -1;
    }

    public final List<ContactDataItem> getAddressList() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getAddressList();
    }

    public final long getVersion() {
        if (this.commonData != null) {
            return this.commonData.getVersion();
        }
        return 0;
    }

    public final List<ContactDataItem> getEmailList() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getEmailList();
    }

    public final String getMd5Key() {
        return this.md5Key;
    }

    public final String getName() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getName();
    }

    public final String getNickname() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getNickname();
    }

    public final String getNote() {
        if (this.commonData == null) {
            return null;
        }
        return this.commonData.getNote();
    }

    public final List<ContactDataItem> getPhoneList() {
        return this.phoneList;
    }

    /**
     * Returns true only when name, phones, nickname, birthday, note and the IM, email and address
     * lists are all empty; the first non-empty one returns false. The three lists come through
     * getters that return null without commonData, so commonData must be set.
     */
    public final boolean isEmpty() {
        if (!TextUtils.isEmpty(getName())) {
            return false;
        }
        if (this.phoneList != null && !this.phoneList.isEmpty()) {
            return false;
        }
        if (!TextUtils.isEmpty(getNickname())) {
            return false;
        }
        if (!TextUtils.isEmpty(getBirthday())) {
            return false;
        }
        if (!TextUtils.isEmpty(getNote())) {
            return false;
        }
        if (!getImList().isEmpty()) {
            return false;
        }
        if (!getEmailList().isEmpty()) {
            return false;
        }
        if (getAddressList().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces rather than merges: the phone list and the email, IM and address lists and the note
     * are overwritten. The phone list is kept as the passed object.
     */
    public final void setDetails(ArrayList<ContactDataItem> list, ArrayList<ContactDataItem> email,
                           ArrayList<ContactDataItem> im, ArrayList<ContactDataItem> address, String note) {
        this.phoneList = list;
        this.commonData.setEmailList(email);
        this.commonData.setImList(im);
        this.commonData.setAddressList(address);
        this.commonData.setNote(note);
    }

    /**
     * Overwrites all three, so a null or empty argument clears that value.
     */
    public final void setBasicInfo(String name, String nickname, String birthday) {
        this.commonData.setName(name);
        this.commonData.setNickname(nickname);
        this.commonData.setBirthday(birthday);
    }

    /**
     * Any value missing from the message ends up as an empty string or empty list instead of
     * keeping its old value, because every local starts empty and both setters always run. Among
     * nested items, a later blob of the same type replaces an earlier one.
     */
    public final void parseSyncData(CinMessage tlv) {
        int i;
        CinBody je;
        String name = "";
        String nickname = "";
        String note = "";
        String birthday = "";
        ArrayList<ContactDataItem> phones = new ArrayList<>();
        ArrayList<ContactDataItem> emails = new ArrayList<>();
        ArrayList<ContactDataItem> addresses = new ArrayList<>();
        ArrayList<ContactDataItem> ims = new ArrayList<>();
        // Top-level fields: tag 1 is the name, 2 the nickname and 3 the birthday as a millisecond
        // time.
        Iterator fieldIterator = tlv.fields.iterator();
        while (fieldIterator.hasNext()) {
            CinHeader simleTag = (CinHeader) fieldIterator.next();
            switch (simleTag.tag) {
                case (byte) 1:
                    name = simleTag.stringValue();
                    break;
                case (byte) 2:
                    nickname = simleTag.stringValue();
                    break;
                case (byte) 3:
                    try {
                        long l = simleTag.longValue();
                        if (l > 0) {
                            // Formats the millisecond value as yyyy-MM-dd with English symbols in
                            // the device's default time zone. A zero or negative value gives an
                            // empty birthday.
                            birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(l));
                            break;
                        }
                        birthday = "";
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case (byte) 4:
                    simleTag.longValue();
                    break;
            }
        }
        // Basic info is stored before the blobs are read; the lists and note are stored only after
        // the loop, in one setDetails call.
        setBasicInfo(name, nickname, birthday);
        Iterator blobIterator = tlv.blobs.iterator();
        while (blobIterator.hasNext()) {
            je = (CinBody) blobIterator.next();
            // Null blobs and blobs without data are skipped; each remaining blob is parsed as its
            // own CinMessage.
            if (!(je == null || je.data == null)) {
                CinMessage complexTlv = CinMessageReader.parse(je.data);
                // field 1 of each nested box holds the item type
                if (complexTlv.hasField((byte) 1)) {
                    i = (int) complexTlv.getField((byte) 1).longValue();
                    // Types 1 to 4 become item lists, and type 5 carries the note as the text of
                    // the box's first blob. Boxes of any other type are ignored.
                    switch (i) {
                        case 1:
                            phones = (ArrayList<ContactDataItem>) ContactParseUtil.parseBodyToList(complexTlv);
                            break;
                        case 2:
                            emails = (ArrayList<ContactDataItem>) ContactParseUtil.parseBodyToList(complexTlv);
                            break;
                        case 3:
                            addresses = (ArrayList<ContactDataItem>) ContactParseUtil.parseBodyToList(complexTlv);
                            break;
                        case 4:
                            ims = (ArrayList<ContactDataItem>) ContactParseUtil.parseBodyToList(complexTlv);
                            break;
                        case 5:
                            note = complexTlv.firstBlob().stringValue();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        setDetails(phones, emails, ims, addresses, note);
    }

    /**
     * Kept as the passed instance, so later changes made through it show in this contact.
     */
    public final void setCommonData(BaseSyncContact commonData) {
        this.commonData = commonData;
    }

    public final void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public final void setPhoneList(List<ContactDataItem> phoneList) {
        this.phoneList = phoneList;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.commonData != null) {
            sb.append(" getSyncContactDisplayName:" + this.commonData.getSyncContactDisplayName());
            sb.append(" name:" + getName());
        }
        sb.append(" mobile:" + (this.phoneList != null && !this.phoneList.isEmpty() ? Arrays.toString(this.phoneList.toArray()) : "empty"));
        return sb.toString();
    }

    /**
     * Builds a message of type 1 with fields for name (1), nickname (2) and birthday (3), each
     * only when non-empty, then one body per item list. The birthday is its yyyy-MM-dd text with
     * the dashes removed, read as a long, so it is written as the number yyyyMMdd; text that is
     * not numeric after that is left out without error. Every list is sorted in place first, so
     * items are written in their natural order and the contact's own lists stay sorted afterward.
     */
    public final CinMessage toSyncData() {
        String name = this.commonData.getName();
        String nickname = this.commonData.getNickname();
        String birthday = this.commonData.getBirthday();
        CinMessage rootTlv = new CinMessage((byte) 1);
        if (! CinHelper.isEmpty(name)) {
            StringUtils.putString(name, (byte) 1, rootTlv);
        }
        if (! CinHelper.isEmpty(nickname)) {
            StringUtils.putString(nickname, (byte) 2, rootTlv);
        }
        if (! CinHelper.isEmpty(birthday)) {
            try {
                long date = Long.valueOf(birthday.replace("-", "")).longValue();
                rootTlv.addField(new CinHeader(date, (byte) 3));
            } catch (Exception e) {
            }
        }
        // Phones are written whenever the list is non-null, even when it is empty, while emails,
        // IMs and addresses are written only when they are non-empty.
        if (this.phoneList != null) {
            Collections.sort(this.phoneList);
            rootTlv.addBody(ContactParseUtil.appendBodys(1, this.phoneList));
        }
        if (this.commonData != null) {
            if (!(this.commonData.getEmailList() == null || this.commonData.getEmailList().size() <= 0 || this.commonData.getEmailList() == null)) {
                Collections.sort(this.commonData.getEmailList());
                rootTlv.addBody(ContactParseUtil.appendBodys(2, this.commonData.getEmailList()));
            }
            if (!(this.commonData.getImList() == null || this.commonData.getImList().size() <= 0 || this.commonData.getImList() == null)) {
                Collections.sort(this.commonData.getImList());
                rootTlv.addBody(ContactParseUtil.appendBodys(4, this.commonData.getImList()));
            }
            if (!(this.commonData.getAddressList() == null || this.commonData.getAddressList().size() <= 0 || this.commonData.getAddressList() == null)) {
                Collections.sort(this.commonData.getAddressList());
                rootTlv.addBody(ContactParseUtil.appendBodys(3, this.commonData.getAddressList()));
            }
        }
        // Because the outer check already excludes an empty note, the branch that writes an empty
        // note blob is only reached if CinHelper treats the text differently from
        // TextUtils.
        if (!TextUtils.isEmpty(this.commonData.getNote())) {
            // the note goes into its own nested box of item type 5
            if (!CinHelper.isEmpty(this.commonData.getNote())) {
                // The box mirrors what parseSyncData reads: field 1 holds type 5 and the first
                // blob holds the note text.
                CinMessage btlv = new CinMessage((byte) 26);
                btlv.addField(new CinHeader(5L, (byte) 1));
                btlv.addBlob(new CinBody(this.commonData.getNote()));
                rootTlv.addBody(btlv.serialize());
            } else {
                CinMessage btlv2 = new CinMessage((byte) 26);
                btlv2.addField(new CinHeader(5L, (byte) 1));
                btlv2.addBlob(new CinBody(""));
                rootTlv.addBody(btlv2.serialize());
            }
        }
        return rootTlv;
    }
}
