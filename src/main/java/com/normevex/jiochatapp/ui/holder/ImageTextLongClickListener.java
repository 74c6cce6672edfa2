/*
 * Turns a long press on an image-text message into a selection action; the kind chosen at
 * construction picks between two behaviours. Kinds 0 to 2 report the press to the holder's
 * selection controller with the holder's position. Kinds 3, 4 and any other value hand the view
 * and the selectable flag to the holder's onSelectionToggled and return its answer.
 */
package com.normevex.jiochatapp.ui.holder;

import android.view.View;

import com.dalnetix.cinclient.entity.ImageTextEntity;

import app.chat.ChatActionHandler;

public final class ImageTextLongClickListener implements View.OnLongClickListener {

    public final int kind;
    
    public final ChatMessageViewHolder owner;

    public final boolean selectable;

    public ImageTextLongClickListener(ChatMessageViewHolder owner, boolean selectable, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.selectable = selectable;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch(this.kind) {
            default: {
                return this.owner.onSelectionToggled(v, this.selectable);
            }
            case 0: {
                // The pressed entity is sent only when selectable is true, and then the view's tag
                // must be an ImageTextEntity; otherwise the controller gets null.
                ImageTextEntity entity = null;
                if (this.selectable) {
                    Object obj = v.getTag();
                    entity = (ImageTextEntity)obj;
                }
                ChatMessageViewHolder holder = this.owner;
                ChatActionHandler controller = holder.selectionController;
                // Without a controller nothing is reported, yet the same return value below still
                // applies.
                if (controller != null) {
                    controller.onMessageLongPress(holder.messagePosition, entity);
                }
                // This returns the opposite of selectable. With selectable true, the result is
                // false, so the long press is not consumed and other handlers can still act on it.
                // With false, the result is true and the press is consumed.
                return this.selectable ^ true;
            }
            case 1: {
                ImageTextEntity entity = null;
                if (this.selectable) {
                    Object obj = v.getTag();
                    entity = (ImageTextEntity)obj;
                }
                ChatMessageViewHolder holder = this.owner;
                ChatActionHandler controller = holder.selectionController;
                if (controller != null) {
                    controller.onMessageLongPress(holder.messagePosition, entity);
                }
                return this.selectable ^ true;
            }
            case 2: {
                ImageTextEntity entity = null;
                if (this.selectable) {
                    Object obj = v.getTag();
                    entity = (ImageTextEntity)obj;
                }
                ChatMessageViewHolder holder = this.owner;
                ChatActionHandler controller = holder.selectionController;
                if (controller != null) {
                    controller.onMessageLongPress(holder.messagePosition, entity);
                }
                return this.selectable ^ true;
            }
            case 3: {
                return this.owner.onSelectionToggled(v, this.selectable);
            }
            case 4: {
                return this.owner.onSelectionToggled(v, this.selectable);
            }
        }
    }
}
