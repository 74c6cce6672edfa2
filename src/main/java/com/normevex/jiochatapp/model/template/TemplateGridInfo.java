/*
 * Pairs a template's display name with its icon drawable for a grid entry, both fixed at
 * construction with no setters.
 */
package com.normevex.jiochatapp.model.template;

import android.graphics.drawable.Drawable;

public class TemplateGridInfo {
    private String templateName;
    private Drawable templateIconDrawable;

    public TemplateGridInfo(Drawable icon, String name) {
        this.templateIconDrawable = icon;
        this.templateName = name;
    }

    public Drawable getTemplateIconDrawable() {
        return templateIconDrawable;
    }

    public String getTemplateName() {
        return templateName;
    }
}
