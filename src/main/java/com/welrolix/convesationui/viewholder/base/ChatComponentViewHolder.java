/*
 * Base for chat-list view holders. It keeps the event listener and enabled flag that subclasses
 * and their helper classes read directly, and gives empty defaults for binding, clearing, pausing
 * and destroying.
 */
package com.welrolix.convesationui.viewholder.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.welrolix.convesationui.structure.ComponentListener;

/**
 * ChatComponentViewHolder  - holds the basics for a chat component ViewHolder
 */
public abstract class ChatComponentViewHolder extends RecyclerView.ViewHolder implements BindableViewHolder {

    public ComponentListener componentListener;
    /**
     * Starts true, so a holder counts as enabled until setEnable(false) is called.
     */
    public boolean isEnable = true;

    public ChatComponentViewHolder(View itemView) {
        super(itemView);
    }



    /**
     * Throws on the first id not found under itemView; an empty array passes.
     */
    void validateViewHolderContent(int[] viewIds)
    {
        for (int id : viewIds) {
            if(itemView.findViewById(id) == null) {
                throw new RuntimeException("missing view in BubbleViewHolder");
            }
        }
    }

    /**
     * Bind a view item in to the holders to update the view holder
     * view to this item data.
     */
    @Override
    public void bind() {

    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }


    @Override
    public void clear(){


    }

    public void registerListener(ComponentListener componentListener) {

        this.componentListener = componentListener;
    }

    public void unregisterListener(ComponentListener componentListener) {

        // Clears only an equal listener; with none registered, componentListener is null and this
        // call throws.
        if(this.componentListener.equals(componentListener)){
            this.componentListener = null;
        }
    }

    public boolean isEnabled() {

        return isEnable;
    }

    public void onDestroy() {}

    public void onPause() {}
}
