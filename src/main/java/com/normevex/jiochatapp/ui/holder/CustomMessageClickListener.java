/*
 * Handles a tap on a custom message by opening the holder's full-content view, but only when the
 * message type is TEMPLATE. The JSON content is handed over as its string form. Every other type
 * does nothing. The kind value picks one of two branches that currently run the same steps, so the
 * kind passed in makes no difference to the result.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.enums.CustomMessageType;

public final class CustomMessageClickListener implements View.OnClickListener {

    public final int kind;
    
    public final TextMessageHolder owner;
    
    public final JsonObject content;
    
    public final CustomMessageType type;

    public CustomMessageClickListener(TextMessageHolder owner, CustomMessageType type, JsonObject content, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.type = type;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            default: {
                int viewTypeText = TextMessageHolder.VIEW_TYPE_TEXT;
                TextMessageHolder textMessageHolder = this.owner;
                JsonObject jsonObject = this.content;
                CustomMessageType customMessageType = this.type;
                textMessageHolder.getClass();
                // A null content object would reach launchSeeFullActivity as the text "null",
                // because String.valueOf turns a null reference into that word.
                if (customMessageType == CustomMessageType.TEMPLATE) {
                    textMessageHolder.launchSeeFullActivity(String.valueOf(jsonObject));
                    return;
                }
                return;
            }
            case 0: {
                int viewTypeText = TextMessageHolder.VIEW_TYPE_TEXT;
                TextMessageHolder textMessageHolder = this.owner;
                JsonObject jsonObject = this.content;
                CustomMessageType customMessageType = this.type;
                textMessageHolder.getClass();
                if (customMessageType == CustomMessageType.TEMPLATE) {
                    textMessageHolder.launchSeeFullActivity(String.valueOf(jsonObject));
                    return;
                }
                return;
            }
        }
    }

}
