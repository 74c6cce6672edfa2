package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import app.ui.contactcard.ActionClickListener;

/**
 * A round floating button with a shadow: its circle (FabShadowDrawable) over its shadow
 * (FabBackgroundDrawable), the icon in the middle. A click goes through the program's click
 * listener for it, which tells the listener the screen set.
 */
public class FloatingActionButton extends ImageButton {
    public static final PorterDuffXfermode PORTER_DUFF_CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    public int mFabSize = SIZE_NORMAL;
    public boolean mShowShadow = true;
    public int mShadowColor = 0x66000000;
    public int mShadowRadius;
    public int mShadowXOffset;
    public int mShadowYOffset;
    public int mColorNormal = 0xFFDA4336;
    public int mColorPressed = 0xFFE75043;
    public boolean mProgressBarEnabled;
    public int mProgressWidth;
    public int mProgressColor = 0xFF009688;
    public int mProgressBackgroundColor = 0x4D000000;
    public int mProgress;
    public boolean mShowProgressBackground = true;
    /** The listener the screen set; the button's own listener hands the click on to it. */
    public View.OnClickListener mClickListener;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = (int) (4 * density);
        mShadowXOffset = (int) (1 * density);
        mShadowYOffset = (int) (3 * density);
        mProgressWidth = (int) (6 * density);
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    public boolean hasShadow() {
        return mShowShadow;
    }

    /** The circle's diameter in pixels. */
    public int getCircleSize() {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((mFabSize == SIZE_NORMAL ? 56 : 40) * density);
    }

    public int calculateMeasuredWidth() {
        int width = getCircleSize() + (hasShadow() ? 2 * (mShadowRadius + Math.abs(mShadowXOffset)) : 0);
        return mProgressBarEnabled ? width + 2 * mProgressWidth : width;
    }

    public int calculateMeasuredHeight() {
        int height = getCircleSize() + (hasShadow() ? 2 * (mShadowRadius + Math.abs(mShadowYOffset)) : 0);
        return mProgressBarEnabled ? height + 2 * mProgressWidth : height;
    }

    public float calculateCenterX() {
        return getMeasuredWidth() / 2f;
    }

    public float calculateCenterY() {
        return getMeasuredHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(calculateMeasuredWidth(), calculateMeasuredHeight());
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setShowShadow(boolean show) {
        mShowShadow = show;
        updateBackground();
        requestLayout();
    }

    /** The circle over its shadow. */
    public void updateBackground() {
        FabShadowDrawable circle = new FabShadowDrawable(this, new OvalShape());
        circle.getPaint().setColor(isPressed() ? mColorPressed : mColorNormal);
        Drawable background = hasShadow()
                ? new LayerDrawable(new Drawable[] {new FabBackgroundDrawable(this), circle})
                : circle;
        setBackground(background);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
        super.setOnClickListener(listener == null ? null : new ActionClickListener(this, 14));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        ProgressSavedState state = new ProgressSavedState(super.onSaveInstanceState());
        state.progressBarEnabled = mProgressBarEnabled;
        state.progressWidth = mProgressWidth;
        state.progressColor = mProgressColor;
        state.progressBackgroundColor = mProgressBackgroundColor;
        state.progress = mProgress;
        state.showProgressBackground = mShowProgressBackground;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof ProgressSavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        ProgressSavedState state = (ProgressSavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        mProgressBarEnabled = state.progressBarEnabled;
        mProgressWidth = state.progressWidth;
        mProgressColor = state.progressColor;
        mProgressBackgroundColor = state.progressBackgroundColor;
        mProgress = state.progress;
        mShowProgressBackground = state.showProgressBackground;
        updateBackground();
        requestLayout();
    }

    /** The button's progress ring as saved with the screen (read back by ProgressSavedStateCreator). */
    public static class ProgressSavedState extends BaseSavedState {
        public static final Parcelable.Creator<ProgressSavedState> CREATOR = new ProgressSavedStateCreator();

        public float currentProgress;
        public float targetProgress;
        public boolean progressBarEnabled;
        public float progressSpeed;
        public int progressWidth;
        public int progressColor;
        public int progressBackgroundColor;
        public int progress;
        public boolean progressBarVisibilityChanged;
        public boolean progressIndeterminate;
        public boolean shouldProgressIndeterminate;
        public boolean shouldSetProgress;
        public boolean animateProgress;
        public boolean showProgressBackground;

        public ProgressSavedState(Parcelable superState) {
            super(superState);
        }

        public ProgressSavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(currentProgress);
            out.writeFloat(targetProgress);
            out.writeInt(progressBarEnabled ? 1 : 0);
            out.writeFloat(progressSpeed);
            out.writeInt(progressWidth);
            out.writeInt(progressColor);
            out.writeInt(progressBackgroundColor);
            out.writeInt(progress);
            out.writeInt(progressBarVisibilityChanged ? 1 : 0);
            out.writeInt(progressIndeterminate ? 1 : 0);
            out.writeInt(shouldProgressIndeterminate ? 1 : 0);
            out.writeInt(shouldSetProgress ? 1 : 0);
            out.writeInt(animateProgress ? 1 : 0);
            out.writeInt(showProgressBackground ? 1 : 0);
        }
    }
}
