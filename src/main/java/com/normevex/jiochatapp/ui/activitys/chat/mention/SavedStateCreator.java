/*
 * Rebuilds MentionsEmojiEditText saved state from a parcel and creates arrays of it.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.os.Parcel;
import android.os.Parcelable;

import com.linkedin.android.spyglass.mentions.MentionsEditable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        MentionsEmojiEditText.SavedState savedState = new MentionsEmojiEditText.SavedState(parcel);
        // This is read after whatever the SavedState constructor consumes, so the writing side
        // must put the MentionsEditable at that same position.
        savedState.mentionsEditable = (MentionsEditable) parcel.readParcelable(MentionsEditable.class.getClassLoader());
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i10) {
        return new MentionsEmojiEditText.SavedState[i10];
    }
}
