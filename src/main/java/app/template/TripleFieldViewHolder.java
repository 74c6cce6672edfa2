/*
 * Binds a TemplateTextTriple to three inputs and three labels. bindItem detaches the previous
 * FieldTextWatchers, fills the inputs, then attaches new watchers indexed 0 to 2. bindDisabled
 * fills the same inputs and locks them, and bindLabels copies the columns into the labels. The
 * constructor only passes its arguments to the base class, so the six public view fields must be
 * assigned before any bind method runs.
 */
package app.template;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.listener.ViewCallbackHandler;

import com.normevex.jiochatapp.utils.PermissionUtils;

import templateitem.TemplateItem;

import app.product.TemplateTextTriple;

public final class TripleFieldViewHolder extends TemplateViewHolder {

    public EditText firstInput;
    public TextView firstLabel;
    public EditText secondInput;
    public TextView secondLabel;
    public EditText thirdInput;
    public TextView thirdLabel;
    private FieldTextWatcher firstWatcher;
    private FieldTextWatcher secondWatcher;
    private FieldTextWatcher thirdWatcher;

    @Override
    public final void bindItem(int position, TemplateItem item) {
        TemplateTextTriple triple = (TemplateTextTriple) item;
        // The previous bind's watchers are removed and the new ones added after fillFields, so
        // filling the inputs fires neither.
        firstInput.removeTextChangedListener(firstWatcher);
        secondInput.removeTextChangedListener(secondWatcher);
        thirdInput.removeTextChangedListener(thirdWatcher);
        fillFields(triple);
        // Each watcher holds the item and position of this bind; replacing them on every bind
        // keeps edits on a recycled view from reaching the previous row.
        firstWatcher = new FieldTextWatcher(this, triple, position, 0);
        secondWatcher = new FieldTextWatcher(this, triple, position, 1);
        thirdWatcher = new FieldTextWatcher(this, triple, position, 2);
        firstInput.addTextChangedListener(firstWatcher);
        secondInput.addTextChangedListener(secondWatcher);
        thirdInput.addTextChangedListener(thirdWatcher);
    }

    @Override
    public final void bindDisabled(TemplateItem item) {
        TemplateTextTriple triple = (TemplateTextTriple) item;
        fillFields(triple);
        PermissionUtils.setEditable(firstInput, false);
        PermissionUtils.setEditable(secondInput, false);
        PermissionUtils.setEditable(thirdInput, false);
    }

    @Override
    public final void bindLabels(TemplateItem item) {
        TemplateTextTriple triple = (TemplateTextTriple) item;
        // The columns are used without a null check, so each must be non-null here.
        firstLabel.setText(triple.column1.toString());
        secondLabel.setText(triple.column2.toString());
        thirdLabel.setText(triple.column3.toString());
    }

    /**
     * Shared by bindItem and bindDisabled. Like them, it needs all three columns non-null.
     */
    public final void fillFields(TemplateTextTriple triple) {
        firstInput.setText(triple.column1.toString());
        secondInput.setText(triple.column2.toString());
        thirdInput.setText(triple.column3.toString());
    }

    /**
     * No mode-based view lookup happens here, unlike the two-field holder.
     */
    public TripleFieldViewHolder(View view, int modeValue, ViewCallbackHandler viewCallbackHandler) {
        super(view, modeValue, viewCallbackHandler);
    }
}
