/*
 * Chat component view holder that adds no binding of its own beyond the base class.
 */
package com.welrolix.convesationui.viewholder;

import android.view.View;

import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder;

public class ProgressViewHolder extends ChatComponentViewHolder {

    public ProgressViewHolder(View view) {
        super(view);
    }

}
