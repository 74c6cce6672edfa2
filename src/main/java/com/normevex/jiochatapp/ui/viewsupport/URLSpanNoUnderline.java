package com.normevex.jiochatapp.ui.viewsupport;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link in a message, opened like any link but drawn without an underline. */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
