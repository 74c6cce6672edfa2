package com.normevex.jiochatapp.ui.adapters;

import android.widget.TextView;

/** The view of one row of a text-only drop-down list (app.ui.dialog.OptionsAdapter's kind 1). */
public final class SpinnerItemHolder {
    public TextView textView;
}
