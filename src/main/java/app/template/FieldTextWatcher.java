/*
 * Keeps one input of a three-field template row in sync with its TemplateTextTriple: fieldIndex 0
 * edits column1, 1 edits column2, and any other value edits column3. Each change stores the raw
 * text in the shared item, then hands the presenter a new triple at the same position. In that
 * triple only the edited column is trimmed.
 */
package app.template;

import android.text.Editable;

import audiovolume.TextWatcherAdapter;

import app.product.TemplateTextTriple;

public final class FieldTextWatcher extends TextWatcherAdapter {

    public final int fieldIndex;
    public final TripleFieldViewHolder holder;
    public final TemplateTextTriple item;
    public final int position;

    public FieldTextWatcher(TripleFieldViewHolder holder, TemplateTextTriple item, int position, int fieldIndex) {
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
        TemplateTextTriple item = this.item;
        // Stores the raw text and hands a trimmed copy of the item to the presenter
        switch (fieldIndex) {
            case 0:
                item.column1 = editable.toString();
                // The untouched columns come from item, which holds the untrimmed text of earlier
                // edits, so the presenter can receive untrimmed text in those columns.
                holder.presenter.replaceItem(position, new TemplateTextTriple(editable.toString().trim(),
                        item.column2, item.column3));
                break;
            case 1:
                item.column2 = editable.toString();
                holder.presenter.replaceItem(position, new TemplateTextTriple(item.column1,
                        editable.toString().trim(), item.column3));
                break;
            default:
                item.column3 = editable.toString();
                holder.presenter.replaceItem(position, new TemplateTextTriple(item.column1, item.column2,
                        editable.toString().trim()));
                break;
        }
    }
}
