package com.normevex.jiochatapp.ui.adapters.template;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views of a picker row.
 */
public class TemplatePickerAdapter$ViewHolder {
	public ImageView	mTemplateIcon;
	public TextView		mTemplateName;
}
