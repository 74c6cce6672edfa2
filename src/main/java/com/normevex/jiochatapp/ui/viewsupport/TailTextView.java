package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The text of a message bubble with its tail: the first child is the message text, the other
 * children (the "more" link, the time, the state icons) form a row that sits at the end of the
 * text's last line when it fits there, and below the text when it does not.
 */
public class TailTextView extends ViewGroup {
    /** The message text (the first child; made when the layout gives none). */
    public TextView textView;
    /** The widest the bubble's text may be, in pixels; 0 leaves it to the parent. */
    public int maxWidth;
    /** The width of the list row the bubble is in, in pixels; 0 when not known. */
    public int layoutWidth;

    public TailTextView(Context context) {
        this(context, null);
    }

    public TailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getMainTv();
    }

    public TextView getMainTv() {
        if (textView == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
                textView = (TextView) getChildAt(0);
            } else {
                textView = new TextView(getContext());
                addView(textView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return textView;
    }

    public void setMainText(CharSequence text) {
        getMainTv().setText(text);
    }

    public void setContent(SpannableString content) {
        setMainText(content);
    }

    public float getTextSize() {
        return getMainTv().getTextSize();
    }

    /** The text's size in sp (the chat's font size setting: 16, 22 or 28). */
    public void setFontSize(int size) {
        getMainTv().setTextSize(size);
    }

    /** The widest the text may be laid out (0: no limit). */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView main = getMainTv();
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        if (available == Integer.MAX_VALUE && layoutWidth > 0) {
            available = layoutWidth;
        }
        if (maxWidth > 0) {
            available = Math.min(available, maxWidth);
        }
        available -= getPaddingLeft() + getPaddingRight();
        int childSpec = available == Integer.MAX_VALUE
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
        measureChild(main, childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int tailWidth = 0;
        int tailHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == main || child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tailWidth += child.getMeasuredWidth();
            tailHeight = Math.max(tailHeight, child.getMeasuredHeight());
        }
        int textWidth = main.getMeasuredWidth();
        int textHeight = main.getMeasuredHeight();
        Layout layout = main.getLayout();
        float lastLineWidth = textWidth;
        if (layout != null && layout.getLineCount() > 0) {
            lastLineWidth = layout.getLineWidth(layout.getLineCount() - 1);
        }
        int width;
        int height;
        if (lastLineWidth + tailWidth <= available) {
            width = Math.max(textWidth, (int) Math.ceil(lastLineWidth) + tailWidth);
            height = Math.max(textHeight, tailHeight);
        } else {
            width = Math.max(textWidth, tailWidth);
            height = textHeight + tailHeight;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TextView main = getMainTv();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        main.layout(paddingLeft, paddingTop, paddingLeft + main.getMeasuredWidth(), paddingTop + main.getMeasuredHeight());
        int contentBottom = bottom - top - getPaddingBottom();
        int x = right - left - getPaddingRight();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == main || child.getVisibility() == GONE) {
                continue;
            }
            int childTop = contentBottom - child.getMeasuredHeight();
            child.layout(x - child.getMeasuredWidth(), childTop, x, contentBottom);
            x -= child.getMeasuredWidth();
        }
    }
}
