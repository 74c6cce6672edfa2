package com.normevex.jiochatapp.ui.listener.template;

import android.view.View;

/**
 * Told of clicks on the rows of a template shown in a chat.
 */
public interface ITemplateBubbleListener {
    void onClick(View view);

    void onLongClick(View view);
}
