/*
 * Makes one span class serve two click roles, chosen by which constructor is used. On a mention it
 * draws without an underline and passes the tapped contact to a selection listener. On a link
 * inside a text message it opens web addresses in an in-app web view or starts intent links as
 * browsable activities, and it shows a short toast when opening fails.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.holder.TextMessageHolder;
import com.normevex.jiochatapp.utils.NavigationUtils;

public final class MentionClickSpan extends ClickableSpan {
    // 0: a mentioned contact, 1: a link inside a text message
    public final int mode;
    /**
     * Mode 0 keeps the contact in payload and the listener in target, while mode 1 keeps the
     * message holder in payload and the URLSpan in target.
     */
    public final Object payload, target;

    @Override
    public void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                return;
        }
    }

    private final void onMentionClick(View view) {
        // The listener given to the mention constructor must also be a MentionSelectListener or
        // this cast fails, and a null listener makes the click do nothing.
        MentionSelectListener listener = (MentionSelectListener) this.target;
        if (listener != null) {
            listener.onContactSelected((TContact) this.payload);
        }
    }


    public MentionClickSpan(androidx.work.multiprocess.q_2 listener, TContact contact) {
        this.mode = 0;
        this.target = listener;
        this.payload = contact;
    }

    private final void onLinkClick(View widget) {
        String url = ((URLSpan) this.target).getURL();
        // Lower case is only used to match the scheme; the link itself is opened as written.
        String lowerCase = url.toLowerCase();
        // Only http, https or www links, matched in any case, reach the web view; intent links are
        // started as activities and every other link does nothing.
        if (!lowerCase.startsWith("https://") && !lowerCase.startsWith("http://") && !lowerCase.startsWith("www")) {
            if (lowerCase.startsWith("intent")) {
                try {
                    Intent intent = new Intent(url.replaceAll("(?i)intent://", ""));
                    // The browsable category with no component and no selector limits the match to
                    // activities that accept browsable intents, and NEW_TASK is needed because the
                    // application context is not an activity.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RcsAppContext.instance.getContext().startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(((TextMessageHolder) this.payload).activity, "Can't open: " + lowerCase, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            return;
        }
        try {
            NavigationUtils.openWebView(((TextMessageHolder) this.payload).activity, url);
        } catch (Exception unused2) {
            Toast.makeText(((TextMessageHolder) this.payload).activity, "Can't open: " + lowerCase, Toast.LENGTH_SHORT).show();
        }
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                onMentionClick(view);
                return;
            default:
                onLinkClick(view);
                return;
        }
    }

    public MentionClickSpan(TextMessageHolder textMessageHolder, URLSpan uRLSpan) {
        this.mode = 1;
        this.payload = textMessageHolder;
        this.target = uRLSpan;
    }
}
