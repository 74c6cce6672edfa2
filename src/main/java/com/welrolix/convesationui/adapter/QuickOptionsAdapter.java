/*
 * Shows the quick options of a remote-options chat element and records which one the user picked.
 * A tap stores the position in the element, refreshes the list, reports the option to the
 * controller and then to an optional outer listener. getItemCount drops to zero once a selection
 * exists or when the element is not the last one, so the options disappear after the first pick.
 * Channel options get their channel type as view type, which reaches the holder and picks an image
 * from the views provider.
 */
package com.welrolix.convesationui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.welrolix.convesationui.R;
import com.welrolix.convesationui.structure.OptionActionListener;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.NRChannel;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class QuickOptionsAdapter extends RecyclerView.Adapter<OptionItemViewHolder> {

    protected QuickOption[] quickOptions;
    protected final RemoteOptionsChatElement chatElement;
    protected final boolean isLastElement;
    ChatElementController controller;
    OptionActionListener outerListener;

    public QuickOptionsAdapter(QuickOption[] quickOptions, RemoteOptionsChatElement chatElement, boolean isLastElement, ChatElementController controller) {
        this.chatElement = chatElement;
        this.quickOptions = quickOptions;
        this.isLastElement = isLastElement;
        this.controller = controller;
    }

    @Override
    public OptionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View optionView = LayoutInflater.from(parent.getContext()).inflate(controller.getViewsProvider().getQuickOptionsLayout(), parent, false);
        return new OptionItemViewHolder(optionView, R.id.quick_option_button, controller.getViewsProvider(), viewType, new OptionActionListener() {
            @Override
            public void onSelected(@NonNull QuickOption option, int position) {
                // The selection is stored before notifyDataSetChanged, so the refresh already sees
                // it and getItemCount returns 0.
                chatElement.setQuickOptionSelection(position);
                notifyDataSetChanged();
                controller.onQuickOptionSelected(option, chatElement.getText(), String.valueOf(chatElement.getArticleId()), "other");
                if (outerListener != null) outerListener.onSelected(option, position);
            }
        });
    }

    public void setOptionSelectedListener(OptionActionListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onBindViewHolder(OptionItemViewHolder holder, int position) {
        int quickOptionSelection;
        // -1 marks no selection; any other value indexes quickOptions, so a stored selection must
        // stay within the array.
        if ((quickOptionSelection = chatElement.getQuickOptionSelection()) != -1){
            holder.textView.setText(quickOptions[quickOptionSelection].getText());
            holder.textView.setEnabled(false);

        } else {
            holder.bind(quickOptions[position], getItemViewType(position));
        }
    }


    @Override
    public int getItemCount() {

        // options are shown only on the last element and only until one of them was selected
        return (quickOptions == null || !isLastElement || chatElement.getQuickOptionSelection() != -1) ?
                0 : quickOptions.length;
    }

    @Override
    public int getItemViewType(int position) {

        // channel options use their channel type as the view type
        return (quickOptions[position].getKind().equals("channel") ?
                new Gson().fromJson(quickOptions[position].getPostback(), NRChannel.class).getChannelType() : 0);
    }

    public void setItems(QuickOption[] quickOptions) {
        // A null array is replaced by an empty one, so later length checks and indexing never meet
        // null.
        this.quickOptions = quickOptions != null ? quickOptions : new QuickOption[0];
        notifyDataSetChanged();
    }
}
