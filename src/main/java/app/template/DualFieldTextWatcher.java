/*
 * Keeps one input of a two-field template row in sync with its TemplateTextPair: fieldIndex 0
 * edits product, and any other value edits price. After each change the raw text is written into
 * the shared item, and the presenter receives a new pair. In that pair the edited field is trimmed
 * and the other is copied from the item as stored.
 */
package app.template;

import android.text.Editable;

import audiovolume.TextWatcherAdapter;

import app.product.TemplateTextPair;

public final class DualFieldTextWatcher extends TextWatcherAdapter {

    public final int fieldIndex;
    public final TemplateEditViewHolder holder;
    public final TemplateTextPair item;
    public final int position;

    public DualFieldTextWatcher(TemplateEditViewHolder holder, TemplateTextPair item, int position, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int fieldIndex = this.fieldIndex;
        int position = this.position;
        TemplateViewHolder holder = this.holder;
        TemplateTextPair item = this.item;
        // Stores the raw text and hands a trimmed copy of the item to the presenter
        switch (fieldIndex) {
            case 0:
                item.product = editable.toString();
                holder.presenter.replaceItem(position, new TemplateTextPair(editable.toString().trim(), item.price));
                break;
            default:
                item.price = editable.toString();
                // Typing " 12 " stores " 12 " in item.price but passes "12" to the presenter.
                holder.presenter.replaceItem(position, new TemplateTextPair(item.product, editable.toString().trim()));
                break;
        }
    }
}
