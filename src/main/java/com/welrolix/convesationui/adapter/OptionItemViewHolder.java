/*
 * Holds one option button of an option list and forwards each tap to a listener together with the
 * current option and adapter position. Adapters either set textView and option directly or call
 * bind, which shows an image from the views provider when one exists for the view type and
 * otherwise falls back to the option text. Only the five-argument constructor stores a views
 * provider, and bind reads it.
 */
package com.welrolix.convesationui.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.welrolix.convesationui.ConversationViewsProvider;
import com.welrolix.convesationui.structure.OptionActionListener;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

public class OptionItemViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public QuickOption option;
    OptionActionListener listener;
    ConversationViewsProvider viewsProvider;
    int optionChannelType;

    OptionItemViewHolder(@NonNull View itemView, @IdRes int buttonResId, ConversationViewsProvider viewsProvider, int optionChannelType, OptionActionListener listener) {
        this(itemView, buttonResId, listener);
        this.viewsProvider = viewsProvider;
        this.optionChannelType = optionChannelType;
    }

    OptionItemViewHolder(@NonNull View itemView, @IdRes int buttonResId, OptionActionListener listener) {
        super(itemView);
        this.listener = listener;
        textView = itemView.findViewById(buttonResId);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // option is read at click time, so a tap reports whichever option was last
                // assigned, along with the adapter position at that moment.
                if (listener != null) listener.onSelected(option, getAdapterPosition());
            }
        });

    }

    void bind(QuickOption newOption, int type) {

        this.option = newOption;

        // an option with a provided image is displayed as the image instead of its text
        Drawable img;
        if ((img = viewsProvider.getOptionImage(itemView.getContext(), type)) != null) {
            textView.clearComposingText();
            // The ImageSpan covers every character of this string, so the image takes the place of
            // the text and the string itself is never visible.
            Spannable spanText = new SpannableString("placeholder");
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            spanText.setSpan(new ImageSpan(img, ImageSpan.ALIGN_BOTTOM), 0, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Removing the transformation method lets the spanned text be shown exactly as set,
            // without the button's transformation applied to it.
            textView.setTransformationMethod(null);
            textView.setText(spanText);
        } else {
            textView.setText(option.getText());
            itemView.requestLayout();
        }

    }
}
