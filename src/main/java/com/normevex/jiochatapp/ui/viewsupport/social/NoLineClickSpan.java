package com.normevex.jiochatapp.ui.viewsupport.social;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.normevex.jiochatapp.utils.ActivityJumper;

/**
 * A person's name in a social post or comment, drawn without an underline: tapping it opens that
 * person's posts.
 */
public class NoLineClickSpan extends ClickableSpan {
    private final Context context;
    private final long userId;
    private final String name;

    public NoLineClickSpan(Context context, long userId, String name) {
        this.context = context;
        this.userId = userId;
        this.name = name;
    }

    @Override
    public void onClick(View widget) {
        ActivityJumper.intoSocialTopicPersonalActivity(context, userId, name);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(paint.linkColor);
        paint.setUnderlineText(false);
    }
}
