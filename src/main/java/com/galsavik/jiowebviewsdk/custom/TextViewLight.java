package com.galsavik.jiowebviewsdk.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galsavik.jiowebviewsdk.R;

import k0.r_2;

public class TextViewLight extends AppCompatTextView {
    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, which then shows the default typeface.
        if (!isInEditMode()) {
            setTypeface(r_2.c(R.font.jio_type_light, context), Typeface.NORMAL);
        }
    }
}
