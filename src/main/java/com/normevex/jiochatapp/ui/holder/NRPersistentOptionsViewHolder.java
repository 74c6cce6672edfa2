package com.normevex.jiochatapp.ui.holder;

import android.view.View;

import com.welrolix.convesationui.viewholder.base.ChatElementViewHolder;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.ChatElement;

/**
 * Holder whose bind does nothing, so persistent options elements leave the item view exactly as
 * inflated.
 */
public class NRPersistentOptionsViewHolder extends ChatElementViewHolder {

    /**
     * General Holder Constructor.
     *
     * @param itemView      holder item view.
     * @param chatElementController the controller defines the available actions in the holder.
     */
    public NRPersistentOptionsViewHolder(View itemView, ChatElementController chatElementController) {
        super(itemView, chatElementController);
    }

    @Override
    public void bind(ChatElement chatElement, int index, int prevType) {}

}
