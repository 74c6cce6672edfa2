/*
 * Holds an app account's profile for a contact. mergeFrom fills it from a serialized CinMessage
 * whose fields 65 to 70 carry phone number, name, mood, expression, gender and portrait CRC. User
 * id, block flag and version change only through the setters. getDisplayName falls back from name
 * to phone number to the user id as text.
 */
package com.normevex.jiochatapp.model.sync;

import android.text.TextUtils;

import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.io.Serializable;
import java.util.Iterator;

/**
 * user class for contact.
 */
public class TUser implements Serializable {

    private static final long serialVersionUID = 498267564376429841L;

    /**
     * 联系人通讯录用户ID
     */
    private long userId;
    /**
     * 表情编号
     */
    private int expression;
    /**
     * 号码所属的联系人类型
     */
    private int contactType;
    /**
     * 联系人真实姓名
     */
    private String name;
    /**
     * 联系人当前心情
     */
    private String mood;
    /**
     * 联系人电话号码
     */
    private String phoneNumber;
    /**
     * 联系人二维码数据
     */
    private String qrCode;
    /**
     * 联系人昵称拼音
     */
    private String pinyin;
    /**
     * 通讯录联系人拼音
     */
    private String searchPinyin;

    /**
     * Changed only by setVersion; mergeFrom does not read it.
     */
    private long version;

    /**
     * 联系人头像的crcID
     */
    private String portraitCrc;

    /**
     * 拉黑标识,true表示已加入黑名单
     */
    private boolean isBlack = false;

    /**
     * Stays -1 until a gender field is merged or setGender is called.
     */
    private int gender = -1;

    /**
     * Example: with no name or number and userId 42 this gives "42"; with no id set either, it
     * gives "0".
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        } else {
            return userId + "";
        }
    }

    public final int getExpression() {
        return expression;
    }

    public final int getGender() {
        return gender;
    }

    public final String getMood() {
        return mood;
    }

    public final String getName() {
        return name;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getPortraitCrc() {
        return portraitCrc;
    }

    public final long getUserId() {
        return userId;
    }

    public final long getVersion() {
        return version;
    }

    public final boolean isBlack() {
        return isBlack;
    }

    /**
     * Updates in place rather than resetting. String values change only when the message has a
     * non-empty value, and numeric values keep their old content when the field does not read as a
     * number. Tags other than 65 to 70 are ignored, and a missing tag leaves its value unchanged.
     */
    public final void mergeFrom(byte[] dataBytes) {
        final CinMessage dataTlv = CinMessageReader.parse(dataBytes);
        CinHeader f;
        final Iterator iter = dataTlv.fields.iterator();
        while (iter.hasNext()) {
            f = (CinHeader) iter.next();
            switch (f.tag) {
                case 65:
                    if (!TextUtils.isEmpty(f.stringValue())) {
                        phoneNumber = f.stringValue();
                    }
                    break;
                case 66:
                    if (!TextUtils.isEmpty(f.stringValue())) {
                        name = f.stringValue();
                    }
                    break;
                case 67:
                    if (!TextUtils.isEmpty(f.stringValue())) {
                        mood = f.stringValue();
                    }
                    break;
                case 68:
                    try {
                        // The long is cast to int, so only its low 32 bits are kept.
                        expression = (int) f.longValue();
                    } catch (Exception localException) {
                    }
                    break;
                case 69:
                    try {
                        gender = (int) f.longValue();
                    } catch (Exception localException) {
                    }
                    break;
                case 70:
                    if (!TextUtils.isEmpty(f.stringValue())) {
                        portraitCrc = f.stringValue();
                    }
                    break;
            }
        }
    }

    public final void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public final void setExpression(int expression) {
        this.expression = expression;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setMood(String mood) {
        this.mood = mood;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setPortraitCrc(String portraitCrc) {
        this.portraitCrc = portraitCrc;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setVersion(long version) {
        this.version = version;
    }
}
