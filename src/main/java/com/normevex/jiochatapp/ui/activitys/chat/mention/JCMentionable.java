/*
 * Adapts a TContact into a mention for the spyglass library. A suggestion reads "@" plus the
 * contact's resolved mobile number, an inserted mention reads "@" plus a name, and backspace
 * removes the whole mention at once. Parcelling writes only the contact, as a Serializable, and
 * CREATOR reads it back into a new instance, so TContact must stay Serializable for a round trip
 * to work. An instance made with the no-argument constructor has a null contact, and every
 * contact-reading method throws until the field is set.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.normevex.jiochatapp.model.sync.TContact;
import com.linkedin.android.spyglass.mentions.Mentionable;

import kotlin.jvm.internal.Intrinsics;

public final class JCMentionable implements Mentionable {
    public static final JCMentionableCreator CREATOR = new JCMentionableCreator();
    public TContact contact;

    public JCMentionable(TContact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        this.contact = contact;
    }

    @Override
    public String getSuggestiblePrimaryText() {
        TContact tContact = this.contact;
        if (tContact == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contact");
            throw null;
        }
        String resourceMobileNum = tContact.resolveMobileNum();
        Intrinsics.checkNotNullExpressionValue(resourceMobileNum, "contact.phoneNumber");
        return "@" + resourceMobileNum;
    }

    @Override
    public String getTextForDisplayMode(final MentionDisplayMode MentionDisplayMode) {
        Intrinsics.checkNotNullParameter(MentionDisplayMode, "mode");
        TContact tContact = this.contact;
        if (tContact == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contact");
            throw null;
        }
        String displayName;
        String expression;
        // The rcsName is used only when the contact has no contact id and its rcsName is
        // non-empty. For example, no contact id and rcsName "X" gives "@X"; in every other case
        // displayName is used.
        if (!tContact.hasContactId() && !TextUtils.isEmpty(tContact.getRcsName())) {
            displayName = tContact.getRcsName();
            expression = "contact.rcsName";
        } else {
            displayName = tContact.getDisplayName();
            expression = "contact.displayName";
        }
        // Throws if the chosen name is null, naming the field it came from.
        Intrinsics.checkNotNullExpressionValue(displayName, expression);
        return "@" + displayName;
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.FULL_DELETE;
    }

    /** The suggestion's id: the contact's user id. */
    @Override
    public int getSuggestibleId() {
        // This path has no null check, so a null contact fails here with a plain
        // NullPointerException. If getUserId returns a long, ids outside the int range keep only
        // their low 32 bits.
        return (int) this.contact.getUserId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        TContact tContact = this.contact;
        if (tContact == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contact");
            throw null;
        }
        // Must stay in step with createFromParcel, which reads exactly one Serializable back.
        parcel.writeSerializable(tContact);
    }

    /**
     * Leaves contact null until a caller assigns it.
     */
    public JCMentionable() {}

    /** Reads a mention back from a parcel: the contact it was written with. */
    public static final class JCMentionableCreator implements Parcelable.Creator<JCMentionable> {
        @Override
        public JCMentionable createFromParcel(Parcel parcel) {
            return new JCMentionable((TContact) parcel.readSerializable());
        }

        @Override
        public JCMentionable[] newArray(int size) {
            return new JCMentionable[size];
        }
    }
}
