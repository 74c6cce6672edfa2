package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text in which some words can be tapped: each tap tells the listener which word it was.
 */
public class ClikableSpanTextView extends TextView {

    public ClikableSpanTextView(Context context) {
        super(context);
    }

    public ClikableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text with the first place of each clickable word made tappable. */
    public void setSpanText(String text, String[] clickableWords, final OnTextSelectListener listener) {
        SpannableString spannable = new SpannableString(text);
        for (final String word : clickableWords) {
            int start = word == null ? -1 : text.indexOf(word);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onTextSelected(word);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(paint.linkColor);
                    paint.setUnderlineText(false);
                }
            }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickableText(String text, String[] clickableWords, OnTextSelectListener listener) {
        setSpanText(text, clickableWords, listener);
    }
}
