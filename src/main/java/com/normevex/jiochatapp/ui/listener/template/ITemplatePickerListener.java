package com.normevex.jiochatapp.ui.listener.template;

/**
 * Told which template type was picked in the template grid, with the message the picker was
 * opened for.
 */
public interface ITemplatePickerListener {
    void onTemplateSelected(int templateTypeId, String message);
}
