package com.normevex.jiochatapp.ui.calllog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The call type icons of a call log row: one icon for each call added, drawn side by side.
 * Callers clear {@link #callTypes} and reset {@link #width}/{@link #height} before adding the
 * calls of a recycled row.
 */
public class CallTypeIconsView extends View {
    public final List<Integer> callTypes = new ArrayList<>();
    public int width;
    public int height;

    public CallTypeIconsView(Context context) {
        super(context);
    }

    public CallTypeIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(int callType) {
        callTypes.add(callType);
        Drawable drawable = getCallTypeDrawable(callType);
        width += drawable.getIntrinsicWidth();
        height = Math.max(height, drawable.getIntrinsicHeight());
        invalidate();
    }

    // The last digit is the direction (1 incoming, 2 outgoing, 3 missed, as the call log row's
    // missed colour reads 3, 13 and 23); a tens digit marks a video call.
    private Drawable getCallTypeDrawable(int callType) {
        boolean video = callType >= 10;
        int iconRes;
        switch (callType % 10) {
            case 1:
                iconRes = video ? R.drawable.ic_new_call_video_inc : R.drawable.ic_new_call_inc;
                break;
            case 3:
                iconRes = video ? R.drawable.ic_new_call_video_missed : R.drawable.ic_new_call_missed;
                break;
            default:
                iconRes = R.drawable.ic_new_call_out;
                break;
        }
        return getResources().getDrawable(iconRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        for (int callType : callTypes) {
            Drawable drawable = getCallTypeDrawable(callType);
            int right = left + drawable.getIntrinsicWidth();
            drawable.setBounds(left, 0, right, drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            left = right;
        }
    }
}
