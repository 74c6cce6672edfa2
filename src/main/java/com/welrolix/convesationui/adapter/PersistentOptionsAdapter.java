/*
 * Lists a fixed array of quick options as buttons, one per array entry, and reports a tapped
 * option to the controller with an empty text, the element's article id as a string and the tag
 * "other". onBindViewHolder sets the button text and stores the option on the holder, and the
 * holder's click handler then passes that option on.
 */
package com.welrolix.convesationui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.structure.OptionActionListener;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.BubbleChatElement;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class PersistentOptionsAdapter extends RecyclerView.Adapter<OptionItemViewHolder> {
    protected QuickOption[] persistentOptions;
    protected BubbleChatElement chatElement;
    protected ChatElementController controller;

    /**
     * persistentOptions may be null; getItemCount then counts it as empty, so no holder is ever
     * bound.
     */
    public PersistentOptionsAdapter(QuickOption[] persistentOptions, BubbleChatElement chatElement, ChatElementController controller) {
        this.persistentOptions = persistentOptions;
        this.chatElement = chatElement;
        this.controller = controller;
    }

    @Override
    public OptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View optionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_persistent_option, parent, false);
        return new OptionItemViewHolder(optionView, R.id.persistent_option_button, new OptionActionListener() {
            @Override
            public void onSelected(QuickOption option, int position) {
                // chatElement is dereferenced only when a tap happens, so it must be set by then.
                controller.onQuickOptionSelected(option, "", String.valueOf(chatElement.getArticleId()), "other");
            }
        });
    }


    @Override
    public void onBindViewHolder(OptionItemViewHolder holder, int position) {
        holder.textView.setText(persistentOptions[position].getText());
        holder.option = persistentOptions[position];
    }

    @Override
    public int getItemCount() {
        return persistentOptions != null ? persistentOptions.length : 0;
    }

}
