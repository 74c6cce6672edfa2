/*
 * Shows quick options inline with the same layout and button as the parent adapter, but reports a
 * selection with the chat element's text and the tag "inlineChoice" rather than an empty text and
 * "other". Binding and item count come unchanged from the parent, so every option in the array is
 * shown.
 */
package com.welrolix.convesationui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.structure.OptionActionListener;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class InlineOptionsAdapter extends PersistentOptionsAdapter {

    public InlineOptionsAdapter(QuickOption[] statementOptions, RemoteOptionsChatElement chatElement, boolean isLastElement, ChatElementController controller) {
        super(statementOptions, chatElement, controller);
    }


    @Override
    public OptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View optionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_persistent_option, parent, false);
        // The listener reads chatElement through the parent's field, which the parent constructor
        // filled with the RemoteOptionsChatElement passed in here.
        return new OptionItemViewHolder(optionView, R.id.persistent_option_button, new OptionActionListener() {
            @Override
            public void onSelected(QuickOption option, int position) {
                controller.onQuickOptionSelected(option, chatElement.getText(), String.valueOf(chatElement.getArticleId()), "inlineChoice");

            }
        });
    }
}
