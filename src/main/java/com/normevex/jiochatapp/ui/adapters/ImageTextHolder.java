/*
 * Plain holder for one row's icon view and text label, with no behaviour.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder {

    public ImageView icon;
    public TextView label;
}
