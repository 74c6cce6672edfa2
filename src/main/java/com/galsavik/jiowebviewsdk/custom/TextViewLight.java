/*
 * Text view that applies the light font in normal style at construction, skipping it in the layout
 * editor's edit mode.
 */
package com.galsavik.jiowebviewsdk.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galsavik.jiowebviewsdk.R;

import androidx.core.content.res.ResourcesCompat;

public class TextViewLight extends AppCompatTextView {
    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(context, R.font.jio_type_light), Typeface.NORMAL);
        }
    }
}
