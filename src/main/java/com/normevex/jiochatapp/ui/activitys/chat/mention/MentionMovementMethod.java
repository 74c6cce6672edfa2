/*
 * Arrow-key movement method that overrides initialize with an empty body, and two static fields
 * can each hold an instance to share.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.widget.TextView;

public final class MentionMovementMethod extends ArrowKeyMovementMethod {

    public static MentionMovementMethod sInstance;

    public static MentionMovementMethod sSecondaryInstance;

    // Leaves the current selection untouched.
    @Override // android.text.method.ArrowKeyMovementMethod
    public final void initialize(TextView textView, Spannable spannable) {
    }

}
